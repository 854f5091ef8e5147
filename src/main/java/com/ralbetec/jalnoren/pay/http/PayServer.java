/*
 * The four pay-server choices; the constants carry no data of their own.
 */
package com.ralbetec.jalnoren.pay.http;

/** Which pay server the engine talks to; PayManager.initialize picks the provider by it. */
public enum PayServer {
    WORLD,
    CHARACTER,
    COMMON,
    PLATFORM
}
