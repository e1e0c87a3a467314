/*
 * Drives the app's background behaviour from outside. Each test starts the app through AppRunner,
 * moves time forward with run or idle, and then checks what launched, what a screen shows, or
 * which requests the replacement server recorded in trackerHits. run takes 100 ms steps and also
 * lets real threads work; idle takes whole minutes on the Rx and looper clocks only. The single
 * TestScheduler stands in for Rx's computation scheduler, so Rx timers fire only when those
 * helpers advance it. setUp installs that scheduler and tearDown removes it, and tearDown also
 * turns off the server's failure switch so one test does not leak into the next.
 */
package com.dralador.kdds;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.ui.activity.DiagnosticInformationActivity;
import com.dralador.kdds.ui.activity.ScreenImgActivity;
import com.dralador.kdds.ui.activity.player.LVPLPlayActivity;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.VideoKeeper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What runs in the background: the screensaver service, the voice-control receiver and the
 * reporting to the tracker. The app's Rx timers run on a clock that advances with Robolectric's
 * main looper, so hours of idle time pass in moments.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * Created fresh in setUp. run, idle and startUntil launch and dispatch through it, and
     * tearDown closes what it opened.
     */
    private AppRunner runner;
    /**
     * Moves only when run or idle call advanceTimeBy, never with wall time, so Rx delays the app
     * schedules are fully under the test's control.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        runner = new AppRunner();
        // Every computation scheduler the app asks Rx for becomes clock. RxJavaPlugins.reset in
        // tearDown removes this hook again.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        TvUser.watchIo();
        // screens of earlier tests, never destroyed, would stay on the app's own stack
        ActivityStackManager.getInstance().activityStack.clear();
    }

    @After
    public void tearDown() {
        runner.closeAll();
        RxJavaPlugins.reset();
        // The switch lives on the object AppRunner.server() returns, not on this test, so it must
        // be put back here or the next test would see failing lookups.
        AppRunner.server().richInfoFails = false;
    }

    /**
     * Lets ms pass on the looper and the Rx clock in 100 ms steps, each with 30 ms of real time
     * for the network and the app's threads.
     */
    private List<Activity> run(long ms) {
        // Example: run(250) loops for t = 0, 100 and 200, so it advances three steps (300 ms)
        // because ms is rounded up to a whole step. run(0) does nothing and returns an empty list.
        List<Activity> launched = new ArrayList<>();
        for (long t = 0; t < ms; t += 100) {
            // These 30 ms are real wall time. They give network replies and the app's own threads
            // a chance to finish, and they are not part of the simulated time.
            AppRunner.sleepReal(30);
            TvUser.atRest();
            // Both clocks advance by the same 100 ms, so Rx timers and looper-posted delays stay
            // in step with each other.
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Activities from every step are kept in order, so a caller can find a screen that
            // opened at any point in the span.
            launched.addAll(runner.dispatch());
        }
        return launched;
    }

    /** Lets idle time pass on the app's clocks only, a minute at a time. */
    private List<Activity> idle(long minutes) {
        // Unlike run there is no real sleep, so network replies get no time to arrive. Example:
        // idle(120) advances both clocks by two hours in 120 steps, almost instantly.
        List<Activity> launched = new ArrayList<>();
        for (long m = 0; m < minutes; m++) {
            TvUser.atRest();
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            launched.addAll(runner.dispatch());
        }
        return launched;
    }

    /**
     * Returns the first launched activity that is an instance of cls, subclasses included. It
     * returns null when none matches, for example when the list is empty.
     */
    private static <T extends Activity> T find(List<Activity> launched, Class<T> cls) {
        for (Activity a : launched) {
            if (cls.isInstance(a)) {
                return cls.cast(a);
            }
        }
        return null;
    }

    /** Starts the app from its launcher, as a returning user, and runs it until cls shows. */
    private <T extends Activity> T startUntil(Class<T> cls) throws Exception {
        // Without this flag the start goes to the guide: in HomeTest a start without it opens
        // GuideActivity.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "firstOpenYXDS", false);
        runner.launchLauncher();
        // Up to 150 rounds of run(100), about 15 s of simulated time, before failing. Each round
        // checks only the activities launched during that round.
        for (int i = 0; i < 150; i++) {
            T found = find(run(100), cls);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " never showed");
    }

    /** Elder mode: the app starts straight into the live player on the last channel, 新闻频道. */
    private LVPLPlayActivity startPlayer() throws Exception {
        // Mode "1" starts the app in the live player, which is why startUntil waits for
        // LVPLPlayActivity. The VideoKeeper values are the stored last channel that player opens
        // on.
        ModeKeeper.setMode("1");
        VideoKeeper.setVideoId("1002");
        VideoKeeper.setVideoName("新闻频道");
        VideoKeeper.setChannelId("1002");
        LVPLPlayActivity player = startUntil(LVPLPlayActivity.class);
        // Three more simulated seconds let the player settle before the test acts, so that, for
        // instance, its page visit can reach the tracker.
        run(3000);
        return player;
    }

    /** The tracker requests of a topic that arrived from index from on. */
    private static List<String> hits(int from, String topic) {
        // from is an index taken from trackerHits.size() before the action under test, so only
        // later requests count. subList throws if from exceeds the current size.
        List<String> all = AppRunner.server().trackerHits;
        List<String> out = new ArrayList<>();
        // The copy is made while holding the list's own monitor, so additions made by code that
        // synchronizes on the same list cannot interleave with the read.
        synchronized (all) {
            for (String hit : all.subList(from, all.size())) {
                // The trailing &msg= bounds the topic. Example: topic=app_metric&msg= does not
                // match a request for topic app_metric_x.
                if (hit.startsWith("/collection.gif?appid=920024&topic=" + topic + "&msg=")) {
                    out.add(hit);
                }
            }
        }
        return out;
    }

    private static void press(Activity activity, int keyCode) {
        // A full DOWN then UP pair, as a remote sends it, dispatched directly to the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Sends a voice assistant's broadcast to the app. */
    private static void voice(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app's package. Idling the main looper
        // afterwards delivers it and runs what the receiver posts, so callers can assert at once.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void idleTimeOpensTheScreensaverAndAnyKeyClosesIt() throws Exception {
        MainActivity home = startUntil(MainActivity.class);
        // 119 idle minutes show no screensaver and the 120th opens it, so the threshold is two
        // hours without a key.
        assertNull(find(idle(119), ScreenImgActivity.class));
        ScreenImgActivity saver = find(idle(1), ScreenImgActivity.class);
        assertNotNull(saver);
        // One real-time-paced second lets the screensaver fetch its picture from the server.
        run(1000);
        // the first screensaver ad (slot 4) from the server: its picture's colour
        Bitmap shown = ((BitmapDrawable) ((ImageView) saver.findViewById(R.id.image)).getDrawable()).getBitmap();
        // & binds tighter than |, so this is opaque alpha combined with the low 24 bits of the
        // path's hashCode. That colour ties the pixel to that one picture and not to another ad.
        assertEquals(0xFF000000 | "/img/ad-saver1.png".hashCode() & 0xFFFFFF, shown.getPixel(0, 0));

        press(saver, KeyEvent.KEYCODE_DPAD_DOWN);
        // Any key closes only the screensaver; the home screen under it stays open.
        assertTrue(saver.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aKeyPressStartsTheIdleTimeAgain() throws Exception {
        MainActivity home = startUntil(MainActivity.class);
        idle(100);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The home screen has had 100 + 119 = 219 idle minutes by now, so no saver here proves the
        // key restarted the two-hour count. Two more minutes reach 121 since the key.
        assertNull(find(idle(119), ScreenImgActivity.class));
        showsItsPicture(find(idle(2), ScreenImgActivity.class));
    }

    @Test
    public void thePlayerWaitsEightHoursInsteadOfTwo() throws Exception {
        startPlayer();
        // 479 minutes show nothing and the 480th opens the saver, so over the player the wait is
        // eight hours.
        assertNull(find(idle(479), ScreenImgActivity.class));
        showsItsPicture(find(idle(1), ScreenImgActivity.class));
    }

    /** Waits until the screensaver shows its first picture, which it fetches from the server. */
    private void showsItsPicture(ScreenImgActivity saver) {
        assertNotNull(saver);
        ImageView image = saver.findViewById(R.id.image);
        // Polls run(100) up to 50 times, about 5 s, because the picture arrives over the network
        // after the screen opens.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            run(100);
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void voiceNextZapsTheLivePlayer() throws Exception {
        LVPLPlayActivity player = startPlayer();
        // From channel 1002, next moves to 1003. voice has already idled the looper, so the labels
        // can be checked without a run.
        voice(new Intent("com.dralador.newlive.next"));
        assertEquals("1003", text(player, R.id.tvChannelId));
        assertEquals("体育频道", text(player, R.id.tvChannelName));
    }

    @Test
    public void voicePreviousAndPlayChannelByNumber() throws Exception {
        LVPLPlayActivity player = startPlayer();
        // From 1002, previous lands on the channel before it.
        voice(new Intent("com.dralador.newlive.pre"));
        assertEquals("综合频道", text(player, R.id.tvChannelName));

        voice(new Intent("com.dralador.newlive.playchannel").putExtra("channelId", "1002"));
        // Playing by number needs 2.5 s of run before the labels change, unlike next and previous.
        run(2500);
        assertEquals("1002", text(player, R.id.tvChannelId));
        assertEquals("新闻频道", text(player, R.id.tvChannelName));

        voice(new Intent("com.dralador.newlive.playchannel").putExtra("channelId", "99"));
        // An unknown number such as 99 leaves the player on 1002 and shows a toast instead.
        run(2100);
        assertEquals("无此频道编号，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", text(player, R.id.tvChannelId));
    }

    @Test
    public void aPageVisitReachesTheTracker() throws Exception {
        int from = AppRunner.server().trackerHits.size();
        startPlayer();
        List<String> visits = hits(from, "user_page_access");
        assertEquals(1, visits.size());
        // appid, MAC, session, page, "", ip, area, isp, ...
        String[] fields = visits.get(0).substring(visits.get(0).indexOf("&msg=") + 5).split("\\|");
        assertEquals("920024", fields[0]);
        assertEquals("HOME", fields[3]);
        assertEquals("110000", fields[6]);
    }

    @Test
    public void theAppStartReachesThePartnerEventLog() throws Exception {
        int from = AppRunner.server().trackerHits.size();
        startUntil(CountDownADActivity.class);
        // Exactly one app-start event is allowed within half a second after the count-down screen
        // appears.
        run(500);
        List<String> events = hits(from, "sk_log");
        assertEquals(1, events.size());
        assertTrue(events.get(0).contains("{\"event\":\"otvcloud_app_start\",\"properties\":{"));
    }

    @Test
    public void theDiagnosticsLogUploadReachesTheServerWithTheGetakKeys() throws Exception {
        MainActivity home = startUntil(MainActivity.class);
        run(1000);
        home.findViewById(R.id.tvDiagnosticInformation).performClick();
        DiagnosticInformationActivity diagnostics = find(run(500), DiagnosticInformationActivity.class);
        // The index is taken after the diagnostics screen opens, so hits sees only the upload the
        // tvSendLog click causes.
        int from = AppRunner.server().trackerHits.size();
        diagnostics.findViewById(R.id.tvSendLog).performClick();
        run(2000);
        List<String> uploads = hits(from, "app_error");
        assertEquals(1, uploads.size());
        // the error number the screen shows is the first field of the upload the server received
        String code = uploads.get(0).substring(uploads.get(0).indexOf("&msg=") + 5).split("\\|")[0];
        assertTrue(AppRunner.texts(diagnostics).contains("错误编号为：" + code));
    }

    @Test
    public void reportingIsDroppedUntilTheIpLookupSucceeds() throws Exception {
        // Clearing the cached lookup result and making the server fail that lookup puts the app
        // back in the state before any successful lookup.
        TrackerLoader.ipInfoBean = null;
        AppRunner.server().richInfoFails = true;
        int from = AppRunner.server().trackerHits.size();
        runner.launch(CountDownADActivity.class, new Intent());
        run(3000);
        // The lookup itself was requested even though it failed.
        assertTrue(AppRunner.server().trackerHits.subList(from, AppRunner.server().trackerHits.size()).contains("/ipstore/getRichInfo"));
        assertTrue(hits(from, "app_metric").isEmpty());
        assertTrue(hits(from, "app_interface").isEmpty());

        AppRunner.server().richInfoFails = false;
        // A second start with the lookup working reports its own start exactly once.
        runner.launch(CountDownADActivity.class, new Intent());
        run(3000);
        // the second start's time is reported; the first one's stays lost
        assertEquals(1, hits(from, "app_metric").size());
        assertFalse(hits(from, "app_interface").isEmpty());
    }
}
