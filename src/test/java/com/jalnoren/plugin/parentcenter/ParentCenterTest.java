/*
 * Exercises the parent centre and its play-time reporting under Robolectric, against a local
 * server seeded with one course for this app. setUp runs the real start path, splash then home
 * page, so the home page's pause and resume drive the play-time store that GameTimeStore keeps and
 * AbilityReporter uploads. Tests that need a user log in through the login dialog first. Others
 * open ParentCenterActivity on a chosen tab, or FeedbackActivity, click through with click, and
 * poll with await until the server or the file system shows the result.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.CommonLoginManager;
import com.jalnoren.plugin.parentcenter.bean.GameTime;
import com.jalnoren.plugin.parentcenter.cache.GameTimeStore;
import com.jalnoren.plugin.parentcenter.mail.AbilityReporter;
import com.jalnoren.plugin.parentcenter.mail.ContactHelper;
import com.jalnoren.plugin.parentcenter.ui.activity.FeedbackActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.VideoManagerFragment;
import com.jalnoren.plugin.parentcenter.ui.presenter.DownloadManagerPresenter;
import com.jalnoren.plugin.verify.ParentalGateTest;
import com.jalnoren.stubserver.AccountRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.ParentRoutes;
import com.jalnoren.plugins.pao.BasePao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.SplashActTest;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The parent centre as the game reaches it: behind the parental gate; the learning log of the play
 * time that the plugin recorded while the game ran.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {

    /**
     * The phone that logIn types, which the ability upload must also carry as tel.
     */
    private static final String PHONE = "13800138000";

    /**
     * A new test instance per test gives every test its own LocalServer; setUp registers its
     * routes again each time.
     */
    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Seeded and read by the tests: accounts holds users and sent codes, and parents holds
     * courses, contacts, feedbacks and ability uploads.
     */
    private AccountRoutes accounts;
    private ParentRoutes parents;
    /**
     * The home page controller. Its pause and resume mark where plays start and end.
     */
    private ActivityController<Main> main;

    @Before
    public void setUp() throws InterruptedException {
        accounts = AccountRoutes.register(local.server);
        parents = ParentRoutes.register(local.server);
        // the app's course: the first subject of the ability table
        JsonObject course = new JsonObject();
        course.addProperty("app_key", App.get().getPackageName());
        // Position 1 is why an upload reports this app's time under subject_1.
        course.addProperty("position", "1");
        course.addProperty("unit_id", "11");
        course.addProperty("is_belongcourse", "1");
        parents.courses.put(App.get().getPackageName(), course);
        // Every media source reports a 100 ms length with no preparation delay, so media the pages
        // start can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The agreement is stored as accepted, so the splash goes on to start the home page, as
        // the next lines rely on.
        SpUtil.putBoolean("privacy_agreement", true);
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        // The home page is built from the intent the splash started, the way the app reaches it.
        main = Robolectric.buildActivity(Main.class, SplashActTest.nextStarted(splash.get()).intent).setup();
        // the launcher screen is gone once the home page is up
        splash.pause().stop();
    }

    /** The home page's 30-second report timer ends with its test: it must not fire in a later test of this JVM. */
    @After
    public void tearDown() {
        AbilityReporter.INSTANCE.stopTimer();
    }

    /**
     * Same polling as MemberCentreTest.await: up to 500 rounds of 600 ms of looper time and 10 ms
     * of real sleep, then a final assertion that carries the message.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Logs PHONE in through the login dialog with the code that the stand-in server sent. */
    void logIn() throws InterruptedException {
        // Each step waits on its own evidence: the dialog showing, the server holding a code, and
        // finally the login together with the dialog closing, so no later step meets a dialog that
        // is still open.
        CommonLoginManager.showLogin("1", CommonLoginManager.Style.MemberCenterStyle, "", "test");
        await("the login dialog opens", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.ralbetec.jalnoren.account.babybusui.R.id.et_phone)).setText(PHONE);
        dialog.findViewById(com.ralbetec.jalnoren.account.babybusui.R.id.tv_sendverify).performClick();
        await("the server sent a code", () -> accounts.smsCodes.containsKey(PHONE));
        ((EditText) dialog.findViewById(com.ralbetec.jalnoren.account.babybusui.R.id.et_verify)).setText(accounts.smsCodes.get(PHONE));
        ((ViewGroup) dialog.findViewById(com.ralbetec.jalnoren.account.babybusui.R.id.layPrivacyPolicy)).getChildAt(0).performClick();
        // One second of looper time runs between agreeing to the privacy terms and pressing
        // confirm.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.findViewById(com.ralbetec.jalnoren.account.babybusui.R.id.tv_confirm).performClick();
        await("the user is logged in", () -> AccountManager.getUserData().isLogin() && !dialog.isShowing());
    }

    @Test
    public void theRouteOpensTheParentCentreOnlyThroughTheGate() throws Exception {
        ParentalGateTest.afterTheClickInterval();
        PlatformSystem.showParentCenter();
        // The route opens the gate's form rather than the centre; the centre may start only after
        // enterProduct and a second of looper time.
        InLandMultiVerifyActivity form = ParentalGateTest.openedForm(InLandMultiVerifyActivity.class);
        ParentalGateTest.enterProduct(form);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Earlier starts are also queued, so intents are taken one by one until the centre's turns
        // up or none are left. A null result means the centre never started.
        Intent started = shadowOf(App.get()).getNextStartedActivity();
        while (started != null && !ParentCenterActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(App.get()).getNextStartedActivity();
        }
        assertTrue("the parent centre opened", started != null);
    }

    @Test
    public void theLearningLogShowsThePlayTimeRecordedWhileTheGameRan() throws Exception {
        logIn();
        // A pause followed by a resume starts a play on the home page. Sleeping 1100 ms of real
        // time makes the play last at least one whole second, so the recorded time cannot round
        // down to zero.
        main.pause();
        main.resume();
        Thread.sleep(1100);
        main.pause().stop();

        // Built after the play has ended, so the page reads the stored session.
        ParentCenterActivity centre = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        String time = ((TextView) centre.findViewById(com.jalnoren.plugin.parentcenter.R.id.tv_game_time)).getText().toString();
        // A time of zero minutes and zero seconds ends with this text; any other counted time
        // passes.
        assertTrue(time, !time.endsWith(" 0 分 0 秒"));
        String log = ((TextView) centre.findViewById(com.jalnoren.plugin.parentcenter.R.id.tv_log)).getText().toString();
        // The log entry must name this app.
        assertTrue(log, log.contains(ApkUtil.getAppName()));
    }

    @Test
    public void theAbilityAndMilestoneUploadReachesTheServerWhenTheAppGoesToTheBackground() throws Exception {
        logIn();
        // a finished two-minute session of this course app from an earlier run
        long start = System.currentTimeMillis() - 600_000;
        GameTime earlier = new GameTime();
        earlier.startTime = start;
        earlier.appKey = App.get().getPackageName();
        earlier.appName = ApkUtil.getAppName();
        earlier.addStartTime(start);
        earlier.addEndTime(start + 120_000);
        // The store is keyed by session start time. The test reads the map, adds its session under
        // start and writes it all back, so sessions already stored are kept.
        java.util.Map<Long, GameTime> times = GameTimeStore.INSTANCE.loadGameTimes();
        times.put(start, earlier);
        GameTimeStore.INSTANCE.saveGameTimes(times);

        main.pause();
        // the module manager's count of started activities lives as long as the JVM, and earlier
        // tests leave activities started, so the test gives the plugin the background signal
        // that the manager sends when the last activity stops
        ((PluginParentCenter) BasePao.getPlugin(AppModuleName.ParentCenter)).onAppBackground();
        // The upload goes out in the background, so the server's list is polled.
        await("the upload reached the server", () -> !parents.abilityUploads.isEmpty());
        JsonObject upload = parents.abilityUploads.get(0);
        // The upload identifies the user by phone and reports the seeded session's 120 seconds
        // under subject_1, the course position set in setUp.
        assertTrue(upload.toString(), PHONE.equals(upload.get("tel").getAsString())
                && "120".equals(upload.getAsJsonObject("subject_1").get("time").getAsString()));
        // After the upload, the session's key must leave the store; this is polled because the
        // removal can come after the server has answered.
        await("the uploaded session left the store", () -> !GameTimeStore.INSTANCE.loadGameTimes().containsKey(start));
    }

    @Test
    public void aPlayOfMoreThanThirtySecondsIsReportedByTheTimerAfterThePause() throws Exception {
        logIn();
        main.pause();
        // Taken just before resume, so played covers every moment the plugin could count.
        long resumed = System.currentTimeMillis();
        main.resume();
        // one play of 35 s without a pause: the report timer must not cut it while the child plays
        Thread.sleep(35_000);
        main.pause();
        // Whole seconds from resume to pause, rounded down: 35.4 s of play gives 35.
        long played = (System.currentTimeMillis() - resumed) / 1000;
        // Waits the reporter's delay after the pause, so its timer has fired before the server is
        // polled.
        Thread.sleep(AbilityReporter.INSTANCE.getDelayMillis());
        await("the play reached the server", () -> !parents.abilityUploads.isEmpty());
        int time = parents.abilityUploads.get(0).getAsJsonObject("subject_1").get("time").getAsInt();
        // The uploaded time must cover the whole uninterrupted play, at least 35 s, and must not
        // exceed what was measured. With 35.4 s measured, only 35 passes.
        assertTrue(time + " s uploaded for " + played + " s of play", time >= 35 && time <= played);
    }

    /** Clicks after the parent centre's fast-click window (800 ms) has passed. */
    static void click(View view) throws InterruptedException {
        // 810 ms is just over the 800 ms window. The looper then runs for a second so the click's
        // posted work is done before the next step.
        Thread.sleep(810);
        view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aFeedbackPostReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        // Two contacts with different codes; the form must show the first one the server lists.
        for (String code : new String[]{"123456", "654321"}) {
            JsonObject contact = new JsonObject();
            contact.addProperty("name", "用户反馈群");
            contact.addProperty("code", code);
            contact.addProperty("image", "contact.png");
            parents.contacts.add(contact);
        }
        // The activity is built directly, with the common-problems text passed as its problems
        // extra.
        FeedbackActivity help = Robolectric.buildActivity(FeedbackActivity.class, new Intent(App.get(), FeedbackActivity.class)
                .putExtra("problems", App.get().getString(R.string.pc_common_problems))).setup().get();
        click(help.findViewById(R.id.btn_feedback_about));
        await("the form shows the server's first contact", () ->
                "用户反馈群：123456".equals(((TextView) help.findViewById(R.id.tv_contact)).getText().toString()));

        click(help.findViewById(R.id.tv_submit));
        // An empty description is refused with this toast.
        assertEquals(App.get().getString(R.string.pc_feedback_empty), ShadowToast.getTextOfLatestToast());
        // Half a second of real time is allowed for a post that must never go out; the server list
        // must still be empty afterwards.
        Thread.sleep(500);
        assertTrue("nothing was posted", parents.feedbacks.isEmpty());

        ((EditText) help.findViewById(R.id.et_describe)).setText("游戏打不开");
        // With a description, submit posts the form, and the server keeps the text under
        // suggest_discrib.
        click(help.findViewById(R.id.tv_submit));
        await("the feedback reached the server", () -> !parents.feedbacks.isEmpty());
        assertEquals("游戏打不开", parents.feedbacks.get(0).get("suggest_discrib"));
        // The form counts as closed once the submit button can no longer be found.
        await("the form closed", () -> help.findViewById(R.id.tv_submit) == null);
    }

    @Test
    public void theFeedbackFormShowsTheOnlyContactTheServerHolds() throws Exception {
        // the contacts are kept for the process: this test fetches them anew
        ContactHelper.contacts = null;
        // A single contact; the form shows it as the name, a colon, then the code.
        JsonObject contact = new JsonObject();
        contact.addProperty("name", "用户反馈群");
        contact.addProperty("code", "123456");
        contact.addProperty("image", "contact.png");
        parents.contacts.add(contact);
        FeedbackActivity help = Robolectric.buildActivity(FeedbackActivity.class, new Intent(App.get(), FeedbackActivity.class)
                .putExtra("problems", App.get().getString(R.string.pc_common_problems))).setup().get();
        click(help.findViewById(R.id.btn_feedback_about));
        await("the form shows the server's contact", () ->
                "用户反馈群：123456".equals(((TextView) help.findViewById(R.id.tv_contact)).getText().toString()));
    }

    @Test
    public void deletingASubPackageFreesItsFiles() throws Exception {
        // Two sub-packages in the download directory, each with a 4096-byte file, so deleting one
        // can be checked against the other.
        File animals = new File(DownloadManagerPresenter.SON_PACKAGE_DIR, "animals");
        File cars = new File(DownloadManagerPresenter.SON_PACKAGE_DIR, "cars");
        for (File pack : new File[]{animals, cars}) {
            // mkdirs returns false when the directory already exists, so this fails if a package
            // folder was left over from before.
            assertTrue(new File(pack, "res").mkdirs());
            Files.write(new File(pack, "res/scene.bin").toPath(), new byte[4096]);
        }
        // Opens on the space tab, where the downloads list comes first.
        ParentCenterActivity centre = Robolectric.buildActivity(ParentCenterActivity.class, new Intent(App.get(), ParentCenterActivity.class)
                .putExtra(ParentCenterActivity.EXTRA_TAB, ParentCenterActivity.TAB_SPACE)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = centre.findViewById(R.id.recy_view);
        // Measuring and laying out at 1000 by 1000 makes the list create view holders for its
        // rows; without layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        // row 1 is the first sub-package (by name): animals
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_bg));
        // Selecting the row, pressing delete and confirming the dialog each go through click, so
        // each step clears the fast-click window.
        click(centre.findViewById(R.id.rel_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        // The folder's removal is polled, since it may finish after the confirm click returns.
        await("the sub-package's files are gone", () -> !animals.exists());
        assertTrue("the other sub-package stays", new File(cars, "res/scene.bin").exists());
        // Once animals is gone, the list must drop to three rows.
        await("the list shows the one left", () -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void theSpaceTabShowsTheDownloadsAndTheCachedVideosAndDeletingAVideoRemovesItsFile() throws Exception {
        // Two videos in the cache directory. Setting older's modification time a minute back fixes
        // the newest-first order: newer, then older.
        File older = new File(VideoManagerFragment.VIDEO_DIR, "older.mp4");
        File newer = new File(VideoManagerFragment.VIDEO_DIR, "newer.mp4");
        // The directory may already exist, so either creating it or finding it is enough.
        assertTrue(older.getParentFile().mkdirs() || older.getParentFile().isDirectory());
        Files.write(older.toPath(), new byte[2048]);
        Files.write(newer.toPath(), new byte[2048]);
        // setLastModified returns false if the time could not be set, and the order assertion
        // below would then be unreliable.
        assertTrue(older.setLastModified(System.currentTimeMillis() - 60_000));
        ParentCenterActivity centre = Robolectric.buildActivity(ParentCenterActivity.class, new Intent(App.get(), ParentCenterActivity.class)
                .putExtra(ParentCenterActivity.EXTRA_TAB, ParentCenterActivity.TAB_SPACE)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the first tab is the downloads page (no sub-package downloaded)
        assertEquals(App.get().getString(R.string.pc_no_son_package), ((TextView) centre.findViewById(R.id.tv_nodata)).getText().toString());

        ((TabLayout) centre.findViewById(R.id.rg_titleTop)).getTabAt(1).select();
        // The second tab holds the cached videos; running the looper lets them load before the
        // list is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = centre.findViewById(R.id.recy_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals("header, two videos, footer", 4, list.getAdapter().getItemCount());
        // row 1 is the newest video
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Names are shown without the .mp4 extension.
        assertEquals("newer", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        click(row.findViewById(R.id.img_bg));
        click(centre.findViewById(R.id.rel_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        // Checked without polling: the confirm click already ran a second of looper time, and the
        // file and the list are expected to be updated by then.
        assertTrue("the video's file is gone", !newer.exists());
        assertTrue("the other video stays", older.exists());
        // Three rows remain: header, older, footer.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void theAccountPageShowsTheLoggedInUser() throws Exception {
        logIn();
        ParentCenterActivity centre = Robolectric.buildActivity(ParentCenterActivity.class, new Intent(App.get(), ParentCenterActivity.class)
                .putExtra(ParentCenterActivity.EXTRA_TAB, ParentCenterActivity.TAB_ACCOUNT)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // a user who logged in by SMS code has no password yet
        assertEquals("设置登录密码", ((TextView) centre.findViewById(R.id.tv_set_pwd)).getText().toString());
    }

    @Test
    public void loggedOutTheAccountTabGoesBackToTheLearningLog() throws Exception {
        // Opened on the account tab with nobody logged in. The page selects the learning log
        // instead and shows its play-time view.
        ParentCenterActivity centre = Robolectric.buildActivity(ParentCenterActivity.class, new Intent(App.get(), ParentCenterActivity.class)
                .putExtra(ParentCenterActivity.EXTRA_TAB, ParentCenterActivity.TAB_ACCOUNT)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the learning log is selected", centre.findViewById(R.id.tab_learning_log).isSelected());
        assertTrue("the learning log is shown", centre.findViewById(R.id.tv_game_time) != null);
    }

    @Test
    public void thePlayTimeCountsEachPlayAndNotTheTimeAway() throws Exception {
        logIn();
        // a new run: no session yet, and the home page's first pause opens one with its end event
        GameTimeStore.INSTANCE.setCurrentGameTime(null);
        main.pause();
        long played = 0;
        // Two plays of 1200 ms each. The first starts at once, since i * 3000 is 0; the second
        // starts after 3000 ms away.
        for (int i = 0; i < 2; i++) {
            // away from the game between the two plays
            Thread.sleep(i * 3000);
            long resumed = System.currentTimeMillis();
            main.resume();
            Thread.sleep(1200);
            main.pause();
            // Each play adds its whole seconds: 1.2 s gives 1, so played is usually 2.
            played += (System.currentTimeMillis() - resumed) / 1000;
        }
        // With two plays of 1.2 s, total must be 2. Had the 3 s away been counted, total would be
        // at least 5 and the check would fail.
        long total = GameTimeStore.INSTANCE.getCurrentGameTime().totalTime;
        assertTrue(total + " s counted for " + played + " s of play", total >= 2 && total <= played);
    }
}
