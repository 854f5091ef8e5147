/*
 * Platform answer whose data is left as an untyped Object.
 */
package com.ralbetec.jalnoren.pay.http.server.platform2;

public class PlatformHuaweiPayResponseBean extends PlatformResponse<Object> {
}
