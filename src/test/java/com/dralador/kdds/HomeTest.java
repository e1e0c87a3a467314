/*
 * Exercises the home screen and the screens it opens, mostly by launching an activity through
 * AppRunner and checking the next Intent it started, without running the opened screen. Time moves
 * with idle, which sleeps real time between 100 ms looper steps so the app's network threads can
 * get replies from the replacement server. waitFor polls a condition on top of idle, for up to
 * about 8 s. Server seed data is read and changed through AppRunner.server(): withRelease and
 * gridAds change it, and the finally block or tearDown puts it back. Library statics and the app's
 * keepers outlive a test, so setUp resets the ones these tests depend on.
 */
package com.dralador.kdds;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import com.liulishuo.filedownloader.FileDownloader;
import com.open.leanback.widget.HorizontalGridView;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.ui.activity.BigImageActivity;
import com.dralador.kdds.ui.activity.ChangeModeActivity;
import com.dralador.kdds.ui.activity.DiagnosticInformationActivity;
import com.dralador.kdds.ui.activity.GuideActivity;
import com.dralador.kdds.ui.activity.OrderAllActivity;
import com.dralador.kdds.ui.activity.download.ForceUpdateActivityNew;
import com.dralador.kdds.ui.activity.player.LVPLPlayActivity;
import com.dralador.kdds.ui.activity.player.PlayerActivity;
import com.dralador.kdds.ui.activity.user.LoginOutActivityNew;
import com.dralador.kdds.ui.activity.user.UserActivityNew;
import com.dralador.kdds.ui.activity.user.WeChatLoginActivity;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.kdds.util.UpdateKeeper;
import com.dralador.kdds.util.VideoKeeper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen and what it opens directly: the guide, the home data, preview, tiles and header
 * buttons, the pop-up ads, the update check and update screen, the mode switch, the diagnostics
 * and the exit dialog. Screens the home screen opens for other jobs are checked by the intent
 * that opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A fresh runner for each test; tearDown closes every screen it launched.
     */
    private AppRunner runner;
    private Application app;

    /** Before App is created, so the beacon address App sets points at the replacement server. */
    @BeforeClass
    public static void startServer() {
        AppRunner.server();
    }

    @Before
    public void setUp() {
        runner = new AppRunner();
        app = RuntimeEnvironment.getApplication();
        // A television's screen, so the home rows under the header are laid out.
        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp");
        // A TV has no touch screen: the remote's keys move the focus from the start.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // With an empty token pair, a token exists only if this test's own start or
        // returningHomeIntent obtains one.
        TokenKeeper.setToken("", "");
        // Library statics outlive a test here, as the process would not: a ButterKnife click is
        // ignored until a runnable it posts has run (one an earlier test posted was dropped with
        // that test's looper), and FileProvider keeps the earlier test's folders.
        try {
            // Both fields are private statics, so reflection is needed. If either is absent,
            // getDeclaredField throws and setUp fails with IllegalStateException.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // Clearing sCache makes FileProvider resolve its paths again for this test's folders.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        // Puts the exit ad back to one big picture, whatever gridAds set. The ad object lives on
        // the server and is shared by every test.
        exitAd().ad_type = 2;
        // The looper is idled before and after unbinding, so pending callbacks run and the unbind
        // completes before the screens close.
        ShadowLooper.idleMainLooper();
        // The download service is this test's; the next test binds its own.
        FileDownloader.getImpl().unBindService();
        ShadowLooper.idleMainLooper();
        runner.closeAll();
    }

    // ---- helpers ----

    /** Lets the main looper and the app's threads run for the given time. */
    private static void idle(long ms) {
        // Each step sleeps 100 ms of real time, then advances the looper 100 ms. ms is rounded up
        // to a whole step; zero or less does nothing, which waitClickGap relies on when a second
        // has already passed.
        for (long t = 0; t < ms; t += 100) {
            AppRunner.sleepReal(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void waitFor(String what, BooleanSupplier done) {
        // At most 80 checks with 100 ms of idle each, about 8 s. The assertion then names what
        // never happened.
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            idle(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static void key(Activity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** A click, and the frame after it. */
    private static void press(View v) {
        // performClick returns false when the view has no click listener, so this catches a click
        // on a view with nothing attached.
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Wall-clock time of the previous click. It is static, so it carries across tests; it starts
     * at 0, which makes the first wait negative and skipped.
     */
    private static long lastClick;

    /** The home screen takes one click or OK a second; this waits out the time since the last. */
    private static void waitClickGap() {
        // Example: lastClick 1000 and now 1500 gives idle(600); now 2200 gives idle(-100), which
        // is no wait. The extra 100 ms is a margin over the one-second gap.
        idle(lastClick + 1100 - System.currentTimeMillis());
        lastClick = System.currentTimeMillis();
    }

    /** A click on a home tile, one click a second. */
    private static void click(View v) {
        waitClickGap();
        press(v);
    }

    /** The next activity an activity started, skipping permission requests. */
    private static Intent next(Activity a) {
        Intent next;
        do {
            // Each call consumes what it pops, so calling next twice gives the second started
            // screen. Intents without a component are dropped, and null ends the loop when the
            // queue is empty.
            next = shadowOf(a).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), intent);
        // Only the class name is compared; callers check the extras themselves.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as not shown. The view's own flag
        // is read, so a visible child of a hidden parent still counts as shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Launches the count-down screen, which authenticates and shows its ad; Back skips the ad as
     * soon as it may. Returns the screen it opens next.
     */
    private Intent startApp() {
        Activity countDown = runner.launch(CountDownADActivity.class, new Intent());
        for (int i = 0; i < 80 && !countDown.isFinishing(); i++) {
            idle(100);
            if (!countDown.isFinishing()) {
                // Only ACTION_DOWN of Back is sent, once per 100 ms until the screen finishes, for
                // at most 80 rounds (about 8 s). next then returns the first screen it started
                // that has a component.
                countDown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        }
        return next(countDown);
    }

    /** The intent a later launch of the app opens the home screen with. */
    private Intent homeIntent() {
        // Clearing the first-open flag sends the start to home. firstLaunchGuidePagesLeadHome
        // shows the same start opening GuideActivity without it.
        SharedPreferencesUtils.setParam(app, "firstOpenYXDS", false);
        Intent next = startApp();
        assertOpens(MainActivity.class, next);
        // The pop-up ad tests rely on show_ad being true on this path.
        assertTrue(next.getBooleanExtra("show_ad", false));
        return next;
    }

    /** Launches the home screen and waits until its blocks and its update or ad check are done. */
    private MainActivity open(Intent intent) {
        MainActivity home = runner.launch(MainActivity.class, intent);
        // A filled tvProgramOne means the block data has arrived. The further 800 ms lets the
        // update check or the ad decision run before the test looks.
        waitFor("home blocks", () -> text(home, R.id.tvProgramOne).length() > 0);
        idle(800);
        return home;
    }

    /**
     * The intent the count-down screen opens the home screen with, for a device that already
     * holds a token from an earlier start (the app's own synchronous authentication gets it).
     */
    private Intent returningHomeIntent() {
        // The MAC is stored first because appAuth runs on this thread and authenticates with it. A
        // null result fails here, before any screen is launched.
        MacKeeper.setMac(IpUtil.getIptvMacString(app));
        assertNotNull(new DataLoader().appAuth());
        return new Intent(app, MainActivity.class).putExtra("show_ad", true);
    }

    private MainActivity home() {
        return open(returningHomeIntent());
    }

    /** A seed user as a previous session left them logged in. */
    private void loggedIn(String id, String openId, String isVip) {
        // The name is "user" plus id. The empty strings and the final "0" fill fields these tests
        // do not check.
        AcKeeper.setUserInfo(app, id, "user" + id, "", "", openId, isVip, "0");
    }

    /** The tile at a position of the first recommend row, scrolled into view. */
    private static View tile(MainActivity home, int position) {
        RecyclerView vgMain = home.findViewById(R.id.vgMain);
        // Position 1 of vgMain holds the first recommend row, as homeShowsTheServersBlocks checks
        // by its title.
        HorizontalGridView row = vgMain.getLayoutManager().findViewByPosition(1).findViewById(R.id.hgMain);
        row.scrollToPosition(position);
        // Scrolling and then idling lets the row lay out the tile, so findViewByPosition can find
        // it.
        idle(100);
        return row.getLayoutManager().findViewByPosition(position);
    }

    /** Waits for the package installer to be asked to install a downloaded file. */
    private static Intent awaitInstall(Activity a) {
        List<Intent> seen = new ArrayList<>();
        waitFor("install request", () -> {
            Intent i;
            // Every started intent is drained into seen while waiting, because next would discard
            // the install request if it carries no component.
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                seen.add(i);
            }
            return seen.stream().anyMatch(x -> Intent.ACTION_VIEW.equals(x.getAction()));
        });
        Intent install = seen.stream().filter(x -> Intent.ACTION_VIEW.equals(x.getAction())).findFirst().get();
        // This is the MIME type of an Android package archive, the one the package installer
        // handles.
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install;
    }

    /** Waits for the home screen's update check to open the update screen. */
    private static Intent update(MainActivity home) {
        // The one-element array lets the lambda keep the first intent next returns. Otherwise each
        // poll would consume a new intent and lose the one already found.
        Intent[] next = new Intent[1];
        waitFor("update screen", () -> next[0] != null || (next[0] = next(home)) != null);
        assertOpens(ForceUpdateActivityNew.class, next[0]);
        return next[0];
    }

    /** Publishes a release of the app on the server while the body runs. */
    private static void withRelease(int type, Runnable body) {
        Seed.Update record = AppRunner.server().updateRecord("com.dralador.kdds");
        String code = record.versionCode;
        String number = record.versionNumber;
        int oldType = record.type;
        // Version number 1.0.1 follows the v1.0.0 the home screen shows, so the update check finds
        // a newer release.
        record.versionCode = "2";
        record.versionNumber = "1.0.1";
        record.type = type;
        try {
            body.run();
        } finally {
            // The record is changed in place, so finally restores all three fields even when an
            // assertion in body fails; otherwise later tests would see the release.
            record.versionCode = code;
            record.versionNumber = number;
            record.type = oldType;
        }
    }

    // ---- guide ----

    @Test
    public void firstLaunchGuidePagesLeadHome() {
        // No first-open flag is set, so this start counts as the first and opens the guide.
        Intent intent = startApp();
        assertOpens(GuideActivity.class, intent);
        Activity guide = runner.launch(GuideActivity.class, intent);
        ImageView page = guide.findViewById(R.id.iv_big_img);

        // getCreatedFromResId tells which drawable resource the page shows.
        assertEquals(R.drawable.guide1, shadowOf(page.getDrawable()).getCreatedFromResId());
        assertTrue(text(guide, R.id.tv_mac).startsWith("Mac地址："));
        assertTrue(shown(guide, R.id.tv_mac));
        key(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.drawable.guide2, shadowOf(page.getDrawable()).getCreatedFromResId());
        // The MAC line is shown only on the first page and returns with it.
        assertFalse(shown(guide, R.id.tv_mac));
        key(guide, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(R.drawable.guide1, shadowOf(page.getDrawable()).getCreatedFromResId());
        assertTrue(shown(guide, R.id.tv_mac));
        // Three RIGHTs from page 1 reach page 4, the last one. Only the RIGHT after that finishes
        // the guide.
        for (int i = 0; i < 3; i++) {
            key(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(R.drawable.guide4, shadowOf(page.getDrawable()).getCreatedFromResId());
        assertFalse(guide.isFinishing());

        key(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(guide.isFinishing());
        Intent home = next(guide);
        assertOpens(MainActivity.class, home);
        assertTrue(home.getBooleanExtra("show_ad", false));
        MainActivity main = open(home);
        assertEquals("体育频道", text(main, R.id.tvProgramOne));
    }

    @Test
    public void backLeavesTheGuideForHomeOnlyOnFirstRun() {
        // is_first decides what Back does: true opens home, false just closes the guide and opens
        // nothing.
        Activity first = runner.launch(GuideActivity.class, new Intent().putExtra("is_first", true));
        key(first, KeyEvent.KEYCODE_BACK);
        assertTrue(first.isFinishing());
        assertOpens(MainActivity.class, next(first));

        Activity fromSettings = runner.launch(GuideActivity.class, new Intent().putExtra("is_first", false));
        key(fromSettings, KeyEvent.KEYCODE_BACK);
        assertTrue(fromSettings.isFinishing());
        assertNull(next(fromSettings));
    }

    // ---- home data, preview, tiles, header ----

    /** Back closes the pop-up ad, as a user would before using the home screen. */
    private static void closeAd(MainActivity home) {
        waitFor("pop-up ad", () -> shown(home, R.id.rlAd));
        key(home, KeyEvent.KEYCODE_BACK);
        assertFalse(shown(home, R.id.rlAd));
        // No next screen proves this Back only closed the ad and did not also open the exit
        // dialog, as exitDialog's Back does.
        assertNull(next(home));
    }

    private static String tileName(View tile) {
        return ((TextView) tile.findViewById(R.id.tvProgram)).getText().toString();
    }

    @Test
    public void homeShowsTheServersBlocks() {
        MainActivity home = open(homeIntent());
        assertEquals("v1.0.0", text(home, R.id.tvVersion));
        // The area logo replaces the default one.
        ImageView logo = home.findViewById(R.id.icon_img);
        // The logo counts as replaced once its drawable's resource differs from the default one.
        waitFor("area logo", () -> shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.icon_logo_default);
        assertTrue(shown(home, R.id.btnLogin));
        assertFalse(shown(home, R.id.rlUserCenter));
        // Blocks roll and roll2 fill the two tiles beside the preview.
        assertEquals("体育频道", text(home, R.id.tvProgramOne));
        assertEquals("宣传片", text(home, R.id.tvProgramTwo));
        // Each recommend block is a row under its name.
        RecyclerView vgMain = home.findViewById(R.id.vgMain);
        View row = vgMain.getLayoutManager().findViewByPosition(1);
        assertEquals("推荐", ((TextView) row.findViewById(R.id.tvModeName)).getText().toString());
        List<String> names = new ArrayList<>();
        // The six tiles are read by position 0 to 5, each scrolled into view by tile.
        for (int i = 0; i < 6; i++) {
            names.add(tileName(tile(home, i)));
        }
        assertEquals(List.of("新闻频道", "电影频道", "精选影片", "活动", "特价会员", "小游戏"), names);
        // The tag shows on the tile at position 3 but not on the first.
        assertFalse(tile(home, 0).findViewById(R.id.ivTag).isShown());
        assertTrue(tile(home, 3).findViewById(R.id.ivTag).isShown());
    }

    @Test
    public void downFromTheFirstRowReachesTheSecond() {
        MainActivity home = home();
        closeAd(home);
        RecyclerView vgMain = home.findViewById(R.id.vgMain);
        // TvUser.press moves the real focus here; the first DOWN focuses the first recommend row.
        TvUser.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(vgMain.getLayoutManager().findViewByPosition(1).hasFocus());
        TvUser.press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        // The second row may be laid out only after scrolling, so its position is checked for null
        // before hasFocus.
        waitFor("second row focused", () -> vgMain.getLayoutManager().findViewByPosition(2) != null
                && vgMain.getLayoutManager().findViewByPosition(2).hasFocus());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsIsCleared() {
        // User 9 is unknown to the server, so the home start clears the stored login and shows the
        // login button again.
        loggedIn("9", "oU999999", "1");
        MainActivity home = home();
        assertFalse(AcKeeper.isLogin(app));
        assertTrue(shown(home, R.id.btnLogin));
        assertFalse(shown(home, R.id.rlUserCenter));
    }

    @Test
    public void cachedBlocksShowWhenTheServerFails() throws Exception {
        Intent intent = returningHomeIntent();
        // The first open fills the app's cache from the live server. The second, with the server
        // down, must show the same blocks from that cache.
        open(intent);
        try (AutoCloseable down = AppRunner.serverDown()) {
            MainActivity offline = open(intent);
            assertEquals("宣传片", text(offline, R.id.tvProgramTwo));
            assertEquals("特价会员", tileName(tile(offline, 4)));
        }
    }

    @Test
    public void aStartWithTheServerDownFillsTheHomeOnceItIsBack() throws Exception {
        SharedPreferencesUtils.setParam(app, "firstOpenYXDS", false);
        Intent intent;
        try (AutoCloseable down = AppRunner.serverDown()) {
            intent = startApp();
        }
        assertOpens(MainActivity.class, intent);
        // With the server down, the start could not obtain a token.
        assertTrue(TokenKeeper.getToken().isEmpty());
        // The home's calls are refused for the missing token; the client gets one and asks again.
        assertEquals("体育频道", text(open(intent), R.id.tvProgramOne));
        assertFalse(TokenKeeper.getToken().isEmpty());
        // A refresh token the server knows gives a new token pair.
        String refresh = TokenKeeper.getRefreshToken();
        // tokenrefresh must return non-null and replace the stored refresh token.
        assertNotNull(new DataLoader().tokenrefresh());
        assertNotEquals(refresh, TokenKeeper.getRefreshToken());
    }

    /**
     * Index into trackerHits taken before an action; hit and sessionBeacon look only at later
     * requests.
     */
    private int hitsBefore;

    private boolean hit(String part) {
        List<String> hits = AppRunner.server().trackerHits;
        synchronized (hits) {
            // A substring match, so part may sit anywhere in a request.
            return hits.subList(hitsBefore, hits.size()).stream().anyMatch(h -> h.contains(part));
        }
    }

    /** Opens home and waits until its preview player reports the stream prepared. */
    private MainActivity homeWithPreview() {
        hitsBefore = AppRunner.server().trackerHits.size();
        MainActivity home = home();
        // The preview counts as prepared once a request containing 首页加载时长 reaches the tracker; the
        // progress bar must be hidden by then.
        waitFor("preview prepared", () -> hit("首页加载时长"));
        assertFalse(shown(home, R.id.progressBar));
        closeAd(home);
        return home;
    }

    @Test
    public void previewPlaysTheLiveChannelAndOpensTheFullPlayer() {
        MainActivity home = homeWithPreview();
        // Clicking the preview opens the live player on 1001 with mainactivity_exist, and the home
        // screen stays underneath.
        press(home.findViewById(R.id.media_container));
        Intent play = next(home);
        assertOpens(LVPLPlayActivity.class, play);
        assertEquals("1001", play.getStringExtra("program_element_id"));
        assertEquals("综合频道", play.getStringExtra("program_element_name"));
        assertEquals("1001", play.getStringExtra("program_element_channel_id"));
        assertTrue(play.getBooleanExtra("mainactivity_exist", false));
    }

    /** Whether a play session's first live QoS beacon (t.gif, cmd=lvpl, sn=0) for the URL arrived. */
    private boolean sessionBeacon(String url) {
        List<String> hits = AppRunner.server().trackerHits;
        synchronized (hits) {
            // All four parts must match, each bounded by &. For example, &sn=0& does not match a
            // request with sn=01.
            return hits.subList(hitsBefore, hits.size()).stream().anyMatch(h -> h.startsWith("/t.gif?")
                    && h.contains("&cmd=lvpl&") && h.contains("&sn=0&") && h.contains("&vurl=" + url + "&"));
        }
    }

    @Test
    public void okOnThePreviewOpensTheLivePlayerWhoseChannelReachesTheBeaconServer() {
        MainActivity home = homeWithPreview();
        // The index is reset after the preview's own beacons, so only the full player's session
        // counts.
        hitsBefore = AppRunner.server().trackerHits.size();
        key(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // The player opens over the home screen, which is paused and lets its preview player go,
        // so the player plays the channel in a session of its own.
        String url = AppRunner.server().baseUrl() + "media/1001.m3u8";
        // runner.run(100) up to 80 times, stopping as soon as the beacon is seen.
        for (int i = 0; i < 80 && !sessionBeacon(url); i++) {
            runner.run(100);
        }
        assertTrue(runner.current() instanceof LVPLPlayActivity);
        assertTrue(sessionBeacon(url));
    }

    @Test
    public void previewResumesTheLastChannelOrFallsBackToTheLiveBlock() {
        // The stored last channel 1002 may be played on this device, so the preview keeps it.
        VideoKeeper.setVideoInfo("1002", "新闻频道", "1002");
        MainActivity home = homeWithPreview();
        press(home.findViewById(R.id.media_container));
        assertEquals("1002", next(home).getStringExtra("program_element_channel_id"));

        // A paid channel the device may not play gives way to the live block's channel.
        VideoKeeper.setVideoInfo("1003", "体育频道", "1003");
        home = homeWithPreview();
        press(home.findViewById(R.id.media_container));
        assertEquals("1001", next(home).getStringExtra("program_element_channel_id"));
    }

    @Test
    public void aPreviewErrorSaysSoAndFallsBackToTheLiveBlock() {
        VideoKeeper.setVideoInfo("1002", "新闻频道", "1002");
        MainActivity home = homeWithPreview();
        // what the preview's player reports when the stream breaks while it shows
        home.onError(null, 1, -1004, "stream lost");
        assertEquals("播放出错，请稍后重试", ShadowToast.getTextOfLatestToast());
        press(home.findViewById(R.id.media_container));
        assertEquals("1001", next(home).getStringExtra("program_element_channel_id"));
    }

    @Test
    public void bigTilesOpenTheLivePlayerAndTheVodPlayer() {
        MainActivity home = home();
        closeAd(home);
        // click rather than press, so the one-second gap passes between the two tiles.
        click(home.findViewById(R.id.rlOne));
        Intent live = next(home);
        assertOpens(LVPLPlayActivity.class, live);
        assertEquals("体育频道", live.getStringExtra("program_element_name"));
        assertEquals("1003", live.getStringExtra("program_element_channel_id"));
        // is_recommend marks a start that came from a home tile.
        assertTrue(live.getBooleanExtra("is_recommend", false));

        click(home.findViewById(R.id.rlTwo));
        Intent vod = next(home);
        assertOpens(PlayerActivity.class, vod);
        assertEquals("宣传片", vod.getStringExtra("play_name"));
        assertEquals("v2001", vod.getStringExtra("play_channelId"));
    }

    @Test
    public void rowTilesOpenTheirScreenByElementType() {
        MainActivity home = home();
        closeAd(home);
        // In the seed, tile 0 is live, 2 is a video, 3 is a picture and 4 is an order page; tile 1
        // is not clicked.
        click(tile(home, 0));
        Intent live = next(home);
        assertOpens(LVPLPlayActivity.class, live);
        assertEquals("1002", live.getStringExtra("program_element_channel_id"));
        assertTrue(live.getBooleanExtra("is_recommend", false));

        click(tile(home, 2));
        Intent vod = next(home);
        assertOpens(PlayerActivity.class, vod);
        assertEquals("v2002", vod.getStringExtra("play_channelId"));

        click(tile(home, 3));
        Intent picture = next(home);
        assertOpens(BigImageActivity.class, picture);
        assertTrue(picture.getStringExtra("img_url").endsWith("/img/p3001.png"));

        click(tile(home, 4));
        Intent order = next(home);
        assertOpens(OrderAllActivity.class, order);
        assertEquals("特价会员", order.getStringExtra("name"));
    }

    @Test
    public void apkTileDownloadsAndInstallsOrOpensTheInstalledApp() {
        MainActivity home = home();
        closeAd(home);
        click(tile(home, 5));
        // The download bar appears at once; awaitInstall then waits up to 8 s for the install
        // request.
        assertTrue(shown(home, R.id.rlDownload));
        Intent install = awaitInstall(home);
        assertEquals("a5001.apk", install.getData().getLastPathSegment());
        waitFor("download bar closed", () -> !shown(home, R.id.rlDownload));

        // Registers com.example.game with a MAIN and LAUNCHER activity in Robolectric's package
        // manager. The second click then finds the game installed and opens its launcher instead
        // of downloading it.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        pm.installPackage(game);
        ComponentName launcher = new ComponentName(game.packageName, game.packageName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        click(tile(home, 5));
        assertEquals(launcher, next(home).getComponent());
    }

    @Test
    public void headerButtonsOpenTheirScreens() {
        MainActivity home = home();
        closeAd(home);
        press(home.findViewById(R.id.btnLogin));
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertOpens(WeChatLoginActivity.class, login.intent);
        // The login screen is started for result with request code 10000.
        assertEquals(10000, login.requestCode);
        // The same start also sits in the plain started queue; consuming it here lets the next
        // check see only the order screen.
        next(home);

        press(home.findViewById(R.id.tvOrder));
        Intent order = next(home);
        assertOpens(OrderAllActivity.class, order);
        assertEquals("首页订购VIP", order.getStringExtra("name"));

        press(home.findViewById(R.id.tvOperationDescription));
        ShadowActivity.IntentForResult mode = shadowOf(home).getNextStartedActivityForResult();
        assertOpens(ChangeModeActivity.class, mode.intent);
        // The mode screen uses request code 996 and gets the preview's channel 1001.
        assertEquals(996, mode.requestCode);
        assertEquals("1001", mode.intent.getStringExtra("program_element_channel_id"));
        next(home);

        press(home.findViewById(R.id.tvDiagnosticInformation));
        assertOpens(DiagnosticInformationActivity.class, next(home));
    }

    @Test
    public void noOrderButtonWhereTheChannelIsFree() {
        // The start's authentication stored that this device's operator channel is free.
        ChannelIdKeeper.setIsFree(true);
        MainActivity home = home();
        assertFalse(shown(home, R.id.tvOrder));
    }

    @Test
    public void loggedInHeaderOpensTheUserCentreAndQuitLogsOut() {
        // The stored flag says no VIP; the server's VIP info at home start says otherwise.
        loggedIn("2", "oU100002", "0");
        MainActivity home = home();
        closeAd(home);
        assertTrue(shown(home, R.id.rlUserCenter));
        assertFalse(shown(home, R.id.btnLogin));
        press(home.findViewById(R.id.rlUserCenter));
        Intent user = next(home);
        assertOpens(UserActivityNew.class, user);
        // NUM 0 is the user centre's starting value here.
        assertEquals(0, user.getIntExtra("NUM", -1));

        press(home.findViewById(R.id.tvOrder));
        // The server's VIP info turned the order button into a renewal.
        assertEquals("首页续费VIP", next(home).getStringExtra("name"));

        press(home.findViewById(R.id.btnQuite));
        // Quit clears the stored login, and the header switches back to the login button.
        assertFalse(AcKeeper.isLogin(app));
        assertTrue(shown(home, R.id.btnLogin));
        assertFalse(shown(home, R.id.rlUserCenter));
    }

    // ---- pop-up ads ----

    @Test
    public void popupAdShowsAndOkOpensItsChannel() {
        MainActivity home = home();
        waitFor("pop-up ad", () -> shown(home, R.id.rlAd));
        assertTrue(shown(home, R.id.tvAd));
        // OK on the pop-up is also limited to one a second, so the gap is waited out first.
        waitClickGap();
        key(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(shown(home, R.id.rlAd));
        Intent live = next(home);
        assertOpens(LVPLPlayActivity.class, live);
        assertEquals("1003", live.getStringExtra("program_element_channel_id"));
        assertEquals("体育频道", live.getStringExtra("program_element_name"));
    }

    @Test
    public void eachPopupAdShowsOnceInItsDays() {
        Intent intent = returningHomeIntent();
        // The same intent is opened three times: the first ad, then the second ad, then none.
        MainActivity first = open(intent);
        waitFor("pop-up ad", () -> shown(first, R.id.rlAd));
        // The next start shows the next ad, whose OK opens the order page.
        MainActivity second = open(intent);
        waitFor("pop-up ad", () -> shown(second, R.id.rlAd));
        waitClickGap();
        key(second, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent order = next(second);
        assertOpens(OrderAllActivity.class, order);
        assertEquals("启动推荐位", order.getStringExtra("name"));
        // Both have been shown within their day.
        assertFalse(shown(open(intent), R.id.rlAd));
    }

    @Test
    public void renewReminderShowsOnlyWithinThreeDaysOfExpiry() {
        // User 4's VIP ends within three days, so the renewal reminder shows and its OK opens the
        // order page.
        loggedIn("4", "oU100004", "1");
        Intent intent = returningHomeIntent();
        MainActivity near = open(intent);
        waitFor("pop-up ad", () -> shown(near, R.id.rlAd));
        waitClickGap();
        key(near, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent renew = next(near);
        assertOpens(OrderAllActivity.class, renew);
        assertEquals("启动推荐位", renew.getStringExtra("name"));

        // User 2's expiry is further away, so the ad shown instead opens the live player.
        loggedIn("2", "oU100002", "1");
        MainActivity far = open(intent);
        waitFor("pop-up ad", () -> shown(far, R.id.rlAd));
        waitClickGap();
        key(far, KeyEvent.KEYCODE_DPAD_CENTER);
        assertOpens(LVPLPlayActivity.class, next(far));
    }

    // ---- update ----

    @Test
    public void aForcedReleaseOpensTheUpdateThatDownloadsAndInstalls() {
        // Type 1 is a forced release: forceUpgrade is 1 and the pop-up ad stays hidden while the
        // update screen is due.
        withRelease(1, () -> {
            MainActivity home = home();
            Intent intent = update(home);
            assertFalse(shown(home, R.id.rlAd));
            assertEquals(1, intent.getIntExtra("forceUpgrade", 0));
            assertEquals("2", intent.getStringExtra("code"));

            ForceUpdateActivityNew update = runner.launch(ForceUpdateActivityNew.class, intent);
            assertEquals("1.0.1", text(update, R.id.tvCode));
            assertEquals("修复已知问题\n优化播放体验", text(update, R.id.tv_update_message));
            // A forced update shows only its OK button, not the choice row.
            assertTrue(shown(update, R.id.update_force_ok));
            assertFalse(shown(update, R.id.llNoForce));
            press(update.findViewById(R.id.update_force_ok));
            assertTrue(shown(update, R.id.rlDownload));
            Intent install = awaitInstall(update);
            assertEquals("app.apk", install.getData().getLastPathSegment());
            // Once the installer is asked, the home screen is finishing too.
            assertTrue(home.isFinishing());
        });
    }

    @Test
    public void aFailedUpdateDownloadGivesUpAndReturnsHome() {
        withRelease(1, () -> {
            MainActivity home = home();
            ForceUpdateActivityNew update = runner.launch(ForceUpdateActivityNew.class, update(home));
            // The server is down only around the OK press and the download. The catch wraps the
            // checked exception close may throw, which a Runnable cannot.
            try (AutoCloseable down = AppRunner.serverDown()) {
                press(update.findViewById(R.id.update_force_ok));
                waitFor("download given up", update::isFinishing);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
            // After the failed download the home screen stays open.
            assertFalse(home.isFinishing());
        });
    }

    @Test
    public void backOnAForcedUpdateClosesTheApp() {
        withRelease(1, () -> {
            MainActivity home = home();
            ForceUpdateActivityNew update = runner.launch(ForceUpdateActivityNew.class, update(home));
            // Back on a forced update closes the home screen as well, ending the app.
            key(update, KeyEvent.KEYCODE_BACK);
            assertTrue(update.isFinishing());
            assertTrue(home.isFinishing());
        });
    }

    @Test
    public void anOptionalReleaseMayBeDeclinedAndTheHomeAdFollows() {
        // Type 0 is optional: declining stores the offered code "2" in UpdateKeeper, and the
        // home's pop-up ad then shows.
        withRelease(0, () -> {
            MainActivity home = home();
            ForceUpdateActivityNew update = runner.launch(ForceUpdateActivityNew.class, update(home));
            assertFalse(shown(home, R.id.rlAd));
            assertFalse(shown(update, R.id.update_force_ok));
            assertTrue(shown(update, R.id.llNoForce));
            press(update.findViewById(R.id.btnCancel));
            assertTrue(update.isFinishing());
            assertEquals("2", UpdateKeeper.getUpdate());
            waitFor("home ad", () -> shown(home, R.id.rlAd));
            assertFalse(home.isFinishing());
        });
    }

    // ---- mode switch ----

    private ChangeModeActivity changeMode(MainActivity home) {
        closeAd(home);
        press(home.findViewById(R.id.tvOperationDescription));
        // The mode screen is started for result, and next(home) drops the same start from the
        // plain queue before the screen is launched with the recorded intent.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        next(home);
        return runner.launch(ChangeModeActivity.class, intent);
    }

    @Test
    public void elderModeOpensTheLivePlayerOnTheHomeChannel() {
        ChangeModeActivity mode = changeMode(home());
        // Elder mode stores "1" and opens the live player on the home channel with show_toast.
        press(mode.findViewById(R.id.imgElder));
        assertEquals("1", ModeKeeper.getMode());
        assertTrue(mode.isFinishing());
        Intent play = next(mode);
        assertOpens(LVPLPlayActivity.class, play);
        assertEquals("1001", play.getStringExtra("program_element_channel_id"));
        assertTrue(play.getBooleanExtra("show_toast", false));
        assertTrue(play.getBooleanExtra("mainactivity_exist", false));
    }

    @Test
    public void normalModeReturnsOkAndTheHomeSaysSo() {
        MainActivity home = home();
        // Mode "1" is set after home opened, so ChangeModeActivity opens with the elder choice
        // checked and focused; LEFT then OK picks normal.
        ModeKeeper.setMode("1");
        ChangeModeActivity mode = changeMode(home);
        assertEquals(View.VISIBLE, mode.findViewById(R.id.imgCheckElder).getVisibility());
        assertTrue(mode.findViewById(R.id.imgElder).hasFocus());
        TvUser.press(mode, KeyEvent.KEYCODE_DPAD_LEFT);
        TvUser.press(mode, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("0", ModeKeeper.getMode());
        assertTrue(mode.isFinishing());
        assertNull(next(mode));
        // runner.dispatch runs the pending step that lets the home screen react, which shows the
        // toast and gives the preview the focus.
        runner.dispatch();
        assertEquals("已切换至普通模式", ShadowToast.getTextOfLatestToast());
        assertTrue(home.findViewById(R.id.media_container).hasFocus());
    }

    // ---- diagnostics ----

    private DiagnosticInformationActivity diagnostics() {
        // Set before home opens, so hit also covers the log upload later.
        hitsBefore = AppRunner.server().trackerHits.size();
        MainActivity home = home();
        closeAd(home);
        press(home.findViewById(R.id.tvDiagnosticInformation));
        return runner.launch(DiagnosticInformationActivity.class, next(home));
    }

    @Test
    public void diagnosticsShowTheDeviceAndUploadTheLog() {
        DiagnosticInformationActivity diag = diagnostics();
        assertEquals("V1.0.0", text(diag, R.id.tvPlayerVersion1));
        assertEquals("Mac地址：" + MacKeeper.getMac(), text(diag, R.id.tvMac));
        assertEquals("设备型号：" + Build.MODEL, text(diag, R.id.tvEquipmentType));
        assertTrue(text(diag, R.id.tvClientCode).length() > "客户端编号：".length());
        // The device IP is filled in later, so it is polled for.
        waitFor("device IP", () -> text(diag, R.id.tvEquipmentIP).equals("设备IP：127.0.0.1"));

        click(diag.findViewById(R.id.tvSendLog));
        waitFor("upload result", () -> shown(diag, R.id.llUpdateLogResult));
        assertTrue(shown(diag, R.id.rlSuccess));
        String code = text(diag, R.id.tvSubmitCode).replace("错误编号为：", "");
        // The trailing | bounds the code, so a shorter code cannot match the start of a longer
        // one.
        assertTrue(hit("topic=app_error&msg=" + code + "|"));
        // The first Back hides the upload result and the second one closes the screen.
        key(diag, KeyEvent.KEYCODE_BACK);
        assertFalse(shown(diag, R.id.llUpdateLogResult));
        key(diag, KeyEvent.KEYCODE_BACK);
        assertTrue(diag.isFinishing());
    }

    @Test
    public void aFailedLogUploadShowsTheFailure() throws Exception {
        DiagnosticInformationActivity diag = diagnostics();
        try (AutoCloseable down = AppRunner.serverDown()) {
            click(diag.findViewById(R.id.tvSendLog));
            waitFor("upload result", () -> shown(diag, R.id.llUpdateLogResult));
        }
        // With the server down the failure panel shows and the success one does not.
        assertTrue(shown(diag, R.id.rlFailed));
        assertFalse(shown(diag, R.id.rlSuccess));
    }

    // ---- exit ----

    private LoginOutActivityNew exitDialog(MainActivity home) {
        // With the ad already closed, Back on the home screen opens LoginOutActivityNew.
        key(home, KeyEvent.KEYCODE_BACK);
        Intent exit = next(home);
        assertOpens(LoginOutActivityNew.class, exit);
        LoginOutActivityNew dialog = runner.launch(LoginOutActivityNew.class, exit);
        // The dialog is ready once the big picture shows or the grid has children, depending on
        // ad_type.
        waitFor("exit ad", () -> shown(dialog, R.id.bigImg) || ((ViewGroup) dialog.findViewById(R.id.gvAd)).getChildCount() > 0);
        return dialog;
    }

    /** The exit slot's ad; ad type 2 is one big picture, 3 a grid of small ones. */
    private static Seed.Ad exitAd() {
        // The ad with pageId 3 is the exit slot's; get throws if the seed has none.
        return AppRunner.server().ads().stream().filter(a -> a.pageId == 3).findFirst().get();
    }

    /** Serves the exit slot's ad as a grid (tearDown serves the big picture again). */
    private static void gridAds() {
        exitAd().ad_type = 3;
    }

    @Test
    public void backOpensTheExitDialogAndCancelStays() {
        MainActivity home = home();
        // The first Back closes the pop-up ad, the next one asks to leave.
        closeAd(home);
        LoginOutActivityNew dialog = exitDialog(home);
        // Ad type 2 shows the big picture.
        assertTrue(shown(dialog, R.id.bigImg));
        press(dialog.findViewById(R.id.btnCancel));
        assertTrue(dialog.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void gridAdsLeaveTheFocusOnQuitAndRightOkCancels() {
        MainActivity home = home();
        closeAd(home);
        gridAds();
        LoginOutActivityNew dialog = exitDialog(home);
        // With grid ads the focus starts on quit; RIGHT then OK picks cancel.
        assertTrue(dialog.findViewById(R.id.btnQuite).hasFocus());
        TvUser.press(dialog, KeyEvent.KEYCODE_DPAD_RIGHT);
        TvUser.press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(dialog.isFinishing());
        assertFalse(home.isFinishing());
    }

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    private static class ExitCalled extends SecurityException {
        /**
         * checkExit may throw a SecurityException, so System.exit unwinds with this into the
         * test's catch. status keeps the code passed to exit.
         */
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void quitInTheExitDialogEndsTheApp() {
        MainActivity home = home();
        closeAd(home);
        gridAds();
        LoginOutActivityNew dialog = exitDialog(home);
        SecurityManager saved = System.getSecurityManager();
        // Both checkPermission overrides allow everything, so only exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        ExitCalled exit = null;
        try {
            TvUser.press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        } catch (ExitCalled e) {
            exit = e;
        } finally {
            // The saved manager is restored whether or not exit was called.
            System.setSecurityManager(saved);
        }
        assertNotNull("System.exit not called", exit);
        assertEquals(0, exit.status);
        assertTrue(dialog.isFinishing());
        // Robolectric records the process kill instead of performing it.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
