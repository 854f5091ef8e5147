package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance open ad) SDK's constants (an outside ad service that is not
 * rebuilt): the rewarded video scene the app names.
 */
public interface TTAdConstant {

    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
