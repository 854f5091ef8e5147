/*
 * Gives every step of IOpenRecommendAppListener an empty body, so a listener built on it overrides
 * only the steps it needs. Because the class is abstract, it must be subclassed even when no step
 * is overridden.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.OpenAppBean;

/**
 * {@link IOpenRecommendAppListener} 的空实现，使用者只重写关心的步骤
 */
public abstract class OpenRecommendAppAdapter implements IOpenRecommendAppListener {

    @Override
    public void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean) {
    }

    @Override
    public void openMarket(OpenAppBean openAppBean) {
    }

    @Override
    public void isNoNetActive(OpenAppBean openAppBean) {
    }

    @Override
    public void isUseTraffic(OpenAppBean openAppBean) {
    }

    @Override
    public void download(OpenAppBean openAppBean) {
    }

    @Override
    public void downloadComplete(OpenAppBean openAppBean) {
    }

    @Override
    public void install(OpenAppBean openAppBean) {
    }

    @Override
    public void installLocalApp(OpenAppBean openAppBean) {
    }

    @Override
    public void installComplete(OpenAppBean openAppBean) {
    }

    @Override
    public void launchApp(OpenAppBean openAppBean) {
    }

    @Override
    public void openGoogleMarket(OpenAppBean openAppBean) {
    }
}
