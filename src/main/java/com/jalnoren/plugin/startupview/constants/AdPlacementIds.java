/*
 * Gathers the ad placement ID strings as constants, and the private constructor makes INSTANCE the
 * only object this class creates itself.
 */
package com.jalnoren.plugin.startupview.constants;

/**
 * 广告位ID常量
 */
public final class AdPlacementIds {
    private AdPlacementIds() {
    }

    //placementId
    public static final String PLACEMENT_ID_B = "PLACEMENT_ID_B_PLACEHOLDER";
    public static final String PLACEMENT_ID_C = "PLACEMENT_ID_C_PLACEHOLDER";
    public static final String PLACEMENT_ID_D = "PLACEMENT_ID_D_PLACEHOLDER";
    public static final String PLACEMENT_ID_ZMT = "ZMT001";
    public static final String PLACEMENT_ID_E = "PLACEMENT_ID_E_PLACEHOLDER";

    //singleton
    public static final AdPlacementIds INSTANCE = new AdPlacementIds();
}
