/*
 * Personal-center screen built from four pages that share one container and are toggled by hiding
 * and showing rather than replaced. When a tab label gains or loses focus, switchFragment runs; it
 * shows the matching page and restyles all five labels so that one carries the focus background
 * and full white text. The sign-out label only restyles, and clicking it opens
 * RealLoginOutActivity. Views must be bound before initFragment and initData, because
 * switchFragment uses both the page fields and the bound labels. Between onStart and onStop the
 * activity listens on EventBus for the VIP expiry text and for the event that closes it.
 */
package com.dralador.kdds.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dralador.kdds.R;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.ui.fragment.ContactFragment;
import com.dralador.kdds.ui.fragment.MemberExchangeFragment;
import com.dralador.kdds.ui.fragment.UserFragment;
import com.dralador.kdds.ui.fragment.VipFragment;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.GlideUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class UserActivity extends FragmentActivity {
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.tvVipDate)
    TextView tvVipDate;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tv_tab_vip)
    TextView tvTabVip;
    @BindView(R.id.tv_tab_exchange)
    TextView tvTabExchange;
    @BindView(R.id.tv_tab_user)
    TextView tvTabUser;
    @BindView(R.id.tv_tab_contact)
    TextView tvTabContact;

    /**
     * Holds all four pages at once; only their visibility changes between tabs.
     */
    @BindView(R.id.fragments_contain)
    FrameLayout fragmentsContain;
    /**
     * Same object as this, set in onCreate before any use.
     */
    private Context mContext;
    /**
     * Set in initFragment, either to new pages or to those found by tag; switchFragment passes all
     * four to hide and show.
     */
    private VipFragment vipFragment;
    private MemberExchangeFragment memberExchangeFragment;
    private UserFragment userFragment;
    private ContactFragment contactFragment;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tvLoginOut)
    TextView tvLoginOut;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        mContext = this;
        // Must come before initData, which writes to the bound header views and styles the bound
        // tab labels through switchFragment.
        ButterKnife.bind(this);
        // Paired with popOneActivity in onDestroy.
        ActivityStackManager.getInstance().pushOneActivity(this);
        initFragment();
        initData();
    }

    private void initData() {
        GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
        headerName.setText(AcKeeper.getUserName(mContext));
        // Starts on the VIP tab. This runs a second transaction after the one in initFragment,
        // which already shows the VIP page, and it also gives the VIP label its focused style.
        switchFragment(0);
    }

    private void initFragment() {
        // The tag lookup tells a fresh start from a re-creation. After a configuration change or
        // process restore, the fragment manager re-adds the pages under their tags, so finding
        // "vip" means the other three are expected back too.
        vipFragment = (VipFragment) getSupportFragmentManager().findFragmentByTag("vip");
        if (vipFragment != null) {
            // Restored by the fragment manager; reuse the existing pages instead of adding copies.
            memberExchangeFragment = (MemberExchangeFragment) getSupportFragmentManager().findFragmentByTag("exchange");
            userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag("user");
            contactFragment = (ContactFragment) getSupportFragmentManager().findFragmentByTag("contact");
            return;
        }
        // Adds all four pages in one transaction under fixed tags, which the lookup above depends
        // on; each tag must stay in step with its findFragmentByTag call.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        vipFragment = new VipFragment();
        memberExchangeFragment = new MemberExchangeFragment();
        userFragment = new UserFragment();
        contactFragment = new ContactFragment();
        fragmentTransaction.add(R.id.fragments_contain, vipFragment, "vip");
        fragmentTransaction.add(R.id.fragments_contain, memberExchangeFragment, "exchange");
        fragmentTransaction.add(R.id.fragments_contain, userFragment, "user");
        fragmentTransaction.add(R.id.fragments_contain, contactFragment, "contact");
        fragmentTransaction.show(vipFragment);
        fragmentTransaction.hide(memberExchangeFragment);
        fragmentTransaction.hide(userFragment);
        fragmentTransaction.hide(contactFragment);
        // commitAllowingStateLoss does not throw if state has already been saved, but the change
        // may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Butter Knife calls this on both gaining and losing focus, since the method takes no hasFocus
     * argument; the final styling comes from whichever call runs last.
     */
    @OnFocusChange({R.id.tv_tab_vip, R.id.tv_tab_exchange, R.id.tv_tab_user, R.id.tv_tab_contact, R.id.tvLoginOut})
    public void onFocusChange(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_vip:
                switchFragment(0);
                break;
            case R.id.tv_tab_exchange:
                switchFragment(1);
                break;
            case R.id.tv_tab_user:
                switchFragment(2);
                break;
            case R.id.tv_tab_contact:
                switchFragment(3);
                break;
            case R.id.tvLoginOut:
                switchFragment(4);
                break;
        }
    }

    /**
     * Type 0 is VIP, 1 exchange, 2 user, 3 contact, and 4 the sign-out label only; any other value
     * does nothing. For example, focusing tv_tab_user gives type 2: that case hides the vip,
     * exchange and contact pages, shows userFragment, and sets tvTabUser to bg_user_focus and
     * white while the other four labels get bg_user_normal and white_50.
     */
    private void switchFragment(int type) {
        switch (type) {
            case 0:
                // Hiding and showing keeps each page's views and state alive across tab changes,
                // which replacing would not.
                getSupportFragmentManager().beginTransaction()
                        .hide(memberExchangeFragment)
                        .hide(userFragment)
                        .hide(contactFragment)
                        .show(vipFragment)
                        .commitAllowingStateLoss();
                // Every case resets every label, so the previous tab's focused style never
                // lingers.
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 1:
                getSupportFragmentManager().beginTransaction()
                        .hide(vipFragment)
                        .hide(userFragment)
                        .hide(contactFragment)
                        .show(memberExchangeFragment)
                        .commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 2:
                getSupportFragmentManager().beginTransaction()
                        .hide(vipFragment)
                        .hide(memberExchangeFragment)
                        .hide(contactFragment)
                        .show(userFragment)
                        .commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 3:
                getSupportFragmentManager().beginTransaction()
                        .hide(vipFragment)
                        .hide(memberExchangeFragment)
                        .hide(userFragment)
                        .show(contactFragment)
                        .commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            // No fragment transaction here: whichever page was showing stays visible while the
            // sign-out label is styled as selected.
            case 4:
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_focus));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @OnClick(R.id.tvLoginOut)
    public void onViewClicked() {
        // Nothing here finishes this activity; the confirmation screen's quit path reaches it
        // through the type 20 event handled below.
        startActivity(new Intent(mContext, RealLoginOutActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent session tracking expects onResume and onPause to be paired for each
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
        // Registration lasts only from onStart to onStop, so events posted while the activity is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the handler may touch views directly even
     * when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            // Type 11 carries expire_time, shown after a fixed label prefix; type 20 closes the
            // screen; other types are ignored.
            case 11:
                tvVipDate.setText("会员到期时间:" + event.expire_time);
                break;
            case 20:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that onCreate added.
        ActivityStackManager.getInstance().popOneActivity(this);
    }
}
