/*
 * Response whose data is a list; getFirstData returns null for both a null list and an empty one.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.List;

/**
 * data 为列表的响应
 */
public class BBListResponse<T> extends BBResponse<List<T>> {

    /**
     * 列表的第一项，列表为空时为 null
     */
    public T getFirstData() {
        List<T> data = getData();
        return data == null || data.isEmpty() ? null : data.get(0);
    }
}
