/*
 * Answer to a restore query: a string list that stays null when the answer omits it.
 */
package com.ralbetec.jalnoren.pay.http.server.support.model;

import java.util.List;

public class RestoreResponse {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
