/*
 * Drives the account screens under Robolectric through remote keys and QR scans, checking views,
 * the values the keeper classes store and the replacement server's records. The login tests start
 * from Home or the login screen. They cover the stored profile, the exchange of signal source and
 * decoding with the account, a switch to another channel that restarts Home, and expiry of the QR
 * code. The other tests seed an account with loggedIn and open the user centre on a tab chosen by
 * its NUM extra, for logout, the VIP tab's invitation code, which pane each tab shows, code
 * redemption, order paging and settings. Server state is read and changed through api, newest and
 * AppRunner.server().
 */
package com.dralador.kdds;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralador.kdds.ui.activity.GuideActivity;
import com.dralador.kdds.ui.activity.user.RealLoginOutActivity;
import com.dralador.kdds.ui.activity.user.UserActivityNew;
import com.dralador.kdds.ui.activity.user.WeChatLoginActivity;
import com.dralador.kdds.ui.fragment.ContactFragment;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ChannelIdKeeper;
import com.dralador.kdds.util.DecodingKeeper;
import com.dralador.kdds.util.SignalSourceKeeper;
import com.dralador.kdds.util.TokenKeeper;
import com.open.leanback.widget.VerticalGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.ReplacementServer;

import static com.dralador.kdds.TvUser.api;
import static com.dralador.kdds.TvUser.idle;
import static com.dralador.kdds.TvUser.loggedIn;
import static com.dralador.kdds.TvUser.moveTo;
import static com.dralador.kdds.TvUser.newest;
import static com.dralador.kdds.TvUser.press;
import static com.dralador.kdds.TvUser.shown;
import static com.dralador.kdds.TvUser.text;
import static com.dralador.kdds.TvUser.toTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Account jobs: QR login, logout, and the user centre with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own harness object.
     */
    private final TvUser tv = new TvUser();

    @Before
    public void setUp() {
        tv.start();
    }

    @After
    public void tearDown() throws IOException {
        tv.finish();
    }

    @Test
    public void scanningTheHomeLoginQrLogsTheUserIn() throws Exception {
        Activity main = tv.open(MainActivity.class, new Intent());
        tv.runner.run(1000);
        main.findViewById(R.id.btnLogin).performClick();
        // The first activity launched after the click is cast to the login screen, so the test
        // fails if the click opens anything else first.
        WeChatLoginActivity login = (WeChatLoginActivity) tv.runner.run(300).get(0);

        // With no account given, the scan logs in the account whose id, name and open id the
        // asserts below check.
        tv.scan(login, R.id.code_image, null);
        tv.until(login::isFinishing, 6000);

        assertTrue(login.isFinishing());
        assertEquals("1", AcKeeper.getUserId(RuntimeEnvironment.getApplication()));
        assertEquals("测试用户", AcKeeper.getUserName(RuntimeEnvironment.getApplication()));
        assertEquals("oU100001", AcKeeper.getOpenId(RuntimeEnvironment.getApplication()));
        assertFalse(AcKeeper.getIsVip(RuntimeEnvironment.getApplication()).isEmpty());
        // Home refreshes its header: the login button gives way to the user centre.
        assertFalse(shown(main, R.id.btnLogin));
        assertTrue(shown(main, R.id.rlUserCenter));
    }

    @Test
    public void loginPushesLocalSettingsAndTakesStoredOnes() throws Exception {
        // The account holds signal source 2 from another device; this one has chosen soft decoding.
        api("user/setDecoding?category=1&type=1&open_id=oU100002");
        DecodingKeeper.setDecoding(1);
        WeChatLoginActivity login = tv.open(WeChatLoginActivity.class, new Intent());

        // The "2" picks the seeded account, the one whose open id oU100002 the later server
        // queries use.
        tv.scan(login, R.id.code_image, "2");
        tv.until(login::isFinishing, 6000);
        // The extra run leaves time for the settings calls made after login before the server is
        // queried.
        tv.runner.run(500);

        assertEquals("1", AcKeeper.getIsVip(RuntimeEnvironment.getApplication()));
        // Category 0 is decoding: this device's soft decoding, value 1, has reached the account.
        assertTrue(api("user/getDecoding?category=0&open_id=oU100002").contains("\"type\":1"));
        // Category 1 is the signal source: the account's stored 1 replaced this device's value,
        // and 1 shows on the settings tab as 信源2.
        assertEquals(1, SignalSourceKeeper.getSignalSource());
        assertEquals(1, DecodingKeeper.getDecoding());
    }

    @Test
    public void userOfAnotherChannelReauthenticatesAndRestartsHome() throws Exception {
        // The token is read before login so the wait below can tell when reauthentication has
        // replaced it.
        String deviceToken = TokenKeeper.getToken();
        WeChatLoginActivity login = tv.open(WeChatLoginActivity.class, new Intent());

        tv.scan(login, R.id.code_image, "3");
        // The wait ends once the token changes, and the screens it saw launched are joined with
        // those of a further run, so a Home restart just after the change is still counted.
        List<Activity> launched = tv.until(() -> !TokenKeeper.getToken().equals(deviceToken), 8000);
        launched.addAll(tv.runner.run(300));

        assertEquals("3", AcKeeper.getUserId(RuntimeEnvironment.getApplication()));
        assertEquals("21", ChannelIdKeeper.getShortChannelId());
        assertTrue(ChannelIdKeeper.getIsFree());
        assertEquals(1, launched.size());
        assertTrue(launched.get(0) instanceof MainActivity);
        // AppRunner does not act on intent flags, so the restart that clears the stack is checked
        // through the flags Home's intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launched.get(0).getIntent().getFlags());
    }

    @Test
    public void expiredQrStopsPollingAndOkShowsANewOne() throws Exception {
        WeChatLoginActivity login = tv.open(WeChatLoginActivity.class, new Intent());
        // Time is moved on only after the first QR code has been drawn, so the expiry counts from
        // a shown code.
        tv.until(() -> ((ImageView) login.findViewById(R.id.code_image)).getDrawable() != null, 3000);

        tv.tick(60);
        assertTrue(shown(login, R.id.llCodeExpire));
        // A scan of the expired code no longer logs this screen in.
        String first = tv.scan(login, R.id.code_image, null);
        tv.runner.run(4000);
        // Running on after the scan and still being logged out shows that the screen no longer
        // acts on the expired code.
        assertFalse(AcKeeper.isLogin(RuntimeEnvironment.getApplication()));

        // Centre on the expiry pane acts as OK and asks for a new code.
        press(login, KeyEvent.KEYCODE_DPAD_CENTER);
        tv.until(() -> !shown(login, R.id.llCodeExpire), 3000);
        String second = tv.scan(login, R.id.code_image, null);
        assertNotEquals(first, second);
        tv.until(login::isFinishing, 6000);
        assertTrue(AcKeeper.isLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logoutFromTheUserCentre() {
        loggedIn("1", "测试用户", "oU100001", "0");
        Activity main = tv.open(MainActivity.class, new Intent());
        tv.runner.run(1000);
        main.findViewById(R.id.rlUserCenter).performClick();
        UserActivityNew user = (UserActivityNew) tv.runner.run(500).get(0);
        // Home opens the user centre with NUM 0, the same value the VIP-tab tests use to open on
        // the first tab.
        assertEquals(0, user.getIntent().getIntExtra("NUM", -1));

        toTab(user, R.id.tvLoginOut);
        press(user, KeyEvent.KEYCODE_DPAD_CENTER);
        RealLoginOutActivity out = (RealLoginOutActivity) tv.runner.run(300).get(0);
        // Cancel goes back, still logged in.
        moveTo(out, KeyEvent.KEYCODE_DPAD_RIGHT, R.id.btnCancel);
        press(out, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(out.isFinishing());
        assertTrue(AcKeeper.isLogin(RuntimeEnvironment.getApplication()));

        // Focus stays on the logout tab after Cancel, so a second centre press opens a new confirm
        // screen.
        press(user, KeyEvent.KEYCODE_DPAD_CENTER);
        out = (RealLoginOutActivity) tv.runner.run(300).get(0);
        // Left moves from Cancel to the quit button, which confirms the logout.
        moveTo(out, KeyEvent.KEYCODE_DPAD_LEFT, R.id.btnQuite);
        press(out, KeyEvent.KEYCODE_DPAD_CENTER);
        tv.runner.run(300);

        assertFalse(AcKeeper.isLogin(RuntimeEnvironment.getApplication()));
        assertTrue(out.isFinishing());
        // Logout closes both the confirm screen and the user centre, and Home's header goes back
        // to the login button.
        assertTrue(user.isFinishing());
        assertTrue(shown(main, R.id.btnLogin));
        assertFalse(shown(main, R.id.rlUserCenter));
    }

    @Test
    public void vipTabShowsTheAccountsInvitationCode() throws Exception {
        loggedIn("2", "会员用户", "oU100002", "1");
        UserActivityNew user = tv.open(UserActivityNew.class, new Intent().putExtra("NUM", 0));
        // The code view fills only after the server replies, so the test waits for non-empty text
        // before reading it.
        tv.until(() -> text(user, R.id.tvCode).length() > 0, 3000);

        // The code shown must be the one the server holds for this open id.
        assertTrue(api("order/invitationSave?openid=oU100002").contains("\"code\":\"" + text(user, R.id.tvCode) + "\""));
        assertEquals(4, text(user, R.id.tvCode).length());
        assertTrue(shown(user, R.id.imgVip));
        assertTrue(text(user, R.id.tvVipDate).startsWith("会员到期时间:"));
    }

    @Test
    public void focusOnATabShowsItsPane() {
        loggedIn("2", "会员用户", "oU100002", "1");
        UserActivityNew user = tv.open(UserActivityNew.class, new Intent().putExtra("NUM", 0));
        // The contact pane has no view id of its own to look up, so its fragment is found in the
        // fragment manager; the loop keeps the last ContactFragment it meets.
        Fragment contact = null;
        for (Fragment f : user.getSupportFragmentManager().getFragments()) {
            contact = f instanceof ContactFragment ? f : contact;
        }
        // Each row pairs a tab with a view that only its pane holds; 0 marks the contact tab,
        // whose pane is checked through its fragment's root view.
        int[][] panes = {{R.id.tv_tab_vip, R.id.tvCode}, {R.id.tv_tab_exchange, R.id.etCode},
                {R.id.tv_tab_user, R.id.order_list}, {R.id.tv_tab_set, R.id.rlSignalSource}, {R.id.tv_tab_contact, 0}};
        for (int[] tab : panes) {
            toTab(user, tab[0]);
            for (int[] other : panes) {
                boolean visible = other[1] == 0 ? contact.getView().isShown() : shown(user, other[1]);
                // The rows are compared by identity, so only the focused tab's pane may be visible
                // and every other pane must be hidden.
                assertEquals(other == tab, visible);
            }
        }
    }

    /** Types a code on the redeem tab and confirms it, as from the remote. */
    void redeem(UserActivityNew user, String code) {
        // The walk to the field is done only when it lacks focus, so a second redeem on the same
        // screen starts from where the field already is.
        if (!user.findViewById(R.id.etCode).hasFocus()) {
            toTab(user, R.id.tv_tab_exchange);
            moveTo(user, KeyEvent.KEYCODE_DPAD_RIGHT, R.id.etCode);
        }
        ((EditText) user.findViewById(R.id.etCode)).setText(code);
        // Down from the code field reaches the confirm button.
        moveTo(user, KeyEvent.KEYCODE_DPAD_DOWN, R.id.tvSure);
        press(user, KeyEvent.KEYCODE_DPAD_CENTER);
        // Returns once the result dialog's title shows, whether the code succeeded or failed.
        tv.until(() -> shown(user, R.id.tvExchangeDilogTitle), 3000);
    }

    @Test
    public void redeemedCodeShowsInTheOrderHistory() {
        loggedIn("2", "会员用户", "oU100002", "1");
        // NUM 1 opens the user centre on the redeem tab.
        UserActivityNew user = tv.open(UserActivityNew.class, new Intent().putExtra("NUM", 1));
        redeem(user, "KD8A3F21");

        assertEquals("兑换成功", text(user, R.id.tvExchangeDilogTitle));
        // The bracketed digit stays within 0 to 3 on success and 1 to 5 on failure, in step with
        // how long each dialog stays up.
        assertTrue(text(user, R.id.tvExchangeDilogSubTitle).matches("兑换成功【[0-3]】"));
        idle(3000);
        // Three seconds later the dialog is gone and the code field shows again.
        assertTrue(shown(user, R.id.etCode));

        ReplacementServer.Order redeemed = newest("oU100002");
        assertEquals(3, redeemed.pay_type);
        toTab(user, R.id.tv_tab_user);
        tv.runner.run(500);
        // The order history tab lists the redeemed order by its number and product.
        assertTrue(AppRunner.texts(user).contains(redeemed.order_no));
        assertTrue(AppRunner.texts(user).contains("VIP会员/包月"));
    }

    @Test
    public void unknownOrSpentCodeFails() {
        loggedIn("2", "会员用户", "oU100002", "1");
        UserActivityNew user = tv.open(UserActivityNew.class, new Intent().putExtra("NUM", 1));
        redeem(user, "KD000000");
        assertEquals("兑换失败", text(user, R.id.tvExchangeDilogTitle));
        assertTrue(text(user, R.id.tvExchangeDilogSubTitle).matches("兑换失败，请输入正确的兑换码【[1-5]】"));
        // The failure stays 5 s, not 3 s as a success does.
        idle(3000);
        assertFalse(shown(user, R.id.etCode));
        idle(2000);
        assertTrue(shown(user, R.id.etCode));
        // The failed code is cleared from the field.
        assertEquals("", ((EditText) user.findViewById(R.id.etCode)).getText().toString());

        // KD2B6D44 is redeemed once and its dialog left to close, then entered again; the second
        // try fails and adds no order on the server.
        redeem(user, "KD2B6D44");
        idle(5000);
        int orders = AppRunner.server().orders().size();
        redeem(user, "KD2B6D44");
        assertEquals("兑换失败", text(user, R.id.tvExchangeDilogTitle));
        assertEquals(orders, AppRunner.server().orders().size());
    }

    @Test
    public void orderHistoryPagesOnToTheEnd() throws Exception {
        loggedIn("2", "会员用户", "oU100002", "1");
        // Paid orders as whole pages of 10: the last page's end asks for one page more.
        int paid = wholePagesOfPaidOrders("oU100002");
        UserActivityNew user = tv.open(UserActivityNew.class, new Intent().putExtra("NUM", 2));
        VerticalGridView list = user.findViewById(R.id.order_list);
        tv.until(() -> list.getAdapter().getItemCount() > 0, 3000);
        // Only the first page of 10 is loaded, even though more orders exist.
        assertEquals(10, list.getAdapter().getItemCount());

        moveTo(user, KeyEvent.KEYCODE_DPAD_RIGHT, R.id.order_list);
        // Down is pressed until the last loaded row is selected, with 3 × paid presses as a bound
        // so the loop ends even if a page never arrives.
        for (int i = 0; i < 3 * paid && list.getSelectedPosition() < list.getAdapter().getItemCount() - 1; i++) {
            press(user, KeyEvent.KEYCODE_DPAD_DOWN);
            tv.runner.run(100);
        }
        tv.runner.run(500);

        // The count is exactly paid, so the extra request at the last page's end added no rows.
        assertEquals(paid, list.getAdapter().getItemCount());
        // The keys reached the last row, and left from a row leaves the list for the tabs.
        assertEquals(paid - 1, list.getChildAdapterPosition(list.getFocusedChild()));
        moveTo(user, KeyEvent.KEYCODE_DPAD_LEFT, R.id.ll_tab);
        Set<String> numbers = new HashSet<>();
        for (int i = 0; i < paid; i++) {
            list.scrollToPosition(i);
            // Idling lets the scroll lay out row i, since findViewByPosition gives null for a row
            // that is not laid out.
            idle(0);
            numbers.add(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(R.id.order_number)).getText().toString());
        }
        // Reading every row gives paid distinct order numbers, so no page was shown twice.
        assertEquals(paid, numbers.size());
    }

    @Test
    public void backFromAnotherScreenTheLoadedPagesShowOnce() throws Exception {
        loggedIn("2", "会员用户", "oU100002", "1");
        wholePagesOfPaidOrders("oU100002");
        UserActivityNew user = tv.open(UserActivityNew.class, new Intent().putExtra("NUM", 2));
        VerticalGridView list = user.findViewById(R.id.order_list);
        tv.until(() -> list.getAdapter().getItemCount() > 0, 3000);
        moveTo(user, KeyEvent.KEYCODE_DPAD_RIGHT, R.id.order_list);
        // Down is pressed until the second page arrives, at most 10 times, one for each row of the
        // first page.
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() == 10; i++) {
            press(user, KeyEvent.KEYCODE_DPAD_DOWN);
            tv.runner.run(100);
        }
        tv.until(() -> list.getAdapter().getItemCount() == 20, 3000);

        // The server's threads add to trackerHits, which is why it is read under its lock below;
        // from marks where the hits of this step begin.
        List<String> hits = AppRunner.server().trackerHits;
        int from = hits.size();
        // A plain activity is launched over the user centre and finished at once, so the user
        // centre is covered and then comes back.
        tv.runner.launch(Activity.class, new Intent()).finish();
        // The app tells the tracker of an order list reply once it has handled it.
        tv.until(() -> {
            synchronized (hits) {
                // Only the hits after from are searched, so a matching hit from earlier in the
                // test cannot end the wait.
                return hits.subList(from, hits.size()).stream().anyMatch(h -> h.contains("|service-error-12|1|"));
            }
        }, 3000);
        // After coming back the list still has 20 rows, not the two pages added a second time.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** Pays orders until the user has two or more whole pages of 10 paid orders; returns how many. */
    private int wholePagesOfPaidOrders(String openId) throws IOException {
        int paid = 0;
        for (ReplacementServer.Order o : AppRunner.server().orders().values()) {
            // Counts this open id's orders already at status 2, the value this helper gives each
            // order it pays.
            paid += o.open_id.equals(openId) && o.status == 2 ? 1 : 0;
        }
        // Orders are added until the count is at least 20 and a multiple of 10: from 13, seven
        // orders make 20; from 25, five make 30.
        for (; paid < 20 || paid % 10 != 0; paid++) {
            api("order/createOrder?productid=p201&openid=" + openId + "&channel=WX_NATIVE");
            // The new order is the open id's newest, and it is marked paid directly on the
            // server's record.
            newest(openId).status = 2;
        }
        return paid;
    }

    @Test
    public void settingsToggleWithRightAndSyncToTheAccount() throws Exception {
        loggedIn("2", "会员用户", "oU100002", "1");
        UserActivityNew user = tv.open(UserActivityNew.class, new Intent().putExtra("NUM", 0));
        toTab(user, R.id.tv_tab_set);
        // Right from the settings tab moves into its pane, and up then reaches the signal source
        // row.
        press(user, KeyEvent.KEYCODE_DPAD_RIGHT);
        moveTo(user, KeyEvent.KEYCODE_DPAD_UP, R.id.rlSignalSource);
        assertEquals("信源1", text(user, R.id.tvSignalSource));

        // Right steps a setting: the signal source from 信源1 to 信源2, and the decoding row to 软解码.
        press(user, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("信源2", text(user, R.id.tvSignalSource));
        moveTo(user, KeyEvent.KEYCODE_DPAD_DOWN, R.id.rlDecode);
        press(user, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("软解码", text(user, R.id.tvDecode));
        tv.runner.run(500);
        // The stored values are indexes, so both 信源2 and 软解码 are kept as 1.
        assertEquals(1, SignalSourceKeeper.getSignalSource());
        assertEquals(1, DecodingKeeper.getDecoding());
        // Both settings reach the account: category 1 holds the signal source and category 0 the
        // decoding.
        assertTrue(api("user/getDecoding?category=1&open_id=oU100002").contains("\"type\":1"));
        assertTrue(api("user/getDecoding?category=0&open_id=oU100002").contains("\"type\":1"));

        moveTo(user, KeyEvent.KEYCODE_DPAD_DOWN, R.id.rlGuide);
        press(user, KeyEvent.KEYCODE_DPAD_CENTER);
        List<Activity> launched = tv.runner.run(300);
        assertTrue(launched.get(0) instanceof GuideActivity);
        // is_first is read with true as its default, so the check fails if the guide opens without
        // the extra.
        assertFalse(launched.get(0).getIntent().getBooleanExtra("is_first", true));
    }
}
