package com.dralador.kdds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.ui.activity.player.LVPLPlayActivity;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.DecodingKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.SettingKeeper;
import com.dralador.kdds.util.SignalSourceKeeper;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.kdds.util.UploadKeeper;
import com.dralador.kdds.view.WheelView;
import com.dralador.player.OTVPlayer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live player's other jobs: favourites, share codes, time-shift, catch-up, the login and
 * purchase panels of a refused channel, the side menus and the Menu-key quick settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveExtrasTest {
    private AppRunner runner;
    private int hitMark;

    /** Before App is created, so the beacon address App sets points at the replacement server. */
    @BeforeClass
    public static void startServer() {
        AppRunner.server();
    }

    @Before
    public void setUp() {
        runner = new AppRunner();
        // A television's screen, which the player's layout is drawn for.
        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-land-television-mdpi");
        // A TV has no touch screen: the remote's keys move the focus from the start.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        hitMark = AppRunner.server().trackerHits.size();
    }

    @After
    public void tearDown() {
        // The screens of this test stop their timers, as when the app closes.
        runner.closeAll();
        OTVPlayer.forceUseSoftware(false);
        // Each test starts with no orders, so a code redeemed in one gives no membership to the next.
        AppRunner.server().orders().clear();
    }

    /**
     * The device authentication the start screen does, then the player opened on a channel the
     * way the program opens it (elder mode and the home screen use ActivityIntentUtil).
     */
    private Activity startLive(String channelId, String name) throws InterruptedException {
        MacKeeper.setMac(IpUtil.getIptvMacString(RuntimeEnvironment.getApplication()));
        Thread auth = new Thread(() -> new DataLoader().appAuth());
        auth.start();
        auth.join();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityIntentUtil.getInstance().startLVPLActivity(caller, channelId, name, channelId, false, false, false);
        List<Activity> launched = runner.run(100);
        assertEquals(1, launched.size());
        Activity live = launched.get(0);
        assertTrue(live instanceof LVPLPlayActivity);
        assertTrue(await(() -> shown(live, R.id.rlChannelTips) && !shown(live, R.id.rl_progress_loading)
                || shown(live, R.id.fullScreenWechatLogin) || shown(live, R.id.rlIncludeBuyProduct1), 3000));
        return live;
    }

    /** Lets the app run until the condition holds, for at most the given time. */
    private boolean await(java.util.function.BooleanSupplier condition, long millis) {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
            runner.run(100);
        }
        return condition.getAsBoolean();
    }

    /** Presses a remote key: down and up through the window, as the system delivers them. */
    private void key(Activity activity, int keyCode) {
        android.view.ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        long now = SystemClock.uptimeMillis();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        ShadowLooper.idleMainLooper();
        root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        // OK opens the channel menu half a second later.
        runner.run(keyCode == KeyEvent.KEYCODE_DPAD_CENTER ? 600 : 300);
    }

    private void keys(Activity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            key(activity, keyCode);
        }
    }

    /** Clicks a button of the screen, as OK on it does. */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        runner.run(100);
    }

    /** Opens the channel menu and moves left into its first column, the blocks. */
    private void openBlocks(Activity activity) {
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        View blocks = activity.findViewById(R.id.recyclerOne);
        for (int i = 0; i < 3 && !(shown(activity, R.id.recyclerOne) && blocks.hasFocus()); i++) {
            key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertTrue(blocks.hasFocus());
    }

    /** Opens the side menu and moves down to its entry at the given place (0 is 直播). */
    private void openSide(Activity activity, int entry) {
        openBlocks(activity);
        key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(activity.findViewById(R.id.btnLive).hasFocus());
        for (int i = 0; i < entry; i++) {
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }

    /** A user who logged in on this box before: seed user 1, no membership. */
    private static void loggedIn() {
        AcKeeper.setUserInfo(RuntimeEnvironment.getApplication(), "1", "测试用户", "", "13800000001", "oU100001", "0", "0");
    }

    /** A call to the replacement server with the box's token, as the app makes it. */
    private static String api(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.server().baseUrl() + pathAndQuery).openConnection();
        c.setRequestProperty("Authorization", TokenKeeper.getToken());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The newest stream's first playback beacon (t.gif, its query decoded) the server received in this
     * test. The tracker sends from a pool, so an ended stream's last beacon may arrive after it.
     */
    private String lastBeacon() {
        String beacon = "";
        List<String> hits = AppRunner.server().trackerHits;
        synchronized (hits) {
            for (String hit : hits.subList(hitMark, hits.size())) {
                if (hit.startsWith("/t.gif?") && hit.contains("&sn=0&")) {
                    beacon = hit;
                }
            }
        }
        return beacon;
    }

    /** What a phone reads from the QR code shown in the image view, once it is there. */
    private String qr(Activity activity, int id) throws Exception {
        ImageView image = activity.findViewById(id);
        assertTrue(await(() -> image.getDrawable() instanceof BitmapDrawable, 2000));
        return TvUser.readQr(activity, id);
    }

    /** The phone's scan of the login QR code: requests its URL, as the given seed user if any. */
    private String scan(Activity activity, int id, String user) throws Exception {
        String url = qr(activity, id) + (user == null ? "" : "&user=" + user);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean shown(Activity activity, int id) {
        View v = activity.findViewById(id);
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** The texts of the visible TextViews under a view. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> texts(Activity activity, int id) {
        return texts(activity.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void leftFromTheMenuLandsOnTheBlockOfTheChannels() throws Exception {
        Activity live = startLive("1001", "综合频道");
        openBlocks(live);
        assertEquals(List.of("全部频道"), texts(live.getWindow().getDecorView().findFocus()));
        assertEquals(List.of("综合", "体育", "影视"), texts(live, R.id.recyclerTwo));
    }

    @Test
    public void favouriteTogglesTheChannelAndFillsTheFavouritesBlock() throws Exception {
        Activity live = startLive("1001", "综合频道");
        key(live, KeyEvent.KEYCODE_MENU);
        assertEquals("添加收藏", text(live, R.id.tvFavorite));
        // Not logged in: the favourite asks for the full-screen QR login first.
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(live, R.id.fullScreenWechatLogin));
        assertTrue(scan(live, R.id.code_image, null).startsWith("OK"));
        assertTrue(await(() -> "取消收藏".equals(text(live, R.id.tvFavorite)), 7000));
        assertTrue(AcKeeper.isLogin(live));
        assertEquals("添加成功～～", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(live, R.id.changeSignalSource));

        // The favourites block, first in the channel tree, now lists the channel.
        key(live, KeyEvent.KEYCODE_BACK);
        assertFalse(shown(live, R.id.changeSignalSource));
        openBlocks(live);
        assertEquals("我的收藏", texts(live, R.id.recyclerOne).get(0));
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(await(() -> texts(live, R.id.recyclerTwo).contains("综合频道"), 1000));
        // Up at the top of the favourites, the only block that lists channels itself, stays in it.
        keys(live, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(texts(live.getWindow().getDecorView().findFocus()).contains("综合频道"));

        // The quick menu shows the state; OK again removes the favourite.
        keys(live, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU);
        assertEquals("取消收藏", text(live, R.id.tvFavorite));
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(await(() -> "添加收藏".equals(text(live, R.id.tvFavorite)), 1000));
    }

    @Test
    public void shareCodeAddsChannelsToTheOwnBlock() throws Exception {
        Activity live = startLive("1001", "综合频道");
        // 清单 asks a new user to log in with its own QR code first.
        openSide(live, 2);
        assertTrue(live.findViewById(R.id.ll_add_program).hasFocus());
        assertTrue(await(() -> shown(live, R.id.rlUserLogin), 1000));
        assertTrue(scan(live, R.id.codeUserImage, null).startsWith("OK"));
        assertTrue(await(() -> shown(live, R.id.rl_add_program), 7000));
        key(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(live.findViewById(R.id.tv_num1).hasFocus());
        for (int id : new int[]{R.id.tv_num2, R.id.tv_num4, R.id.tv_num6, R.id.tv_num8, R.id.tv_num1, R.id.tv_num0}) {
            click(live, id);
        }
        assertEquals("0", text(live, R.id.ed_num6));
        click(live, R.id.tv_commit);
        assertTrue(await(() -> "添加成功，可在频道菜单中观看～".equals(ShadowToast.getTextOfLatestToast()), 1000));
        assertEquals("", text(live, R.id.ed_num1));

        // The last block of the channel menu, 自建频道, now holds the shared group.
        key(live, KeyEvent.KEYCODE_BACK);
        openBlocks(live);
        keys(live, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("自建频道", texts(live, R.id.recyclerOne).get(2));
        assertTrue(await(() -> texts(live, R.id.recyclerTwo).equals(List.of("朋友的频道")), 1000));
        // Up at the top of the first group of 全部频道 goes on to the next block of groups up, 自建频道.
        keys(live, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(texts(live, R.id.recyclerTwoChannel).contains("综合"));
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(await(() -> texts(live, R.id.recyclerTwoChannel).equals(List.of("朋友的频道")), 1000));
    }

    @Test
    public void aShareCodeNeedsSixDigitsTheServerKnows() throws Exception {
        loggedIn();
        Activity live = startLive("1001", "综合频道");
        String shareBlock = "supportcloud-user-producer/favorite/getFavoritesByType?userId=oU100001&element_type=Classify";
        String shared = api(shareBlock);
        openSide(live, 2);
        key(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int id : new int[]{R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5}) {
            click(live, id);
        }
        click(live, R.id.tv_commit);
        assertEquals("请输入六位数分享码～", ShadowToast.getTextOfLatestToast());
        click(live, R.id.tv_num9);
        click(live, R.id.tv_cancel);
        assertEquals("", text(live, R.id.ed_num6));
        click(live, R.id.tv_num6);
        click(live, R.id.tv_commit);
        // 123456 is no share code: the message says so and the digits stay for editing.
        assertTrue(await(() -> "功能暂未开放，敬请期待".equals(ShadowToast.getTextOfLatestToast()), 1000));
        assertEquals("6", text(live, R.id.ed_num6));
        assertEquals(shared, api(shareBlock));
    }

    @Test
    public void timeShiftGoesBackOnTheChannelAndReturnsToLive() throws Exception {
        Activity live = startLive("1001", "综合频道");
        key(live, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(shown(live, R.id.time_seek_bottom_panel));
        SeekBar bar = live.findViewById(R.id.time_seek_bar);
        assertEquals(7200000, bar.getMax());
        assertEquals(7190000, bar.getProgress());
        // The markers are the programmes of the last two hours from getTimeShiftProgram.
        assertTrue(await(() -> !texts(live, R.id.ll_add_program_name).isEmpty(), 1000));
        key(live, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(7180000, bar.getProgress());
        // Two seconds after the last key the channel plays from that point.
        String start = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "T";
        assertTrue(await(() -> lastBeacon().contains("&vurl=" + AppRunner.server().baseUrl() + "media/1001.m3u8&starttime=" + start), 3500));
        key(live, KeyEvent.KEYCODE_BACK);
        assertEquals("您已退出时移，正在进入直播", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSeekOfATimeShiftPlaysAtTheTimeTheBarShows() throws Exception {
        Activity live = startLive("1001", "综合频道");
        SeekBar bar = live.findViewById(R.id.time_seek_bar);
        keys(live, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(7180000, bar.getProgress());
        assertPlaysAtTheBar(live);
        // A second seek in the same time-shift: each press moves the bar by one 10 s step.
        keys(live, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(7150000, bar.getProgress());
        key(live, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(7160000, bar.getProgress());
        assertPlaysAtTheBar(live);
    }

    /** Once the seek ends (its panel hides), the channel plays from the time the bar showed, and has loaded. */
    private void assertPlaysAtTheBar(Activity live) {
        assertTrue(await(() -> !shown(live, R.id.time_seek_bottom_panel), 3000));
        String at = "&vurl=" + AppRunner.server().baseUrl() + "media/1001.m3u8&starttime=";
        String time = "T" + text(live, R.id.tvSeekTime).replace(":", "") + "&";
        assertTrue(await(() -> lastBeacon().contains(at) && lastBeacon().contains(time) && !shown(live, R.id.rl_progress_loading), 1500));
    }

    @Test
    public void reviewPlaysAPastProgrammeOfTheChosenDate() throws Exception {
        Activity live = startLive("1001", "综合频道");
        // Right from the channel in the menu opens its catch-up: dates, then that day's programmes.
        keys(live, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(await(() -> live.findViewById(R.id.review_recyclerProgram).hasFocus(), 1000));
        assertTrue(shown(live, R.id.llRvReview));
        assertTrue(texts(live, R.id.review_recycler_channel).containsAll(List.of("综合频道", "新闻频道")));
        List<String> dates = texts(live, R.id.review_recycler_date);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")), dates.get(1));
        // the seed's titles move on by one each day, so the programme at 01:00 is read from its row
        RecyclerView programmes = live.findViewById(R.id.review_recyclerProgram);
        List<String> second = texts(programmes.findViewHolderForAdapterPosition(1).itemView);
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(second, texts(live.getWindow().getDecorView().findFocus()));
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(await(() -> !shown(live, R.id.llRvReview), 1000));
        String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        assertTrue(await(() -> lastBeacon().contains("&vurl=" + AppRunner.server().baseUrl() + "media/1001.m3u8?playseek=" + day + "010000-" + day + "020000&"), 1500));
        // Playing catch-up, OK brings back the review menu at the programme being played.
        runner.run(500);
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(live, R.id.llRvReview));
        assertEquals(second, texts(live.getWindow().getDecorView().findFocus()));
    }

    @Test
    public void reviewDatesRunFromTodayBackSevenDays() throws Exception {
        Activity live = startLive("1001", "综合频道");
        keys(live, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(await(() -> live.findViewById(R.id.review_recyclerProgram).hasFocus(), 1000));
        RecyclerView programmes = live.findViewById(R.id.review_recyclerProgram);
        // Today lists only the programmes that have started: one an hour since midnight.
        assertEquals(LocalTime.now().getHour() + 1, programmes.getAdapter().getItemCount());
        key(live, KeyEvent.KEYCODE_DPAD_LEFT);
        RecyclerView dates = live.findViewById(R.id.review_recycler_date);
        assertTrue(dates.hasFocus());
        assertEquals(7, dates.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // The oldest date is six days back, with a whole day of programmes; down stops there.
        View oldest = live.getWindow().getDecorView().findFocus();
        assertEquals(6, dates.getChildAdapterPosition(oldest));
        assertEquals(LocalDate.now().minusDays(6).format(DateTimeFormatter.ofPattern("MM-dd")), texts(oldest).get(1));
        assertTrue(await(() -> programmes.getAdapter().getItemCount() == 24, 1000));
    }

    @Test
    public void aRefusedChannelAsksForLoginThenSellsItUntilPaid() throws Exception {
        Activity live = startLive("1003", "体育频道");
        // Not logged in: the full-screen QR login.
        assertTrue(shown(live, R.id.fullScreenWechatLogin));
        assertTrue(scan(live, R.id.code_image, null).startsWith("OK"));
        // Logged in without rights: the products of productlist and the payment QR of the first.
        assertTrue(await(() -> shown(live, R.id.rlBuyCode), 9000));
        assertFalse(shown(live, R.id.fullScreenWechatLogin));
        assertTrue(AppRunner.texts(live).contains("微信扫码解锁体育频道"));
        String pay = qr(live, R.id.ivBuyCode);
        ReplacementServer.Order order = AppRunner.server().orders().get(pay.substring(pay.indexOf("pr=") + 3));
        assertEquals("p101", order.product_id);
        // The order is polled every 5 s; an unpaid order leaves the channel locked.
        runner.run(5500);
        assertTrue(shown(live, R.id.rlIncludeBuyProduct1));
        order.status = 2;
        assertTrue(await(() -> !shown(live, R.id.rlIncludeBuyProduct1), 8000));
        assertTrue(await(() -> texts(live, R.id.rlChannelTips).containsAll(List.of("1003", "体育频道")), 2000));
    }

    @Test
    public void aRefusedChannelChosenInTheMenuAsksBesideTheList() throws Exception {
        Activity live = startLive("1001", "综合频道");
        // In the menu: left to the groups, down to 体育, right to its channel, OK.
        keys(live, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(texts(live.getWindow().getDecorView().findFocus()).contains("体育频道"));
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        // Not logged in: the half-screen QR login beside the list, which stays open.
        assertTrue(await(() -> shown(live, R.id.rlLoginHalfLive), 2000));
        assertTrue(shown(live, R.id.llRv));
        assertTrue(scan(live, R.id.codeImageHalf, null).startsWith("OK"));
        // Logged in without rights: the half-screen products and payment QR.
        assertTrue(await(() -> shown(live, R.id.rlBuyCodeHalfLive), 9000));
        assertTrue(AppRunner.texts(live).contains("微信扫码解锁体育频道"));
        assertFalse(shown(live, R.id.rlLoginHalfLive));
    }

    @Test
    public void theLoginQrCodeExpiresAfterAMinute() throws Exception {
        TestScheduler clock = new TestScheduler();
        try {
            // The app's timers run on this clock from here on.
            RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
            TvUser.watchIo();
            Activity live = startLive("1003", "体育频道");
                String first = qr(live, R.id.code_image);
            TvUser.atRest();
            clock.advanceTimeBy(59, TimeUnit.SECONDS);
            runner.run(100);
            assertFalse(shown(live, R.id.llCodeExpire));
            TvUser.atRest();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            runner.run(100);
            assertTrue(shown(live, R.id.llCodeExpire));
            // Polling has stopped: a scan of the expired code logs nobody in.
            assertTrue(scan(live, R.id.code_image, null).startsWith("OK"));
            runner.run(3500);
            assertFalse(AcKeeper.isLogin(live));
            // OK asks for a new code.
            key(live, KeyEvent.KEYCODE_DPAD_CENTER);
            assertFalse(shown(live, R.id.llCodeExpire));
            assertFalse(first.equals(qr(live, R.id.code_image)));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void closingTheLoginPanelStopsItsPolling() throws Exception {
        Activity live = startLive("1003", "体育频道");
        qr(live, R.id.code_image);
        key(live, KeyEvent.KEYCODE_BACK);
        assertFalse(shown(live, R.id.fullScreenWechatLogin));
        assertTrue(scan(live, R.id.code_image, null).startsWith("OK"));
        runner.run(3500);
        assertFalse(AcKeeper.isLogin(live));
    }

    @Test
    public void aUserOfAnotherOperatorChannelReauthenticatesAndRestartsHome() throws Exception {
        Activity live = startLive("1003", "体育频道");
        String token = TokenKeeper.getToken();
        assertTrue(scan(live, R.id.code_image, "3").startsWith("OK"));
        List<Activity> launched = new ArrayList<>();
        for (int i = 0; i < 80 && launched.isEmpty(); i++) {
            launched = runner.run(100);
        }
        assertTrue(launched.get(0) instanceof MainActivity);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launched.get(0).getIntent().getFlags());
        assertEquals("21", ChannelIdKeeper.getShortChannelId());
        assertFalse(token.equals(TokenKeeper.getToken()));
    }

    @Test
    public void aRedeemCodeOnThePurchasePanelUnlocksTheChannel() throws Exception {
        loggedIn();
        Activity live = startLive("1003", "体育频道");
        assertTrue(await(() -> shown(live, R.id.rlBuyCode), 3000));
        EditText code = live.findViewById(R.id.etExchange);
        code.setText("WRONG123");
        click(live, R.id.tvSureExchange);
        assertTrue(await(() -> shown(live, R.id.tvExchange), 1000));
        assertTrue(text(live, R.id.tvExchange).startsWith("兑换失败"));
        assertTrue(await(() -> shown(live, R.id.etExchange), 5500));
        code.setText("KD5C7E90");
        click(live, R.id.tvSureExchange);
        assertTrue(await(() -> shown(live, R.id.tvExchange), 1000));
        assertEquals("兑换成功", text(live, R.id.tvExchange));
        // Three seconds later the channel is asked for again and now plays.
        assertTrue(await(() -> texts(live, R.id.rlChannelTips).containsAll(List.of("1003", "体育频道")), 4500));
        assertFalse(shown(live, R.id.rlIncludeBuyProduct1));
    }

    @Test
    public void mineShowsTheUserAndOrdersAndLogsOut() throws Exception {
        loggedIn();
        Activity live = startLive("1001", "综合频道");
        // An order the user has: a code redeemed on the phone.
        assertTrue(api("supportcloud-user-producer/order/createTicketOrder?code=KD2B6D44&openid=oU100001&device=TV").contains("兑换成功"));
        openSide(live, 1);
        assertTrue(live.findViewById(R.id.btnUser).hasFocus());
        assertTrue(await(() -> texts(live, R.id.order_list).contains("时移回看/7天体验"), 1500));
        assertTrue(texts(live, R.id.rlUser).contains("测试用户"));
        String code = text(live, R.id.tvCode1) + text(live, R.id.tvCode2) + text(live, R.id.tvCode3) + text(live, R.id.tvCode4);
        assertTrue(api("supportcloud-user-producer/order/invitationSave?openid=oU100001").contains("\"" + code + "\""));
        keys(live, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(live, R.id.rlLoginOut));
        key(live, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(AcKeeper.isLogin(live));
        assertTrue(live.isFinishing());
        // Opened without a home screen below it, the player leaves to the home screen.
        assertTrue(runner.current() instanceof MainActivity);
    }

    @Test
    public void vipSellsProductsAndRedeemsCodes() throws Exception {
        loggedIn();
        Activity live = startLive("1001", "综合频道");
        openSide(live, 3);
        assertTrue(live.findViewById(R.id.ll_vip).hasFocus());
        assertTrue(await(() -> shown(live, R.id.ivIncludeVipBuyProductCode), 2000));
        assertTrue(texts(live, R.id.rlIncludeVipBuyProduct).contains("VIP会员 / 包月"));
        String pay = qr(live, R.id.ivIncludeVipBuyProductCode);
        assertEquals("p101", AppRunner.server().orders().get(pay.substring(pay.indexOf("pr=") + 3)).product_id);
        click(live, R.id.tvIncludeVipBuyProductGoExchange);
        assertTrue(shown(live, R.id.rlIncludeVipExchangeProduct));
        ((EditText) live.findViewById(R.id.etIncludeVipExchange)).setText("KD8A3F21");
        click(live, R.id.tvIncludeVipSureExchange);
        assertTrue(await(() -> "兑换成功".equals(text(live, R.id.tvIncludeVipExchange)), 1000));
    }

    @Test
    public void activitySettingsAndContactPanels() throws Exception {
        Activity live = startLive("1001", "综合频道");
        openSide(live, 4);
        assertTrue(shown(live, R.id.rl_activity));
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(shown(live, R.id.llSetting));
        assertEquals("正向", text(live, R.id.tvSequence));
        keys(live, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("反向", text(live, R.id.tvSequence));
        assertEquals("desc", SettingKeeper.getSequence());
        // The manual update check finds this version current; the guide shows the box's MAC.
        keys(live, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        keys(live, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(live, R.id.rlGuideLayout));
        assertEquals("Mac地址：" + MacKeeper.getMac(), text(live, R.id.tv_mac));
        keys(live, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(shown(live, R.id.rlGuideLayout));
        keys(live, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(shown(live, R.id.rlContact));
    }

    @Test
    public void menuKeyQuickSettings() throws Exception {
        loggedIn();
        // The home screen keeps the log-upload keys from user/getak.
        UploadKeeper.setAKSK("local-ak-0001", "local-sk-0001");
        Activity live = startLive("1001", "综合频道");
        // Signal source 2 of a channel that has two.
        keys(live, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, SignalSourceKeeper.getSignalSource());
        assertFalse(shown(live, R.id.changeSignalSource));
        // Back from another screen the player asks for the channel again and keeps source 2.
        runner.launch(Activity.class, new Intent()).finish();
        runner.run(1000);
        key(live, KeyEvent.KEYCODE_MENU);
        assertEquals(1, ((WheelView) live.findViewById(R.id.signalRv)).getSelectedItemPosition());
        key(live, KeyEvent.KEYCODE_BACK);
        // Software decoding: applied to the player and stored for the user on the server.
        keys(live, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, DecodingKeeper.getDecoding());
        assertTrue(OTVPlayer.isUseSoftware());
        runner.run(300);
        assertTrue(api("supportcloud-user-producer/user/getDecoding?open_id=oU100001&category=0").contains("\"type\":1"));
        assertTrue(api("supportcloud-user-producer/user/getDecoding?open_id=oU100001&category=1").contains("\"type\":1"));
        // Feedback: the log goes up and the box shows its number.
        runner.run(700);
        keys(live, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(await(() -> shown(live, R.id.llUpdateLogResult), 2000));
        assertTrue(text(live, R.id.tvSubmitCode).startsWith("错误编号为："));
    }
}
