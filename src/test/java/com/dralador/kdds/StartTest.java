/*
 * Checks the start-up path: the launcher's splash, device authentication, the start-up ad
 * countdown, and where CountDownADActivity routes next. It goes to the guide on first launch, home
 * afterwards, and the last channel in elder mode. routeFrom drives a countdown screen, sleeping in
 * real time and idling the main looper 100 ms at a time until the screen finishes. It then reads
 * the next started intent from the screen's shadow. Changes to the shared server, such as an ad's
 * play time or taking it down, are undone in finally or by try-with-resources.
 */
package com.dralador.kdds;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dralador.kdds.ui.activity.GuideActivity;
import com.dralador.kdds.ui.activity.SplashActivity;
import com.dralador.kdds.ui.activity.player.LVPLPlayActivity;
import com.dralador.kdds.util.ModeKeeper;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.kdds.util.TokenKeeper;
import com.dralador.kdds.util.TypeKeeper;
import com.dralador.kdds.util.VideoKeeper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: launcher, device auth, start-up ad and routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppRunner runner;
    /** The server's address must be set before Robolectric creates App. */
    @BeforeClass
    public static void startServer() {
        AppRunner.server();
    }


    @Before
    public void setUp() {
        runner = new AppRunner();
        // Clears the token so each test can see whether its own launch authenticated.
        TokenKeeper.setToken("", "");
    }

    /** Runs CountDownADActivity until it routes on, and returns the screen it started. */
    private Intent routeFrom(Activity countDown) {
        runner.run(0);
        // At most 80 rounds. Real sleeps let background work such as auth answer, and the looper
        // idles let the countdown's delayed steps run.
        for (int i = 0; i < 80 && !countDown.isFinishing(); i++) {
            AppRunner.sleepReal(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Null if nothing was started within the 80 rounds, which some callers assert against.
        Intent next = shadowOf(countDown).getNextStartedActivity();
        return next;
    }

    @Test
    public void launcherAuthenticatesAndShowsTheStartupAd() throws Exception {
        Activity splash = runner.launchLauncher();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CountDownADActivity.class.getName(), next.getComponent().getClassName());

        Activity countDown = runner.launch(CountDownADActivity.class, next);
        TextView tvCountDown = countDown.findViewById(R.id.tvCountDown);
        // The countdown text stays empty until the ad arrives, so this waits up to 5 s for it.
        for (int i = 0; i < 50 && tvCountDown.getText().length() == 0; i++) {
            runner.run(100);
        }
        assertFalse(TokenKeeper.getToken().isEmpty());
        // The seed's start-up ad lasts 3 s: 5 s or less, so Back may skip it.
        assertEquals("广告3秒 | 按返回键跳过", tvCountDown.getText().toString());
        // One more second of running lowers the shown count by one.
        runner.run(1000);
        assertEquals("广告2秒 | 按返回键跳过", tvCountDown.getText().toString());
    }

    @Test
    public void firstLaunchRoutesToTheGuideThenHome() {
        Intent first = routeFrom(runner.launch(CountDownADActivity.class, new Intent()));
        assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("is_first", false));

        // A second launch in the same test no longer counts as the first and goes home.
        Intent second = routeFrom(runner.launch(CountDownADActivity.class, new Intent()));
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void aStartupAdWithAnEmptyOrZeroPlayTimeStillRoutesOn() {
        // Mutates the seed ad with pageId 2, the start-up ad here, in the shared server.
        Seed.Ad ad = AppRunner.server().ads().stream().filter(a -> a.pageId == 2).findFirst().get();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "firstOpenYXDS", false);
        try {
            // Both an empty and a zero play time must still route on to home.
            for (String playTime : new String[]{"", "0"}) {
                ad.play_time = playTime;
                Intent next = routeFrom(runner.launch(CountDownADActivity.class, new Intent()));
                assertNotNull(playTime, next);
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            }
        } finally {
            // Restored to 3 s, the value the other tests expect.
            ad.play_time = "3";
        }
    }

    @Test
    public void elderModeRoutesToTheLastChannel() {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "firstOpenYXDS", false);
        ModeKeeper.setMode("1");
        VideoKeeper.setVideoId("1002");
        VideoKeeper.setVideoName("新闻频道");
        // A channel id of "0" still routes to the player, with the video id passed as
        // program_element_id.
        VideoKeeper.setChannelId("0");
        Intent next = routeFrom(runner.launch(CountDownADActivity.class, new Intent()));
        assertEquals(LVPLPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("program_element_id"));

        // With nothing stored, elder mode falls back to home.
        VideoKeeper.clear();
        next = routeFrom(runner.launch(CountDownADActivity.class, new Intent()));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedAuthToastsAndStillRoutesOn() throws Exception {
        Intent next;
        // The server is unreachable only until the resource is closed, so only this launch sees
        // the failure.
        try (AutoCloseable down = AppRunner.serverDown()) {
            next = routeFrom(runner.launch(CountDownADActivity.class, new Intent()));
        }
        assertEquals("网络连接失败，请检查网络后重新打开", ShadowToast.getTextOfLatestToast());
        assertTrue(TokenKeeper.getToken().isEmpty());
        assertNotNull(next);
        // Even after the failure, routing goes on to the guide, since this is a first launch.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void typeExtraOneMarksAPartnerLaunch() {
        // "1" marks a partner launch, and a later launch with "2" sets the type back to "0".
        runner.launch(CountDownADActivity.class, new Intent().putExtra("type", "1"));
        assertEquals("1", TypeKeeper.getType());
        runner.launch(CountDownADActivity.class, new Intent().putExtra("type", "2"));
        assertEquals("0", TypeKeeper.getType());
    }

    @Test
    public void backSkipsTheAdOnlyInItsLastFiveSeconds() {
        Activity countDown = runner.launch(CountDownADActivity.class, new Intent());
        // Before the ad shows, Back is swallowed and the screen stays.
        countDown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(countDown.isFinishing());
        TextView tvCountDown = countDown.findViewById(R.id.tvCountDown);
        for (int i = 0; i < 50 && tvCountDown.getText().length() == 0; i++) {
            runner.run(100);
        }
        // Runs 1.1 s past the moment the countdown text appears. With a 3 s ad, 5 s or less
        // remain, so Back now finishes the screen.
        runner.run(1100);
        countDown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(countDown.isFinishing());
    }
}
