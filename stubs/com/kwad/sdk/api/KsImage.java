package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's ad image (an outside ad service that is not rebuilt): only the
 * type.
 */
public interface KsImage {

    String getImageUrl();
}
