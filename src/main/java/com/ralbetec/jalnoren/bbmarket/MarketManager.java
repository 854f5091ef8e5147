/*
 * Forwards every IMarket call unchanged to the MarketImpl singleton and adds no logic of its own,
 * so all behaviour lives in MarketImpl, including the shared token-request flag.
 */
package com.ralbetec.jalnoren.bbmarket;

import com.ralbetec.jalnoren.bbmarket.interfaces.IMarket;

public class MarketManager implements IMarket {

    /**
     * Eagerly created and holding no fields, so any number of callers can share it.
     */
    private static MarketManager instance = new MarketManager();

    public static MarketManager getInstance() {
        return instance;
    }

    /**
     * 打开其他市场
     */
    @Override
    public void openOtherMarket(String packageName) {
        MarketImpl.getInstance().openOtherMarket(packageName);
    }

    /**
     * 打开下载市场页，不带市场来源
     */
    @Override
    public void openDownloadMarket(String packageName) {
        // Delegates with an empty callerId, so the UTM path, if taken, uses its placeholder
        // source.
        MarketImpl.getInstance().openDownloadMarket(packageName);
    }

    /**
     * @param packageName 包名
     * @param callerId    市场来源
     * @description 下载应用，并带入市场来源
     */
    @Override
    public void openDownloadMarket(String packageName, String callerId) {
        // callerId affects the result only when the channel resolves to the UTM store path; every
        // other path ignores it.
        MarketImpl.getInstance().openDownloadMarket(packageName, callerId);
    }

    @Override
    public void openGoogleMarketWithUTM(String packageName, String callerId) {
        MarketImpl.getInstance().openGoogleMarketWithUTM(packageName, callerId);
    }

    @Override
    public void openGoogleMarketWithUTM(String packageName, String callerId, String utmCampaign) {
        MarketImpl.getInstance().openGoogleMarketWithUTM(packageName, callerId, utmCampaign);
    }

    @Override
    public void openMarketWithWeight(String packageName) {
        // Skips the channel lookup and goes straight to the installed-store priority order.
        MarketImpl.getInstance().openMarketWithWeight(packageName);
    }

    @Override
    public boolean isMarketExistWithChannel(String channel) {
        return MarketImpl.getInstance().isMarketExistWithChannel(channel);
    }

    @Override
    public boolean isSupportHuaweiUnionDownload(String packageName) {
        return MarketImpl.getInstance().isSupportHuaweiUnionDownload(packageName);
    }
}
