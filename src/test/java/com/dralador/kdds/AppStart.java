package com.dralador.kdds;

import android.app.Activity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start in its host: Robolectric creates App, the manifest's launcher activity is
 * launched, and the app runs its own course against the replacement server while each screen it
 * reaches is printed. It asserts nothing. Run: mvn -B test -Dtest=AppStart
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
        AppRunner runner = new AppRunner();
        System.out.println("replacement server: " + AppRunner.server().baseUrl());
        show(runner.launchLauncher());
        long seconds = Long.getLong("kdds.run.seconds", 30);
        List<String> shown = null;
        for (long s = 0; s < seconds; s++) {
            for (Activity a : runner.run(1000)) {
                show(a);
            }
            Activity now = runner.current();
            if (now != null && !AppRunner.texts(now).equals(shown)) {
                shown = AppRunner.texts(now);
                System.out.println("-- at " + (s + 1) + " s " + now.getClass().getSimpleName() + " shows: " + shown);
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
