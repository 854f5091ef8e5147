/*
 * Adapts BaseAdapter to maps. The map's entries are copied into a list in the map's iteration
 * order, and each row's entry is split into key and value for the three-argument convert.
 */
package com.ralbetec.jalnoren.ds.base;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>按 Map 显示的列表适配器：每一项为一个键值对，按 Map 的顺序</p>
 */
public abstract class BaseMapAdapter<K, V> extends BaseAdapter<Map.Entry<K, V>> {

    public BaseMapAdapter(int layoutId, Map<K, V> data) {
        super(layoutId, new ArrayList<>(data.entrySet()));
    }

    /**
     * 更新数据并刷新列表
     */
    public void setData(Map<K, V> data) {
        // The entries are copied, so entries added to or removed from the map later show only
        // after another setData.
        setData(new ArrayList<>(data.entrySet()));
    }

    public abstract void convert(BaseViewHolder holder, K key, V value);

    @Override
    public void convert(BaseViewHolder holder, Map.Entry<K, V> item) {
        convert(holder, item.getKey(), item.getValue());
    }
}
