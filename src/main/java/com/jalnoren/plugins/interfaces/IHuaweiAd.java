/*
 * Declares an interface that adds nothing of its own to IAdRequest, so implementing it means
 * implementing IAdRequest.
 */
package com.jalnoren.plugins.interfaces;

public interface IHuaweiAd extends IAdRequest{

}
