package com.dralador.kdds;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of the Android system for the app under Robolectric: starts the replacement
 * server once per JVM and points the app's addresses at it, launches activities the app starts
 * (the screen below is paused, and stopped once the new one shows unless that one's window is
 * translucent; when the top screen finishes, the one below is restarted and resumed, after it got
 * the result if it had started the finished one for a result), runs the services the app starts or binds, and lets
 * the app's own clock and threads run. Screens stack in launch order; intent flags are not read.
 */
public class AppRunner {
    private static ReplacementServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The services running, one per class as the system keeps them. */
    public final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** The start commands the services got, in order. */
    public final List<Intent> startCommands = new ArrayList<>();
    /** The intents the app started for other apps (the package installer's, say), in order. */
    public final List<Intent> forOtherApps = new ArrayList<>();
    private ActivityController<? extends Activity> resumed;
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** For each screen started for a result: the screen that asked for it, and the request code. */
    private final Map<ActivityController<? extends Activity>, Map.Entry<ActivityController<? extends Activity>, Integer>> askedBy = new HashMap<>();
    /** The results that screens get before they resume. */
    private final Map<ActivityController<? extends Activity>, Runnable> results = new HashMap<>();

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
            // A service the app binds is created and bound by Robolectric itself: the connection
            // gets the service's onBind result, and the last unbind destroys it.
            System.setProperty("robolectric.bindRealServices", "true");
            // The manifest puts FileDownloader's download service in a process of its own, whose
            // message flow is not the app's; here the one flow is taken over by the service when
            // it is created, so once it is bound the app's side gets its own receiver back.
            FileDownloader.getImpl().addServiceConnectListener(new FileDownloadConnectListener() {
                @Override
                public void connected() {
                    MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
                }

                @Override
                public void disconnected() {
                }
            });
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
     * Creates, starts and resumes an activity as the system would, with the window focus; the
     * screen that was on top loses it and is paused first; once the new one shows, the screens it
     * covers are stopped (unless its window is translucent), and the one below is destroyed if it
     * finished. A permission it asks for is granted, as a user answering the dialog would.
     */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<? extends Activity> below = resumed;
        if (below != null) {
            below.windowFocusChanged(false).pause();
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        started.add(c);
        resumed = c;
        int requestCode = requestCode(intent);
        if (below != null && requestCode >= 0) {
            askedBy.put(c, new AbstractMap.SimpleEntry<>(below, requestCode));
        }
        ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
        if (request != null) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // A screen that shows over the others (a translucent or floating window) leaves them paused.
        if (opaque(c.get())) {
            for (ActivityController<? extends Activity> other : started) {
                if (other != c && !other.get().isDestroyed() && stopped.add(other)) {
                    other.stop();
                }
            }
        }
        if (below != null && below.get().isFinishing()) {
            if (stopped.add(below)) {
                below.stop();
            }
            below.destroy();
        }
        return c.get();
    }

    private static boolean opaque(Activity a) {
        for (int attr : new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating}) {
            TypedArray style = a.getTheme().obtainStyledAttributes(new int[]{attr});
            boolean see = style.getBoolean(0, false);
            style.recycle();
            if (see) {
                return false;
            }
        }
        return true;
    }

    /** Launches the manifest's MAIN/LAUNCHER activity. */
    public Activity launchLauncher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return launch(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main);
    }

    /**
     * Runs the main looper for the given time in small steps, each also waited in real time for
     * the app's background threads, Rx timers and network replies, and does the system's part
     * after each step (see {@link #dispatch()}).
     * Returns the activities launched.
     */
    public List<Activity> run(long millis) {
        List<Activity> launched = new ArrayList<>();
        long step = 100;
        for (long t = 0; t < millis; t += step) {
            sleepReal(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            launched.addAll(dispatch());
        }
        return launched;
    }

    /**
     * The system's part, once: launches every activity the app started, creates each service it
     * started and gives it the start command, destroys each service it stopped, and closes the
     * screens that finished (the top one first paused, the one below it restarted and resumed).
     * Returns the activities launched.
     */
    public List<Activity> dispatch() {
        Application app = RuntimeEnvironment.getApplication();
        List<Activity> launched = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                forOtherApps.add(next);
                continue;
            }
            launched.add(launch(classOf(next).asSubclass(Activity.class), next));
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // Robolectric lists a bound service's intent among the started ones too.
            if (next.getComponent() != null && !services.containsKey(next.getComponent().getClassName()) && !bound(next.getComponent())) {
                services.put(next.getComponent().getClassName(), Robolectric.buildService(classOf(next).asSubclass(Service.class), next).create());
            }
            if (next.getComponent() != null && services.containsKey(next.getComponent().getClassName())) {
                startCommands.add(next);
                services.get(next.getComponent().getClassName()).withIntent(next).startCommand(0, startCommands.size());
            }
        }
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> s = next.getComponent() == null ? null : services.remove(next.getComponent().getClassName());
            if (s != null) {
                s.destroy();
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                close(c);
            }
        }
        return launched;
    }

    /**
     * Closes a screen: on top it is paused and the one below comes back, given the screen's result
     * first if it asked for it; then stopped and destroyed.
     */
    private void close(ActivityController<? extends Activity> c) {
        Map.Entry<ActivityController<? extends Activity>, Integer> asked = askedBy.remove(c);
        if (asked != null) {
            int resultCode = shadowOf(c.get()).getResultCode();
            Intent data = shadowOf(c.get()).getResultIntent();
            results.put(asked.getKey(), () -> shadowOf(asked.getKey().get()).internalCallDispatchActivityResult(null, asked.getValue(), resultCode, data));
        }
        if (c == resumed) {
            c.windowFocusChanged(false).pause();
            resumed = null;
            for (int i = started.size() - 1; i >= 0 && resumed == null; i--) {
                ActivityController<? extends Activity> below = started.get(i);
                if (!below.get().isFinishing() && !below.get().isDestroyed()) {
                    if (stopped.remove(below)) {
                        below.restart();
                    }
                    Runnable result = results.remove(below);
                    if (result != null) {
                        result.run();
                    }
                    resumed = below.resume().topActivityResumed(true).windowFocusChanged(true);
                }
            }
        }
        if (stopped.add(c)) {
            c.stop();
        }
        c.destroy();
    }

    /**
     * Closes what is still open, as when the app's task goes: each service the app started is
     * destroyed, then each screen, the top first, is paused, stopped and destroyed.
     */
    public void closeAll() {
        for (ServiceController<? extends Service> s : services.values()) {
            s.destroy();
        }
        services.clear();
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = started.get(i);
            if (!c.get().isDestroyed()) {
                if (c == resumed) {
                    c.windowFocusChanged(false).pause();
                    resumed = null;
                }
                if (stopped.add(c)) {
                    c.stop();
                }
                c.destroy();
            }
        }
    }

    /** Whether Robolectric's real bound services hold a service of this component. */
    private static boolean bound(ComponentName component) {
        Map<ComponentName, ?> records = ReflectionHelpers.getField(ReflectionHelpers.getField(instrumentation(), "realBoundServices"), "records");
        return records.containsKey(component);
    }

    /** The request code the app started an activity's intent with, from Robolectric's record; -1 for none. */
    private static int requestCode(Intent intent) {
        Map<Intent.FilterComparison, ?> codes = ReflectionHelpers.getField(instrumentation(), "intentRequestCodeMap");
        Object code = codes.get(new Intent.FilterComparison(intent));
        return code == null ? -1 : ReflectionHelpers.<Integer>getField(code, "requestCode");
    }

    private static Object instrumentation() {
        return Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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
