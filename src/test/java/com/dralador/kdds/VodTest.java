package com.dralador.kdds;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.AppAuthBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.ui.activity.BigImageActivity;
import com.dralador.kdds.ui.activity.player.PlayerActivity;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.MediaPlayerFactory3;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.tracker.OTVMediaPlayer3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VOD playback (PlayerActivity) and the big picture (BigImageActivity), opened the way the home
 * screen's tiles open them, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class VodTest {
    /** The seed's home tiles: roll2 "video" v2001 (free), recommend "video" v2002 (paid), "picture2" p3001. */
    private static final String[] FREE_VIDEO = {"300", "宣传片", "v2001"};
    private static final String[] PAID_VIDEO = {"402", "精选影片", "v2002"};

    private AppRunner runner;
    private Activity home;
    private final List<ReplacementServer.Order> paid = new ArrayList<>();

    @Before
    public void setUp() {
        runner = new AppRunner();
        TokenKeeper.setToken("", "");
        // The device authentication the start screen does before home shows.
        MacKeeper.setMac(IpUtil.getIptvMacString(RuntimeEnvironment.getApplication()));
        new DataLoader().appAuth(true, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
            @Override
            public void onDataLoaded(AppAuthBean content, String failedMessage) {
                if (content != null && content.data != null && content.data.token != null) {
                    ChannelIdKeeper.setShortChannelId(content.data.channelId);
                    TokenKeeper.setToken(content.data.token, content.data.refreshToken);
                }
            }
        });
        waitFor(() -> !TokenKeeper.getToken().isEmpty(), 5000);
        // The screen the tiles are on.
        home = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        runner.closeAll();
        // Orders this class paid go back to unpaid, so the seed users stay non-members for other classes.
        for (ReplacementServer.Order o : paid) {
            o.status = 0;
        }
    }

    private void waitFor(BooleanSupplier condition, long ms) {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
            runner.run(100);
        }
        assertTrue("condition not reached in " + ms + " ms", condition.getAsBoolean());
    }

    private PlayerActivity openVideo(String[] tile) {
        ActivityIntentUtil.getInstance().startPlayerActivity(home, tile[0], tile[1], tile[2]);
        List<Activity> launched = runner.run(100);
        assertEquals(1, launched.size());
        return (PlayerActivity) launched.get(0);
    }

    /** Opens a video tile and waits until the player has prepared and started. */
    private PlayerActivity play(String[] tile) {
        PlayerActivity player = openVideo(tile);
        waitFor(() -> playing(player), 5000);
        return player;
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    private static boolean playing(Activity a) {
        return !visible(a, R.id.progress_loading) && player() != null && player().isPlaying();
    }

    /** The shared player the screen plays through. */
    private static OTVMediaPlayer3 player() {
        return MediaPlayerFactory3.getInstance(null, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void press(Activity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Holds a key: the first press and then the given number of auto-repeats. */
    private static void hold(Activity a, int keyCode, int repeats) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= repeats; i++) {
            a.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, i));
        }
        a.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, keyCode, 0));
    }

    /** The phone's part: reads the QR code on screen and opens what it names. */
    private static String scan(Activity a, int id, String extraQuery) throws Exception {
        String url = TvUser.readQr(a, id);
        if (extraQuery == null) {
            return url;
        }
        try (InputStream in = new URL(url + extraQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Positions read around key handling: Robolectric's clock may step a frame meanwhile. */
    private static void assertNear(int expectedMs, int actualMs) {
        assertEquals(expectedMs, actualMs, 100);
    }

        /** "HH:mm:ss" as the player's labels show it. */
    private static String time(int ms) {
        int s = ms / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static int seconds(String hms) {
        String[] f = hms.split(":");
        return Integer.parseInt(f[0]) * 3600 + Integer.parseInt(f[1]) * 60 + Integer.parseInt(f[2]);
    }

    private static List<String> rewardEvents() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YbkSDK")) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void aVideoTilePlaysPausesSeeksAndLeavesOnTheSecondBack() {
        PlayerActivity p = play(FREE_VIDEO);
        runner.run(1000);

        // OK pauses: the panel shows where it stopped and how long the video is.
        press(p, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(visible(p, R.id.seek_view));
        assertTrue(visible(p, R.id.pause_image));
        assertFalse(player().isPlaying());
        SeekBar bar = p.findViewById(R.id.seek_bar);
        int stopped = bar.getProgress();
        assertTrue(stopped >= 1000);
        assertEquals(time(stopped), text(p, R.id.current_position_time));
        assertEquals("00:10:00", text(p, R.id.duration_time));
        assertEquals(600000, bar.getMax());
        runner.run(1000);
        assertEquals(stopped, player().getCurrentPosition());

        // OK again plays on and hides the panel.
        press(p, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player().isPlaying());
        assertFalse(visible(p, R.id.seek_bottom_panel));
        assertFalse(visible(p, R.id.pause_image));

        // Holding Right moves 15 s per repeat; the first press alone does not seek.
        hold(p, KeyEvent.KEYCODE_DPAD_RIGHT, 2);
        assertTrue(visible(p, R.id.seek_view));
        assertTrue(visible(p, R.id.seek_bottom_panel));
        assertNear(stopped + 30000, bar.getProgress());
        assertEquals(time(bar.getProgress()), text(p, R.id.current_position_time));
        // A second after the key is let go the player jumps there and the time runs on.
        runner.run(2500);
        int at = player().getCurrentPosition();
        assertTrue(at >= stopped + 30000 + 1000 && at <= stopped + 30000 + 2000);
        assertTrue(seconds(text(p, R.id.current_position_time)) * 1000 > stopped + 30000);
        // Holding Left goes back 15 s per repeat.
        int before = player().getCurrentPosition();
        hold(p, KeyEvent.KEYCODE_DPAD_LEFT, 1);
        assertNear(before - 15000, bar.getProgress());
        // The panel hides 4 s after the seek is applied.
        runner.run(5200);
        assertFalse(visible(p, R.id.seek_bottom_panel));
        assertTrue(player().isPlaying());

        // Back once warns, Back again within 2 s leaves.
        press(p, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次返回首页", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        press(p, KeyEvent.KEYCODE_BACK);
        assertTrue(p.isFinishing());
    }

    @Test
    public void aRefusedVideoShowsTheLoginPanelAndPlaysOnceAMemberScans() throws Exception {
        PlayerActivity p = openVideo(PAID_VIDEO);
        ImageView code = p.findViewById(R.id.code_image);
        waitFor(() -> visible(p, R.id.WechatLogin) && code.getDrawable() != null, 5000);
        assertFalse(visible(p, R.id.rlIncludeBuyProduct1));
        assertTrue(visible(p, R.id.progress_loading));

        // The seed's member (user 2) scans the code with the phone.
        assertEquals("OK 会员用户", scan(p, R.id.code_image, "&user=2"));
        waitFor(() -> visible(p, R.id.ivLoginSuccess), 5000);
        waitFor(() -> !visible(p, R.id.WechatLogin) && playing(p), 5000);
        assertEquals("oU100002", AcKeeper.getOpenId(p));
        assertEquals(600000, player().getDuration());
    }

    @Test
    public void aLoggedInNonMemberGetsThePaymentCodeAndPlaysOncePaid() throws Exception {
        AcKeeper.setUserInfo(RuntimeEnvironment.getApplication(), "1", "测试用户", "", "13800000001", "oU100001", "0", "0");
        PlayerActivity p = openVideo(PAID_VIDEO);
        ImageView payCode = p.findViewById(R.id.ivBuyCode);
        waitFor(() -> visible(p, R.id.rlIncludeBuyProduct1) && payCode.getDrawable() != null, 5000);
        assertFalse(visible(p, R.id.WechatLogin));
        List<String> shown = AppRunner.texts(p);
        assertTrue(shown.toString(), shown.contains("VIP会员 / 包月"));
        assertTrue(shown.toString(), shown.contains("原价15元"));
        assertTrue(shown.toString(), shown.contains("15"));

        runner.run(6000);
        assertTrue(visible(p, R.id.rlIncludeBuyProduct1));
        assertTrue(visible(p, R.id.progress_loading));
        // The code is the first product's order; the billing stand-in leaves it unpaid. It is read
        // once the page has had the replies to both orders it makes on opening.
        String url = scan(p, R.id.ivBuyCode, null);
        String orderNo = url.substring(url.indexOf("pr=") + 3);
        ReplacementServer.Order order = AppRunner.server().orders().get(orderNo);
        assertEquals("p101", order.product_id);
        assertEquals("oU100001", order.open_id);

        paid.add(order);
        order.status = 2;
        // The screen asks every 5 s; on a loaded machine the answer may take another period.
        waitFor(() -> visible(p, R.id.ivBuySuccess), 11000);
        waitFor(() -> !visible(p, R.id.rlIncludeBuyProduct1) && playing(p), 5000);
    }

    @Test
    public void aRedeemCodeInThePurchasePanelUnlocksTheVideo() {
        AcKeeper.setUserInfo(RuntimeEnvironment.getApplication(), "1", "测试用户", "", "13800000001", "oU100001", "0", "0");
        PlayerActivity p = openVideo(PAID_VIDEO);
        waitFor(() -> visible(p, R.id.rlIncludeBuyProduct1), 5000);

        EditText field = p.findViewById(R.id.etExchange);
        field.requestFocus();
        field.setText("KD5C7E90");
        TextView sure = p.findViewById(R.id.tvSureExchange);
        assertTrue(sure.isShown());
        Set<String> before = new HashSet<>(AppRunner.server().orders().keySet());
        sure.performClick();
        waitFor(() -> "兑换成功".equals(text(p, R.id.tvExchange)), 5000);
        for (ReplacementServer.Order o : AppRunner.server().orders().values()) {
            if (!before.contains(o.order_no) && o.status == 2) {
                paid.add(o);
            }
        }
        // Three seconds later both panels close and the rights are checked again.
        waitFor(() -> !visible(p, R.id.rlIncludeBuyProduct1) && playing(p), 6000);
    }

    @Test
    public void aPictureTileShowsItsImageAndKeysKeepTheScreenSaverAway() {
        String img = AppRunner.server().baseUrl() + "img/p3001.png";
        ActivityIntentUtil.getInstance().startBigImgActivity(home, img);
        List<Activity> launched = runner.run(100);
        assertEquals(1, launched.size());
        BigImageActivity big = (BigImageActivity) launched.get(0);
        ImageView view = big.findViewById(R.id.iv_big_img);
        waitFor(() -> view.getDrawable() != null, 5000);

        int before = runner.startCommands.size();
        press(big, KeyEvent.KEYCODE_DPAD_DOWN);
        runner.run(500);
        press(big, KeyEvent.KEYCODE_DPAD_DOWN);
        runner.run(900);
        assertEquals(before, runner.startCommands.size());
        runner.run(200);
        Intent saver = runner.startCommands.get(before);
        assertEquals(ScreenService.class.getName(), saver.getComponent().getClassName());
        assertEquals(0, saver.getIntExtra("type", -1));

        press(big, KeyEvent.KEYCODE_BACK);
        assertTrue(big.isFinishing());
    }

    @Test
    public void seekingStopsAtTheStartAndThreeSecondsBeforeTheEnd() {
        PlayerActivity p = play(FREE_VIDEO);
        runner.run(1000);
        SeekBar bar = p.findViewById(R.id.seek_bar);

        hold(p, KeyEvent.KEYCODE_DPAD_LEFT, 1);
        assertEquals(1, bar.getProgress());
        assertEquals("00:00:00", text(p, R.id.current_position_time));

        // The same burst goes on to the right, past the end.
        hold(p, KeyEvent.KEYCODE_DPAD_RIGHT, 45);
        assertEquals(597000, bar.getProgress());
        assertEquals("00:09:57", text(p, R.id.current_position_time));
        runner.run(1200);
        assertTrue(player().getCurrentPosition() >= 597000);
    }

    @Test
    public void atTheEndTheVideoStopsOnScreenAndOkPlaysItAgain() {
        PlayerActivity p = play(FREE_VIDEO);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        runner.run(200);
        assertFalse(player().isPlaying());
        assertEquals(600000, player().getCurrentPosition());
        assertFalse(p.isFinishing());
        // Held Right does nothing on a finished video.
        hold(p, KeyEvent.KEYCODE_DPAD_RIGHT, 2);
        assertFalse(visible(p, R.id.seek_view));

        press(p, KeyEvent.KEYCODE_DPAD_CENTER);
        press(p, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player().isPlaying());
        runner.run(1000);
        assertTrue(player().getCurrentPosition() < 2000);
    }

    @Test
    public void watchTimeIsReportedOnLeavingAndCappedAtFiveMinutes() {
        long opened = System.currentTimeMillis();
        PlayerActivity p = play(FREE_VIDEO);
        runner.run(2500);
        // The reporter's first run, 100 ms after play starts, has less than 2 s to report.
        assertEquals(List.of(), rewardEvents());

        press(p, KeyEvent.KEYCODE_BACK);
        press(p, KeyEvent.KEYCODE_BACK);
        waitFor(() -> rewardEvents().size() == 1, 2000);
        String event = rewardEvents().get(0);
        // address, event type 3, the tile's id, watched seconds
        assertTrue(event, event.matches("fireUserEvent 0x\\S* 3 300 \\d+"));
        int seconds = Integer.parseInt(event.substring(event.lastIndexOf(' ') + 1));
        assertTrue(event, seconds >= 2 && seconds <= (System.currentTimeMillis() - opened) / 1000);

        // One report holds at most 300 s; nothing is sent for no time or no video.
        long now = System.currentTimeMillis();
        p.fireUserEvent(now, "300", 0);
        p.fireUserEvent(now, "", 100);
        p.fireUserEvent(now, "300", 420);
        waitFor(() -> rewardEvents().size() == 2, 2000);
        assertTrue(rewardEvents().get(1).endsWith(" 3 300 300"));
    }

    @Test
    public void aFailedRightsCheckToastsAndPlaysNothing() throws Exception {
        PlayerActivity p;
        try (AutoCloseable down = AppRunner.serverDown()) {
            p = openVideo(FREE_VIDEO);
            waitFor(() -> "该频道正在开小差，请切换频道重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        }
        assertTrue(visible(p, R.id.progress_loading));
        assertFalse(visible(p, R.id.WechatLogin));
        assertFalse(visible(p, R.id.rlIncludeBuyProduct1));
    }
}
