/*
 * Drives the live player screen under Robolectric as a viewer with a remote would, against the
 * shared replacement server that AppRunner starts. Most tests go through open: it authenticates
 * the device on a background thread and starts the player through ActivityIntentUtil from a
 * throwaway caller activity. It then runs the app until playback starts or a login or buy panel
 * appears. Key presses go through the window's view root, and the main looper is idled after each
 * key down and each key up. Playback is confirmed three ways: the player field, read by
 * reflection, reports playing; the server's tracker beacons name the expected stream URL; and the
 * banner shows the channel number and name.
 */
package com.dralador.kdds;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.ui.activity.player.LVPLPlayActivity;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.SignalSourceKeeper;
import com.dralador.kdds.util.VideoKeeper;
import com.dralador.player.OTVPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The live player: playing a channel, zapping, the channel menu, digit jump, leaving, the rights gate. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
    private AppRunner runner;
    /**
     * Size of the server's tracker-hit list at setUp. beaconUrls reads only from this index on, so
     * beacons left in the shared server by earlier tests are ignored.
     */
    private int hitMark;

    /** Before App is created, so the beacon address App sets points at the replacement server. */
    @BeforeClass
    public static void startServer() {
        // Called only to start the shared server; the returned instance is not needed here.
        AppRunner.server();
    }

    @Before
    public void setUp() {
        runner = new AppRunner();
        // A TV has no touch screen: the remote's keys move the focus from the start.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        hitMark = AppRunner.server().trackerHits.size();
    }

    @After
    public void tearDown() {
        runner.closeAll();
    }

    /** The device authentication the start screen does, then the player opened on a channel as the program opens it. */
    private LVPLPlayActivity open(String id, String name, boolean mainActivityExist) throws InterruptedException {
        // Stores the device MAC before authenticating, in the same order the start screen uses.
        MacKeeper.setMac(IpUtil.getIptvMacString(RuntimeEnvironment.getApplication()));
        // join blocks until authentication has finished, so the player below starts on an already
        // authenticated device.
        Thread auth = new Thread(() -> new DataLoader().appAuth());
        auth.start();
        auth.join();
        // A plain activity that has been set up serves only as the caller to launch from.
        // mainActivityExist is passed through unchanged; the back-twice tests show it decides
        // whether leaving the player opens home.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityIntentUtil.getInstance().startLVPLActivity(caller, id, name, id, false, false, mainActivityExist);
        // One short run lets the started player appear in runner.started, so player() can find it.
        runner.run(100);
        LVPLPlayActivity a = player();
        // Accepts any of three outcomes, because refused channels never play. The wait gives up
        // after 3 s without failing, and the caller's assertions then report what is missing.
        runUntil(() -> playing(a) || shown(a, R.id.fullScreenWechatLogin) || shown(a, R.id.rlIncludeBuyProduct1));
        // A moment more, as a viewer takes before pressing a key.
        runner.run(500);
        return a;
    }

    /** Lets the app run until the condition holds, for at most 3 s. */
    private void runUntil(java.util.function.BooleanSupplier condition) {
        // The condition is checked before each step, so at most 30 steps of 100 ms run, and a
        // condition that already holds costs none.
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            runner.run(100);
        }
    }

    /** The started player screen. */
    private LVPLPlayActivity player() {
        // Returns the first started player that is not finishing. After a.finish(), a player
        // opened again is found instead of the old one.
        for (ActivityController<? extends Activity> c : runner.started) {
            if (c.get() instanceof LVPLPlayActivity && !c.get().isFinishing()) {
                return (LVPLPlayActivity) c.get();
            }
        }
        throw new AssertionError("the player was not started");
    }

    /** A remote key press, delivered through the window as the system delivers it. */
    private static void press(Activity a, int... codes) {
        // Sending keys through the view root rather than Activity.dispatchKeyEvent lets arrow keys
        // the app does not handle move focus, as they do on a device.
        ViewRootImpl root = a.getWindow().getDecorView().getViewRootImpl();
        for (int code : codes) {
            // Down and up share one timestamp and a repeat count of 0, so each pair reads as a
            // single short press. Idling after each event lets work posted by the down run before
            // the up arrives.
            long now = SystemClock.uptimeMillis();
            root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
            ShadowLooper.idleMainLooper();
            root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
            ShadowLooper.idleMainLooper();
        }
    }

    private static OTVPlayer mediaPlayer(Activity a) {
        try {
            // mMediaPlayer is private, so it is read by reflection. A renamed field surfaces as
            // IllegalStateException and fails the test.
            Field f = LVPLPlayActivity.class.getDeclaredField("mMediaPlayer");
            f.setAccessible(true);
            return (OTVPlayer) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean playing(Activity a) {
        // A null player counts as not playing, which is the state refused channels and a closed
        // player leave.
        return mediaPlayer(a) != null && mediaPlayer(a).isPlaying();
    }

    /** The URL of a seed channel as the server hands it out (encrypted) and the player must get it. */
    private static String url(String channelId) {
        // Builds only the default signal source's URL; the second source's URL is written out in
        // its own test.
        return AppRunner.server().baseUrl() + "media/" + channelId + ".m3u8";
    }

    /**
     * The play URLs of the streams whose first live-playback beacon (t.gif, cmd=lvpl, sn=0) the server
     * received since setUp. The tracker sends from a pool, so an ended stream's last beacon may arrive
     * after the next stream's first.
     */
    private List<String> beaconUrls() {
        List<String> urls = new ArrayList<>();
        List<String> hits = AppRunner.server().trackerHits;
        synchronized (hits) {
            for (String hit : hits.subList(hitMark, hits.size())) {
                // For a hit such as "/t.gif?a=1&cmd=lvpl&sn=0&vurl=X&b=2", this yields X. Because
                // of the surrounding ampersands, neither cmd nor sn can be the first or the last
                // field of the query.
                if (hit.startsWith("/t.gif?") && hit.contains("&cmd=lvpl&") && hit.contains("&sn=0&")) {
                    // substring(7) drops the seven characters of "/t.gif?" before the query is
                    // split into fields.
                    for (String field : hit.substring(7).split("&")) {
                        if (field.startsWith("vurl=")) {
                            // The value is kept as sent, without URL decoding, so it must match
                            // url() character for character.
                            urls.add(field.substring(5));
                        }
                    }
                }
            }
        }
        return urls;
    }

    private String lastBeaconUrl() {
        List<String> urls = beaconUrls();
        // Null until a first beacon arrives, so url.equals(lastBeaconUrl()) is simply false while
        // the test waits.
        return urls.isEmpty() ? null : urls.get(urls.size() - 1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Tests only this view's own visibility, unlike TvUser.shown, which also requires its
        // parents to be shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The channel plays: the player is playing, the server's last beacon reports its URL, and the banner names it. */
    private void assertPlaying(Activity a, String url, String channelId, String name) {
        // Waits for both playback and the matching beacon, since beacons can arrive out of order.
        // The separate assertions then show which of the two never came.
        runUntil(() -> playing(a) && url.equals(lastBeaconUrl()));
        assertTrue(playing(a));
        assertEquals(url, lastBeaconUrl());
        assertTrue(shown(a, R.id.rlChannelTips));
        assertEquals(channelId, text(a, R.id.tvChannelId));
        assertEquals(name, text(a, R.id.tvChannelName));
    }

    private void assertPlaying(Activity a, String channelId, String name) {
        assertPlaying(a, url(channelId), channelId, name);
    }

    @Test
    public void aHomeTilePlaysItsChannel() throws Exception {
        // The extras a home row's live tile starts the player with (HomeTest checks the tile's intent).
        MacKeeper.setMac(IpUtil.getIptvMacString(RuntimeEnvironment.getApplication()));
        Thread auth = new Thread(() -> new DataLoader().appAuth());
        auth.start();
        auth.join();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Same call as in open, except that the first boolean is true; this is the home-tile case.
        ActivityIntentUtil.getInstance().startLVPLActivity(home, "1002", "新闻频道", "1002", true, false, true);
        runner.run(100);
        LVPLPlayActivity a = player();
        // Waits only for playback, not for the panels that open also accepts, since this channel
        // is expected to play.
        runUntil(() -> playing(a));
        assertPlaying(a, "1002", "新闻频道");
    }

    @Test
    public void elderModeStartPlaysTheLastChannel() throws Exception {
        // Marks the first launch as done so start-up routing skips the guide. With mode "1" and a
        // stored last channel, it goes straight to the player.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "firstOpenYXDS", false);
        ModeKeeper.setMode("1");
        VideoKeeper.setVideoInfo("1002", "新闻频道", "1002");
        runner.launchLauncher();
        // Allows up to 80 runs of 100 ms (8 s), longer than the 3 s of runUntil, because the
        // launcher passes through the splash, auth and the start-up ad first.
        for (int i = 0; i < 80 && runner.started.stream().noneMatch(c -> c.get() instanceof LVPLPlayActivity); i++) {
            runner.run(100);
        }
        assertPlaying(player(), "1002", "新闻频道");
    }

    @Test
    public void upAndDownZapToTheNeighbouringChannels() throws Exception {
        LVPLPlayActivity a = open("1002", "新闻频道", true);
        // In the seed list, 1001 sits next to 1002: Down reaches 1001, and Up comes back to 1002.
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertPlaying(a, "1001", "综合频道");
        press(a, KeyEvent.KEYCODE_DPAD_UP);
        assertPlaying(a, "1002", "新闻频道");
    }

    @Test
    public void okOpensTheChannelMenuAndOkOnAChannelPlaysIt() throws Exception {
        LVPLPlayActivity a = open("1001", "综合频道", true);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER);
        // Gives the menu 700 ms to fill before its texts are read.
        runner.run(700);
        assertTrue(shown(a, R.id.llRv));
        List<String> menu = AppRunner.texts(a);
        // The list itself is the failure message, so a missing entry shows what the menu did hold.
        assertTrue(menu.toString(), menu.containsAll(List.of("综合", "体育", "影视", "1001", "综合频道", "1002", "新闻频道")));
        // The menu opens on the current channel, 1001, so one Down followed by OK selects and
        // plays 1002.
        press(a, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertPlaying(a, "1002", "新闻频道");
        assertFalse(shown(a, R.id.llRv));
    }

    @Test
    public void digitKeysJumpToTheTypedChannel() throws Exception {
        LVPLPlayActivity a = open("1001", "综合频道", true);
        // Typing 1, 0, 0 and 2 builds "1002" in tvNumber; the switch comes only after a pause.
        press(a, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2);
        assertEquals("1002", text(a, R.id.tvNumber));
        // After 1 s, no beacon for the typed channel has arrived yet, so the jump waits longer
        // than that before switching.
        runner.run(1000);
        assertFalse(beaconUrls().contains(url("1002")));
        assertPlaying(a, "1002", "新闻频道");
        assertFalse(shown(a, R.id.tvNumber));
    }

    @Test
    public void aNumberNoChannelHasIsRefusedAndZappingGoesOnFromTheCurrentChannel() throws Exception {
        LVPLPlayActivity a = open("1002", "新闻频道", true);
        // 9 matches no seed channel. After 2.5 s the number is refused with a toast, the number
        // view is hidden and the old channel keeps playing.
        press(a, KeyEvent.KEYCODE_9);
        runner.run(2500);
        assertEquals("无此频道编号，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a, R.id.tvNumber));
        assertTrue(playing(a));
        // Zapping continues from 1002, not from the refused number, so Down still reaches 1001.
        press(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertPlaying(a, "1001", "综合频道");
    }

    @Test
    public void backTwiceLeavesForHomeAndRemembersTheChannel() throws Exception {
        // mainActivityExist is false here, so leaving the player has to open home itself.
        LVPLPlayActivity a = open("1001", "综合频道", false);
        press(a, KeyEvent.KEYCODE_DPAD_UP);
        assertPlaying(a, "1002", "新闻频道");
        // The first Back only shows a toast; a second Back is needed to leave.
        press(a, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次返回首页", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        press(a, KeyEvent.KEYCODE_BACK);
        assertTrue(a.isFinishing());
        assertNull(mediaPlayer(a));
        // The channel zapped to, not the one first opened, is what gets stored for the next start.
        assertEquals("1002", VideoKeeper.getVideoId());
        assertEquals("新闻频道", VideoKeeper.getVideoName());
        assertEquals("1002", VideoKeeper.getChannelId());
        // run returns the activities launched during it: exactly one, home, started without the
        // ad.
        List<Activity> next = runner.run(100);
        assertEquals(1, next.size());
        assertTrue(next.get(0) instanceof MainActivity);
        // Because the default is true, this passes only if the extra is present and set to false.
        assertFalse(next.get(0).getIntent().getBooleanExtra("show_ad", true));
    }

    @Test
    public void backTwiceFromAPlayerOpenedAtHomeJustCloses() throws Exception {
        LVPLPlayActivity a = open("1001", "综合频道", true);
        press(a, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK);
        assertTrue(a.isFinishing());
        assertEquals("1001", VideoKeeper.getVideoId());
        // With home already open, leaving launches no new screen.
        assertEquals(List.of(), runner.run(100));
    }

    @Test
    public void aRefusedChannelAsksToLogInOrToBuy() throws Exception {
        // Without a login, 1003 shows the login panel, no player is created and no beacon is sent
        // for its URL.
        LVPLPlayActivity a = open("1003", "体育频道", true);
        assertTrue(shown(a, R.id.fullScreenWechatLogin));
        assertFalse(shown(a, R.id.rlIncludeBuyProduct1));
        assertNull(mediaPlayer(a));
        assertFalse(beaconUrls().contains(url("1003")));

        // Finishes the first player so that player(), in the second open, finds the new one.
        a.finish();
        // Logged in, but with the member flag "0": the same channel now shows the buy panel
        // instead.
        AcKeeper.setUserInfo(RuntimeEnvironment.getApplication(), "1", "测试用户", "", "13800000001", "oU100001", "0", "0");
        a = open("1003", "体育频道", true);
        assertTrue(shown(a, R.id.rlIncludeBuyProduct1));
        assertFalse(shown(a, R.id.fullScreenWechatLogin));
        assertNull(mediaPlayer(a));
        assertFalse(beaconUrls().contains(url("1003")));
    }

    @Test
    public void theSecondSignalSourcePlaysWhereAChannelHasOne() throws Exception {
        // Source 1 plays the second stream where a channel has one: 1001 plays its "b" URL. 1002
        // then plays its usual URL.
        SignalSourceKeeper.setSignalSource(1);
        LVPLPlayActivity a = open("1001", "综合频道", true);
        assertPlaying(a, AppRunner.server().baseUrl() + "media/1001b.m3u8", "1001", "综合频道");
        press(a, KeyEvent.KEYCODE_DPAD_UP);
        assertPlaying(a, "1002", "新闻频道");
    }

    @Test
    public void aMemberPlaysAPaidChannelWithItsAd() throws Exception {
        // A user with the member flag "1": the paid channel plays, and its ad image loads.
        AcKeeper.setUserInfo(RuntimeEnvironment.getApplication(), "2", "会员用户", "", "13800000002", "oU100002", "1", "0");
        LVPLPlayActivity a = open("1003", "体育频道", true);
        ImageView ad = a.findViewById(R.id.ivAd);
        runUntil(() -> ad.getDrawable() != null);
        assertNotNull(ad.getDrawable());
        assertPlaying(a, "1003", "体育频道");
    }

    @Test
    public void theNetSpeedMessageIsShown() throws Exception {
        LVPLPlayActivity a = open("1001", "综合频道", true);
        // Waits until the speed text ends with the per-second unit, meaning at least one rate has
        // been shown.
        runUntil(() -> text(a, R.id.intenert_speed).endsWith("/s"));
        assertTrue(text(a, R.id.intenert_speed).endsWith("/s"));
    }
}
