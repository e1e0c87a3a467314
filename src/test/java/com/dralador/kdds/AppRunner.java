package com.dralador.kdds;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of the Android system for the app under Robolectric: starts the replacement
 * server once per JVM and points the app's addresses at it, launches activities the app starts,
 * and lets the app's own clock and threads run.
 */
public class AppRunner {
    private static ReplacementServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public static synchronized ReplacementServer server() {
        if (server == null) {
            try {
                server = ReplacementServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            String url = server.baseUrl();
            System.setProperty("kdds.api.url", url);
            System.setProperty("kdds.api2.url", url);
            System.setProperty("kdds.tracker.url", url);
            System.setProperty("kdds.ipify.url", url + "ip?format=text");
        }
        return server;
    }

    /** Stops the server; the returned handle starts it again on the same port. */
    public static synchronized AutoCloseable serverDown() {
        int port = java.net.URI.create(server().baseUrl()).getPort();
        server.stop();
        return () -> server = ReplacementServer.start(port);
    }

    public AppRunner() {
        server();
    }

    /**
     * Creates, starts and resumes an activity as the system would; a permission it asks for is
     * granted, as a user answering the dialog would.
     */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
        if (request != null) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        return c.get();
    }

    /** Launches the manifest's MAIN/LAUNCHER activity. */
    public Activity launchLauncher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return launch(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main);
    }

    /**
     * Runs the main looper for the given time in small steps, each also waited in real time for
     * the app's background threads, Rx timers and network replies, and launches every activity the
     * app starts meanwhile.
     * Returns the activities launched.
     */
    public List<Activity> run(long millis) {
        List<Activity> launched = new ArrayList<>();
        long step = 100;
        for (long t = 0; t < millis; t += step) {
            sleepReal(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Intent next;
            while ((next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    continue;
                }
                try {
                    launched.add(launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return launched;
    }

    /** The newest activity that is not finishing, or null. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void sleepReal(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
