/*
 * Exercises the order page as a TV user through TvUser, against the shared replacement server. It
 * covers opening the page from home, the payment QR, polling for payment, the QR's expiry, the
 * links to the redeem tab and the rules panel, and the login required first. The QR is read from
 * the screen's bitmap, and its text after PAY_URL is looked up as a key in the server's orders
 * map. This lets a test both inspect and change the order being paid. Polling is counted through
 * tracker hits, and tv.tick moves the app's Rx clock so the 5 s polling and the 60 s expiry happen
 * without real waiting.
 */
package com.dralador.kdds;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.dralador.kdds.ui.activity.OrderAllActivity;
import com.dralador.kdds.ui.activity.user.UserActivityNew;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityStackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

import static com.dralador.kdds.TvUser.loggedIn;
import static com.dralador.kdds.TvUser.moveTo;
import static com.dralador.kdds.TvUser.press;
import static com.dralador.kdds.TvUser.readQr;
import static com.dralador.kdds.TvUser.shown;
import static com.dralador.kdds.TvUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order page: products, the payment QR, polling until paid, its expiry, and its links. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Prefix of the QR's text; what follows it is the key of the server's orders map.
     */
    private static final String PAY_URL = "weixin://wxpay/bizpayurl?pr=";
    private final TvUser tv = new TvUser();

    @Before
    public void setUp() {
        tv.start();
    }

    @After
    public void tearDown() throws IOException {
        tv.finish();
    }

    /** Opens the order page from home's order button, as a logged-in user who is not a member. */
    private OrderAllActivity openFromHome() throws Exception {
        // Stored before home opens, so home and the order page see a logged-in user whose member
        // flag is "0".
        loggedIn("1", "测试用户", "oU100001", "0");
        Activity main = tv.open(MainActivity.class, new Intent());
        tv.runner.run(1000);
        main.findViewById(R.id.tvOrder).performClick();
        // Takes the first activity launched during the 300 ms run; the cast fails the test if it
        // is not the order page.
        OrderAllActivity order = (OrderAllActivity) tv.runner.run(300).get(0);
        assertEquals("首页订购VIP", order.getIntent().getStringExtra("name"));
        // Waits up to 4 s for a QR that maps to a server order.
        tv.until(() -> payQr(order) != null, 4000);
        return order;
    }

    /** The order the payment QR on screen pays for. */
    private static ReplacementServer.Order payQr(OrderAllActivity order) {
        // Null while the QR panel is hidden or shows no image. A code not in the map also gives
        // null.
        String url = shown(order, R.id.rlBuyCode) ? readQr(order, R.id.ivBuyCode) : null;
        return url == null ? null : AppRunner.server().orders().get(url.substring(PAY_URL.length()));
    }

    /** Tracker reports holding the text, e.g. answered order queries. */
    private static long hits(String text) {
        // Copies the list before streaming it, so hits added meanwhile do not disturb the count.
        return new ArrayList<>(AppRunner.server().trackerHits).stream().filter(h -> h.contains(text)).count();
    }

    private static long queries() {
        // Each answered query adds one hit with this marker, so differences in the count measure
        // polling rounds.
        return hits("|service-error-13|1|");
    }

    @Test
    public void orderPageShowsAPaymentQrAndPollsWhileUnpaid() throws Exception {
        OrderAllActivity order = openFromHome();
        List<String> texts = AppRunner.texts(order);
        assertTrue(texts.containsAll(List.of("VIP会员 / 包月", "15", "原价15元", "VIP会员 / 包年", "150", "时移回看 / 7天体验")));
        ReplacementServer.Order paying = payQr(order);
        assertEquals("oU100001", paying.open_id);
        assertEquals("p101", paying.product_id);

        // One 5 s tick should cause exactly one query. Status 0 means unpaid, so the QR stays and
        // no success image shows.
        long before = queries();
        tv.tick(5);
        tv.until(() -> queries() > before, 8000);
        assertEquals(before + 1, queries());
        assertEquals(0, paying.status);
        assertTrue(shown(order, R.id.rlBuyCode));
        assertFalse(shown(order, R.id.ivBuySuccess));
        // A second tick brings a further query: polling goes on while the order is unpaid, and the
        // page stays open.
        tv.tick(5);
        tv.until(() -> queries() > before + 1, 3000);
        assertFalse(order.isFinishing());
    }

    @Test
    public void paidOrderUnlocksVip() throws Exception {
        OrderAllActivity order = openFromHome();
        UserActivityNew user = tv.open(UserActivityNew.class, new Intent().putExtra("NUM", 0));
        assertFalse(shown(user, R.id.imgVip));
        // Counts the entry-label hits before paying, to show that the sale adds exactly one.
        long reports = hits("首页订购VIP");

        // Changes the server's order directly. Status 2 is the value the next poll must treat as
        // paid.
        payQr(order).status = 2;
        tv.tick(5);
        tv.until(() -> shown(order, R.id.ivBuySuccess), 3000);
        assertFalse(shown(order, R.id.rlBuyCode));
        // The user centre, opened separately, also shows the member badge.
        tv.until(() -> shown(user, R.id.imgVip), 3000);

        assertEquals("1", AcKeeper.getIsVip(RuntimeEnvironment.getApplication()));
        assertTrue(text(user, R.id.tvVipDate).startsWith("会员到期时间:"));
        // The sale is reported under the entry label the order page was opened with.
        assertEquals(reports + 1, hits("首页订购VIP"));
        // Advances only the main looper by 2 s; by then the page has closed itself.
        TvUser.idle(2000);
        assertTrue(order.isFinishing());
    }

    @Test
    public void expiredPaymentQrStopsPollingAndOkMakesANewOrder() throws Exception {
        OrderAllActivity order = openFromHome();
        ReplacementServer.Order first = payQr(order);

        // Sixty seconds on the Rx clock reach the QR's expiry.
        tv.tick(60);
        assertTrue(shown(order, R.id.llBuyProductCodeExpire));
        // A query sent before the expiry may still arrive: wait until the count stands still.
        long before;
        // Repeats until two readings 500 ms apart agree.
        do {
            before = queries();
            tv.runner.run(500);
        } while (queries() != before);
        // After expiry, a further 5 s tick must add no query.
        tv.tick(5);
        tv.runner.run(500);
        assertEquals(before, queries());

        // OK on the expired panel makes a new order: a new order number, but the same product.
        press(order, KeyEvent.KEYCODE_DPAD_CENTER);
        tv.until(() -> !shown(order, R.id.llBuyProductCodeExpire), 3000);
        ReplacementServer.Order second = payQr(order);
        assertNotEquals(first.order_no, second.order_no);
        assertEquals(first.product_id, second.product_id);
    }

    @Test
    public void redeemLinkOpensTheRedeemTabAndBackReturnsOk() throws Exception {
        OrderAllActivity order = openFromHome();
        // Presses Right until the redeem link holds focus, failing after 12 presses.
        moveTo(order, KeyEvent.KEYCODE_DPAD_RIGHT, R.id.tvGoExchange);
        press(order, KeyEvent.KEYCODE_DPAD_CENTER);
        UserActivityNew user = (UserActivityNew) tv.runner.run(300).get(0);
        // NUM 1 opens the redeem tab, where the code field is shown.
        assertEquals(1, user.getIntent().getIntExtra("NUM", -1));
        assertTrue(shown(user, R.id.etCode));

        // The rules panel closes on the first Back; the second leaves with RESULT_OK.
        moveTo(order, KeyEvent.KEYCODE_DPAD_DOWN, R.id.tvRule);
        press(order, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(order, R.id.llRenewDatail));
        press(order, KeyEvent.KEYCODE_BACK);
        assertFalse(shown(order, R.id.llRenewDatail));
        assertFalse(order.isFinishing());
        press(order, KeyEvent.KEYCODE_BACK);
        assertTrue(order.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        // Once gone, it leaves the app's list of open screens.
        tv.runner.dispatch();
        assertFalse(ActivityStackManager.getInstance().activityStack.contains(order));
    }

    @Test
    public void orderPageLogsInFirst() throws Exception {
        // Opened directly with no stored login, the page shows the login panel instead of the
        // products.
        OrderAllActivity order = tv.open(OrderAllActivity.class, new Intent().putExtra("name", "首页订购VIP"));
        assertTrue(shown(order, R.id.WechatLogin));
        assertFalse(shown(order, R.id.rlIncludeBuyProduct1));

        // With a null user, scan requests the QR's URL without a user parameter. The order that
        // follows carries oU100001.
        tv.scan(order, R.id.code_image, null);
        tv.until(() -> AcKeeper.isLogin(RuntimeEnvironment.getApplication()), 6000);
        // Moves the Rx clock on after login, before waiting for the payment QR.
        tv.tick(2);
        tv.until(() -> payQr(order) != null, 3000);
        assertFalse(shown(order, R.id.WechatLogin));
        assertEquals("oU100001", payQr(order).open_id);
    }
}
