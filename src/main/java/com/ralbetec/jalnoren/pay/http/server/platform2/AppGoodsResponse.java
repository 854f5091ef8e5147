/*
 * Platform answer whose data is a JSON list, with each element left untyped.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

import java.util.List;

public class AppGoodsResponse extends PlatformResponse<List<Object>> {
}
