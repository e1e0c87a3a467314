package com.dralador.kdds;

import android.app.Activity;
import android.view.KeyEvent;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start in its host: Robolectric creates App, the manifest's launcher activity is
 * launched, and the app runs its own course against the replacement server, AppRunner playing the
 * system's part (screens paused, stopped and resumed, services run), while each screen it reaches
 * is printed with what it shows, and each service it starts, toast it shows and intent it starts for
 * another app (the package installer's, say). It asserts nothing. Run: mvn -B test -Dtest=AppStart
 * (-Dkdds.run.seconds=N, -Dkdds.keys=DPAD_RIGHT,BACK,... for the keys a waiting screen gets; empty for none)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** The server's address must be set before Robolectric creates App. */
    @BeforeClass
    public static void startServer() {
        AppRunner.server();
    }

    @Test
    public void start() throws Exception {
        // A television's 1920x1080 screen.
        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-land-television-mdpi");
        AppRunner runner = new AppRunner();
        System.out.println("replacement server: " + AppRunner.server().baseUrl());
        show(runner.launchLauncher());
        long seconds = Long.getLong("kdds.run.seconds", 30);
        // A screen that waits for the user (the first launch's guide) gets these keys, one each time
        // it has stood still for 3 s, as a user paging through it would press them.
        Deque<String> keys = new ArrayDeque<>(Arrays.asList(System.getProperty("kdds.keys", "DPAD_RIGHT,DPAD_RIGHT,DPAD_RIGHT,DPAD_RIGHT").split(",")));
        List<String> shown = null;
        Set<String> services = new HashSet<>();
        long still = 0;
        int toasts = 0;
        int forOtherApps = 0;
        for (long s = 0; s < seconds; s++) {
            for (Activity a : runner.run(1000)) {
                show(a);
            }
            for (String service : runner.services.keySet()) {
                if (services.add(service)) {
                    System.out.println("== service: " + service);
                }
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("-- at " + (s + 1) + " s a toast says: " + ShadowToast.getTextOfLatestToast());
            }
            for (; forOtherApps < runner.forOtherApps.size(); forOtherApps++) {
                System.out.println("-- at " + (s + 1) + " s the app asks another app: " + runner.forOtherApps.get(forOtherApps));
            }
            Activity now = runner.current();
            if (now != null && !AppRunner.texts(now).equals(shown)) {
                shown = AppRunner.texts(now);
                still = 0;
                System.out.println("-- at " + (s + 1) + " s " + now.getClass().getSimpleName() + " shows: " + shown);
            } else if (now != null && ++still >= 3 && !keys.isEmpty() && !keys.peek().isEmpty()) {
                String key = keys.poll();
                System.out.println("-- at " + (s + 1) + " s the user presses " + key);
                TvUser.press(now, KeyEvent.keyCodeFromString("KEYCODE_" + key));
                still = 0;
            }
        }
    }

    private static void show(Activity a) {
        System.out.println("== screen: " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
        for (String t : AppRunner.texts(a)) {
            System.out.println("   " + t);
        }
    }
}
