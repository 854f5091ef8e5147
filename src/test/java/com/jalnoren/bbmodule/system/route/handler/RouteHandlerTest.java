package com.jalnoren.bbmodule.system.route.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.verify.ParentalGateTest;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.stubserver.HomePageRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.SplashActTest;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's legacy routes (module "route", RouteHandler) reach the parts that the app holds: the parental gate,
 * the parent centre (behind its gate) and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteHandlerTest {

    @Rule
    public LocalServer local = new LocalServer();

    private static String answer(String route) {
        return JsonParser.parseString(PlatformSystem.openProtocol("jalnoren://route/" + route, "1"))
                .getAsJsonObject().get("data").getAsString();
    }

    @Test
    public void theLegacyRoutesReachTheGateTheParentCentreAndTheUpdate() throws Exception {
        App app = App.get();
        HomePageRoutes.serve(local.server).publishVersion(app.getPackageName(), app.versionCode + 1, true, "apk v1");
        SpUtil.putBoolean("privacy_agreement", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Robolectric.buildActivity(Main.class, SplashActTest.nextStarted(splash).intent).setup();

        ParentalGateTest.afterTheClickInterval();
        answer("showVerify?{\"kind\":1,\"place\":\"game\"}");
        ParentalGateTest.openedForm(MultiVerifyActivity.class);

        ParentalGateTest.afterTheClickInterval();
        answer("showParentCenter");
        ParentalGateTest.openedForm(InLandMultiVerifyActivity.class);

        AppModuleManager.get().initSDK();
        for (int i = 0; i < 100 && !JalnorenUpdatePao.INSTANCE.isUpdate(); i++) {
            Thread.sleep(50);
        }
        assertTrue(JalnorenUpdatePao.INSTANCE.isUpdate());
        assertEquals("\"2\"", answer("getAppUpdateStatus"));
    }
}
