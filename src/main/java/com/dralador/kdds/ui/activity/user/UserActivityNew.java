/*
 * Hosts a user-center screen whose tab text views switch, on focus, which of five fragments
 * stacked in one container is visible. onCreate binds the views and registers the activity with
 * ActivityStackManager. It reads the "NUM" extra and creates or recovers the fragments, then
 * initData fills the header, fetches VIP info asynchronously and picks the starting tab. Between
 * onStart and onStop, EventBus events can finish the screen or refetch VIP info; each successful
 * fetch writes the VIP flags back through AcKeeper and posts a type 173 event. Each key press
 * restarts a one-second countdown that launches ScreenService.
 */
package com.dralador.kdds.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.VipInfoBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.service.ScreenService;
import com.dralador.kdds.ui.activity.OrderAllActivity;
import com.dralador.kdds.ui.fragment.ContactFragment;
import com.dralador.kdds.ui.fragment.MemberExchangeFragment;
import com.dralador.kdds.ui.fragment.SettingCenterFragment;
import com.dralador.kdds.ui.fragment.UserFragment;
import com.dralador.kdds.ui.fragment.VipFragment;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivityNew extends AppCompatActivity {

    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tv_tab_vip)
    TextView tvTabVip;
    @BindView(R.id.tv_tab_exchange)
    TextView tvTabExchange;
    @BindView(R.id.tv_tab_user)
    TextView tvTabUser;
    @BindView(R.id.tvLoginOut)
    TextView tvLoginOut;
    @BindView(R.id.fragments_contain)
    FrameLayout fragmentsContain;
    @BindView(R.id.tv_tab_set)
    TextView tvTabSet;
    @BindView(R.id.tv_tab_contact)
    TextView tvTabContact;
    @BindView(R.id.tvVipDate)
    TextView tvVipDate;
    @BindView(R.id.header_name)
    TextView headerName;
    /**
     * Set to this in onCreate and used for AcKeeper lookups, Glide, intents and the service
     * handler, so it is only usable after onCreate has run.
     */
    private Context mContext;
    /**
     * The five fragment references are filled by initFragment, either newly created or found by
     * tag, and switchFragment hides or shows all five, so each must be set before any tab switch.
     */
    private VipFragment vipFragment;
    private MemberExchangeFragment memberExchangeFragment;
    private UserFragment userFragment;
    private SettingCenterFragment settingCenterFragment;//设置中心fragment
    private ContactFragment contactFragment;

    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.imgVip)
    ImageView imgVip;

    /**
     * Copied from the "NUM" extra, default 0; initData maps 0, 1 and 2 to the vip, exchange and
     * user tabs, and any other value skips the initial selection there.
     */
    int initialTab = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        mContext = this;
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must happen before initData and switchFragment, which write to the bound views.
        ButterKnife.bind(this);
        // Registers this instance in the shared activity stack that onViewClicked scans; onDestroy
        // pops it again.
        ActivityStackManager.getInstance().pushOneActivity(this);
        initialTab=getIntent().getIntExtra("NUM",0);
        Log.e("mum", "onCreate: "+initialTab );
        // initFragment has to run before initData, because initData calls switchFragment, which
        // dereferences every fragment field.
        initFragment();//fragment初始化
        initData();
    }

    private void initData() {
        // Skips the image load when the activity is already finishing or destroyed; the name and
        // the VIP request below still run.
        if (!isDestroy(this)) {
            GlideUtils.loadImage(AcKeeper.getHeadImg(mContext),mContext,ivHeader,R.drawable.icon_ours);
        }
        headerName.setText(AcKeeper.getUserName(mContext));//名称

        // The request is asynchronous, so the tab selection at the end of initData runs before
        // this callback fills in the VIP badge and date.
        new DataLoader().getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
            @Override
            public void onDataLoaded(VipInfoBean vipInfoBean, String errorMsg) {
                // All four fields are checked because isVip is dereferenced with equals and isFree
                // is stored below; any missing one shows a toast and leaves the views unchanged.
                if (vipInfoBean == null
                        || vipInfoBean.data == null
                        || vipInfoBean.data.isVip == null
                        || vipInfoBean.data.isFree == null) {
                    ToastUtils.shortShow("用户信息获取失败，请退回首页重新进入");
                    return;
                }
                // Rewrites the stored user record with every other field read back from AcKeeper
                // unchanged, so only the isVip and isFree flags actually change.
                AcKeeper.setUserInfo(App.getInstance(),
                        AcKeeper.getUserId(App.getInstance()),
                        AcKeeper.getUserName(App.getInstance()),
                        AcKeeper.getHeadImg(App.getInstance()),
                        AcKeeper.getTel(App.getInstance()),
                        AcKeeper.getOpenId(App.getInstance()),
                        vipInfoBean.data.isVip,
                        vipInfoBean.data.isFree);
                // Posted after setUserInfo, so by the time the event is delivered the store
                // already holds the new flags.
                EventBus.getDefault().post(new MessageEvent(173));
                //更新会员标签
                imgVip.setVisibility(vipInfoBean.data.isVip.equals("1") ? View.VISIBLE : View.GONE);

                //更新会员到期时间
                if (vipInfoBean.data.isVip.equals("1")) {//判断是否为会员
                    // A null or empty list, or a non-VIP user, leaves tvVipDate with whatever text
                    // it already had.
                    if (vipInfoBean.data.list != null && vipInfoBean.data.list.size() > 0) {
                        for (int i = 0; i < vipInfoBean.data.list.size(); i++) {
                            // Picks the first entry with type 1 whose expire_time has at least ten
                            // characters, keeps those ten and swaps dashes for slashes, e.g.
                            // "YYYY-MM-DD hh:mm:ss" becomes "YYYY/MM/DD".
                            if (vipInfoBean.data.list.get(i).type == 1
                                    && vipInfoBean.data.list.get(i).expire_time.length() >= 10) {
                                tvVipDate.setText("会员到期时间:" + vipInfoBean.data.list.get(i).expire_time.substring(0, 10).replace("-", "/"));
                                // Stops at the first match, so later type 1 entries are never
                                // shown.
                                break;
                            }
                        }
                    }
                }
            }
        });

        //根据传入的NUM选择初始标签

        if (initialTab==0) {
            // Tab 0 needs no focus change here; the vip fragment is shown and its tab styled as
            // selected.
            switchFragment(0);
            Log.e("mum", "onCreate0: ");
        }else if(initialTab==1){
            // Moves focus to the exchange tab and clears it from the vip tab so focus and the
            // shown fragment agree; if the request takes focus, onFocusChange also switches, and
            // the explicit call below makes the switch regardless.
            tvTabExchange.requestFocus();
            tvTabVip.clearFocus();
            switchFragment(1);
            Log.e("mum", "onCreate1: ");
        }else if(initialTab==2){
            // Same pattern as the exchange branch, for the user tab and fragment index 2.
            tvTabUser.requestFocus();
            tvTabVip.clearFocus();
            switchFragment(2);
            Log.e("mum", "onCreate2: ");
        }
    }


    /** 初始化fragment，并把他们都添加上  必须提前设置好所有实例
     */
    private void initFragment() {
        // The transaction is begun up front but only committed on the creation path; on the
        // recovery path it is dropped unused.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the FragmentManager restores fragments under their tags, so finding
        // "vip" is taken to mean all five exist and adding them again would stack duplicates in
        // the container.
        vipFragment = (VipFragment) getSupportFragmentManager().findFragmentByTag("vip");
        if (vipFragment != null) {
            memberExchangeFragment = (MemberExchangeFragment) getSupportFragmentManager().findFragmentByTag("exchange");
            userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag("user");
            settingCenterFragment = (SettingCenterFragment) getSupportFragmentManager().findFragmentByTag("setting");
            contactFragment = (ContactFragment) getSupportFragmentManager().findFragmentByTag("contact");
            return;
        }
        vipFragment = new VipFragment();
        memberExchangeFragment = new MemberExchangeFragment();
        userFragment = new UserFragment();
        settingCenterFragment = new SettingCenterFragment();
        contactFragment = new ContactFragment();

        // All five share one container and stay attached; visibility is then controlled only by
        // the hide and show calls in switchFragment.
        transaction.add(R.id.fragments_contain, vipFragment, "vip");
        transaction.add(R.id.fragments_contain, memberExchangeFragment, "exchange");
        transaction.add(R.id.fragments_contain, userFragment, "user");
        transaction.add(R.id.fragments_contain, contactFragment, "contact");
        transaction.add(R.id.fragments_contain, settingCenterFragment, "setting");
        // The commit is queued, and the transaction switchFragment commits later in onCreate runs
        // after it, so the fragments exist when they are hidden or shown.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Finishes every stacked activity whose class is exactly OrderAllActivity, since == on
     * getClass does not match subclasses, then opens RealLoginOutActivity.
     */
    @OnClick({R.id.tvLoginOut})
    public void onViewClicked() {
        //关闭订单界面，打开退出登录界面
        for (int i = 0; i < ActivityStackManager.getInstance().activityStack.size(); i++) {
            if(ActivityStackManager.getInstance().activityStack.get(i).getClass()==OrderAllActivity.class){
                ActivityStackManager.getInstance().activityStack.get(i).finish();
            }
        }
        Intent intent = new Intent(mContext, RealLoginOutActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired for every visible period of the
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop keep the calls paired, since EventBus
        // throws when the same subscriber registers twice; events posted while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread. Type 20 finishes the activity, type 18 repeats the VIP request
     * from initData, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.type == 20) {//关闭界面
            finish();
        } else if (messageEvent.type == 18) {//重新获取会员信息
            // The callback duplicates the one in initData step for step, so a change to how VIP
            // info is handled must be made in both places.
            DataLoader dataLoader = new DataLoader();
            dataLoader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                @Override
                public void onDataLoaded(VipInfoBean vipInfoBean, String errorMsg) {
                    if (vipInfoBean == null
                            || vipInfoBean.data == null
                            || vipInfoBean.data.isVip == null
                            || vipInfoBean.data.isFree == null) {
                        ToastUtils.shortShow("用户信息获取失败，请退回首页重新进入");
                        return;
                    }
                    AcKeeper.setUserInfo(App.getInstance(),
                            AcKeeper.getUserId(App.getInstance()),
                            AcKeeper.getUserName(App.getInstance()),
                            AcKeeper.getHeadImg(App.getInstance()),
                            AcKeeper.getTel(App.getInstance()),
                            AcKeeper.getOpenId(App.getInstance()),
                            vipInfoBean.data.isVip,
                            vipInfoBean.data.isFree);
                    EventBus.getDefault().post(new MessageEvent(173));

                    //更新会员标签
                    imgVip.setVisibility(vipInfoBean.data.isVip.equals("1") ? View.VISIBLE : View.GONE);

                    //更新会员到期时间
                    if (vipInfoBean.data.isVip.equals("1")) {//判断是否为会员
                        if (vipInfoBean.data.list != null && vipInfoBean.data.list.size() > 0) {
                            for (int i = 0; i < vipInfoBean.data.list.size(); i++) {
                                if (vipInfoBean.data.list.get(i).type == 1
                                        && vipInfoBean.data.list.get(i).expire_time.length() >= 10) {
                                    tvVipDate.setText("会员到期时间:" + vipInfoBean.data.list.get(i).expire_time.substring(0, 10).replace("-", "/"));
                                    break;
                                }
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Activity是否已经Destroy
     */
    public static boolean isDestroy(Activity activity) {

        // Null or finishing counts as destroyed; isDestroyed is consulted only on API 17 and
        // later, where it exists, so older devices rely on isFinishing alone.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Built without an explicit Looper, so it is bound to the thread that constructs the activity,
     * the main thread, and runs handleMessage there.
     */
    Handler serviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 10086 is acted on; it starts ScreenService with extras type 0 and time
            // 0.
            if (msg.what == 10086) {
                Intent service = new Intent(mContext, ScreenService.class);
                service.putExtra("type", 0);
                service.putExtra("time", 0);
                // From Android 8.0 (API 26) startForegroundService is used, which requires
                // ScreenService to call startForeground shortly after it starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    startForegroundService(service);
                else
                    startService(service);
            }
        }
    };

    /**
     * Works as a debounce: each key-down removes any pending 10086 message and posts a new one one
     * second out, so presses at 0, 400 and 900 ms give a single service start at about 1900 ms.
     * Key-ups do not reset the timer, and the event still goes on to normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            serviceHandler.removeMessages(10086);
            serviceHandler.sendEmptyMessageDelayed(10086, 1000);
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * ButterKnife calls this for each focus change of the six listed views and picks the tab by
     * view id; the handler takes no gained or lost flag.
     */
    @OnFocusChange({R.id.tv_tab_vip, R.id.tv_tab_exchange, R.id.tv_tab_contact, R.id.tv_tab_set, R.id.tvLoginOut,R.id.tv_tab_user})
    public void onFocusChange(View view) {
        switch (view.getId()) {

            case R.id.tv_tab_vip:
                switchFragment(0);
                break;
            case R.id.tv_tab_exchange:
                switchFragment(1);
                break;
            case R.id.tv_tab_user:
                switchFragment(2);
                break;
            case R.id.tv_tab_set:
                switchFragment(3);
                break;
            case R.id.tv_tab_contact:
                switchFragment(4);

                break;

            case R.id.tvLoginOut:
                // The logout entry only restyles the tabs, because case 5 of switchFragment
                // commits no transaction, so the previously shown fragment stays visible.
                switchFragment(5);
                break;

        }
    }

    /**
     * 切换fragment
     *
     * @param pos 0代表会员中心fragment  1代表会员兑换fragment 2代表个人中心fragment 3代表设置中心fragment 4代表联系fragment ,5代表退出登录
     */

    private void switchFragment(int pos) {
        // Each content case commits one transaction that hides four fragments and shows one, then
        // gives the chosen tab the focus background and white text and the other five the normal
        // background and white_50. A pos outside 0 to 5 matches no case and changes nothing.
        switch (pos) {
            case 0:         //会员中心
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(memberExchangeFragment)
                        .hide(userFragment)
                        .hide(settingCenterFragment)
                        .hide(contactFragment)
                        .show(vipFragment)
                        .commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabSet.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 1:         //会员兑换
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(vipFragment)
                        .hide(userFragment)
                        .hide(settingCenterFragment)
                        .hide(contactFragment)
                        .show(memberExchangeFragment)
                        .commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabSet.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 2:         //个人中心
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(vipFragment)
                        .hide(memberExchangeFragment)
                        .hide(settingCenterFragment)
                        .hide(contactFragment)
                        .show(userFragment)
                        .commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white));
                tvTabSet.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 3:         //设置中心         用户设置中心
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(vipFragment)
                        .hide(memberExchangeFragment)
                        .hide(userFragment)
                        .hide(contactFragment)
                        .show(settingCenterFragment)
                        .commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabSet.setTextColor(getResources().getColor(R.color.white));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 4:         //联系
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(vipFragment)
                        .hide(memberExchangeFragment)
                        .hide(userFragment)
                        .hide(settingCenterFragment)
                        .show(contactFragment)
                        .commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabSet.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            // Unlike cases 0 to 4, no fragment is hidden or shown here; only the tab styling moves
            // to the logout entry.
            case 5:         //退出登录
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabSet.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler's queue keeps a pending 10086 message from starting ScreenService
        // after the activity is gone; popOneActivity pairs with the push in onCreate.
        super.onDestroy();
        if (serviceHandler != null) {
            serviceHandler.removeMessages(10086);
            serviceHandler.removeCallbacksAndMessages(null);
        }
        ActivityStackManager.getInstance().popOneActivity(this);
    }

}
