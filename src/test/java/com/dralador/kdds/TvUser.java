package com.dralador.kdds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewRootImpl;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.ServiceGenerator;
import com.dralador.kdds.data.bean.AppAuthBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.TokenKeeper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user at the TV for the account and order tests: a 1920x1080 screen driven by remote keys, an
 * authenticated device, a phone that scans QR codes, and the app's Rx clock under the test's hand.
 */
class TvUser {
    static final String MAC = "00:11:22:33:44:55";
    final AppRunner runner = new AppRunner();
    /** The app's Rx clock (60 s QR expiry, 5 s order polling), advanced by the test. */
    final TestScheduler clock = new TestScheduler();
    /** The app's HTTP client's calls: each answers on the main looper. */
    private static final Dispatcher HTTP = ReflectionHelpers.<OkHttpClient>getStaticField(ServiceGenerator.class, "CLIENT").dispatcher();
    /** What the app handed to io threads: a timer it subscribes on io is on the clock once its task has run. */
    private static final List<Disposable> ioTasks = new CopyOnWriteArrayList<>();
    private Set<String> ordersBefore;

    /** Sets up the TV and authenticates the device as the splash screen does. */
    void start() {
        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-land-television-mdpi");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        watchIo();
        ordersBefore = new HashSet<>(AppRunner.server().orders().keySet());
        MacKeeper.setMac(MAC);
        new DataLoader().appAuth(true, MAC, System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
            @Override
            public void onDataLoaded(AppAuthBean bean, String msg) {
                ChannelIdKeeper.setShortChannelId(bean.data.channelId);
                TokenKeeper.setToken(bean.data.token, bean.data.refreshToken);
            }
        });
        until(() -> !TokenKeeper.getToken().isEmpty(), 5000);
    }

    /** Closes the app's screens and services; leaves the shared server as found: orders made here unpaid again, account settings at 0. */
    void finish() throws IOException {
        runner.closeAll();
        for (ReplacementServer.Order o : AppRunner.server().orders().values()) {
            if (!ordersBefore.contains(o.order_no)) {
                o.status = 0;
            }
        }
        for (String openId : new String[]{"oU100001", "oU100002"}) {
            api("user/setDecoding?category=0&type=0&open_id=" + openId);
            api("user/setDecoding?category=1&type=0&open_id=" + openId);
        }
        RxJavaPlugins.reset();
    }

    /** Stores a logged-in seed user as the QR login does. */
    static void loggedIn(String id, String name, String openId, String isVip) {
        AcKeeper.setUserInfo(RuntimeEnvironment.getApplication(), id, name, "", "", openId, isVip, "0");
    }

    /** Launches a screen as the system does and lets it start. */
    <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = runner.launch(cls, intent);
        runner.run(200);
        return a;
    }

    /** Presses a remote key on the activity's window: the key goes to the app, or moves focus. */
    static void press(Activity a, int key) {
        ViewRootImpl root = a.getWindow().getDecorView().getViewRootImpl();
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        idle(0);
    }

    /** Presses a key until the view holds focus. */
    static void moveTo(Activity a, int key, int id) {
        for (int i = 0; i < 12 && !a.findViewById(id).hasFocus(); i++) {
            press(a, key);
        }
        assertTrue(a.getResources().getResourceEntryName(id) + " focused", a.findViewById(id).hasFocus());
    }

    /** Goes left to the user centre's tabs, then to the tab. */
    static void toTab(Activity a, int tab) {
        moveTo(a, KeyEvent.KEYCODE_DPAD_LEFT, R.id.ll_tab);
        moveTo(a, KeyEvent.KEYCODE_DPAD_UP, R.id.tv_tab_vip);
        moveTo(a, KeyEvent.KEYCODE_DPAD_DOWN, tab);
    }

    /** Runs the app (real time and main looper) until the condition holds or the time is up. */
    List<Activity> until(BooleanSupplier done, long ms) {
        List<Activity> launched = new ArrayList<>();
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            launched.addAll(runner.run(100));
        }
        return launched;
    }

    /** Advances the main looper's clock only (the app's Handler and CountDownTimer delays). */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** From here on, keeps each task the app hands to io threads, for atRest to wait on; until RxJavaPlugins.reset(). */
    static void watchIo() {
        ioTasks.clear();
        RxJavaPlugins.setIoSchedulerHandler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return io.createWorker();
            }

            @Override
            public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
                Disposable task = io.scheduleDirect(run, delay, unit);
                ioTasks.add(task);
                return task;
            }
        });
    }

    /**
     * Runs the main looper until the app is at rest, for at most 5 s: its HTTP calls answered and their
     * replies handled, and each task it handed to io threads (see watchIo) run or dropped, so the timers
     * it arms are on the Rx clock. A test moves an Rx clock only after this.
     */
    static void atRest() {
        for (long t = 0; t < 5000; t += 10) {
            idle(0);
            if (HTTP.runningCallsCount() == 0 && ioTasks.stream().allMatch(Disposable::isDisposed)
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
            AppRunner.sleepReal(10);
        }
        ioTasks.removeIf(Disposable::isDisposed);
    }

    /** Advances the app's Rx clock once the app is at rest. */
    void tick(long seconds) {
        atRest();
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle(0);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** Reads the QR an ImageView shows, as a phone camera would; null while it shows none. */
    static String readQr(Activity a, int id) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
        if (d == null) {
            return null;
        }
        Bitmap b = d.getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                    Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        } catch (ReaderException e) {
            throw new AssertionError("no readable QR", e);
        }
    }

    /** The phone's side of a login: reads the QR and requests its URL as the given seed user. */
    String scan(Activity a, int id, String user) throws Exception {
        until(() -> ((ImageView) a.findViewById(id)).getDrawable() != null, 3000);
        String url = readQr(a, id);
        HttpURLConnection c = (HttpURLConnection) new URL(url + (user == null ? "" : "&user=" + user)).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        return url;
    }

    /** Calls the server as another client of the same account would, with this device's token. */
    static String api(String pathAndQuery) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.server().baseUrl()
                + "supportcloud-user-producer/" + pathAndQuery).openConnection();
        c.setRequestProperty("Authorization", TokenKeeper.getToken());
        try {
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** The user's newest order on the server. */
    static ReplacementServer.Order newest(String openId) {
        ReplacementServer.Order last = null;
        for (ReplacementServer.Order o : AppRunner.server().orders().values()) {
            if (o.open_id.equals(openId)) {
                last = o;
            }
        }
        return last;
    }
}
