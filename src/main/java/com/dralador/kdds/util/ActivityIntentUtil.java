/*
 * Starts the app's screens. Each method builds an explicit Intent for one activity, puts that
 * screen's extras under fixed string keys and launches it from the given Context. Callers share
 * one lazily created instance through getInstance. It holds no state, so the methods behave the
 * same in any call order. The key names written here have to match the names each target activity
 * reads.
 */
package com.dralador.kdds.util;

import android.content.Context;
import android.content.Intent;

import com.dralador.kdds.CountDownADActivity;
import com.dralador.kdds.MainActivity;
import com.dralador.kdds.ui.activity.BigImageActivity;
import com.dralador.kdds.ui.ProgramActivity;
import com.dralador.kdds.ui.activity.GuideActivity;
import com.dralador.kdds.ui.activity.player.LVPLPlayActivity;
import com.dralador.kdds.ui.activity.player.PlayerActivity;
import com.dralador.kdds.ui.activity.player.VODPlayActivity;
import com.dralador.kdds.ui.activity.user.LoginActivity;
import com.dralador.kdds.ui.activity.user.WeChatLoginActivity;

public class ActivityIntentUtil {
    private static ActivityIntentUtil INSTANCE;
    private ActivityIntentUtil() {

    }

    public static ActivityIntentUtil getInstance() {
        // The check and the creation both run under the class lock, so two threads calling at once
        // still get one instance; every call takes the lock, even after the instance exists.
        synchronized (ActivityIntentUtil.class) {
            if (INSTANCE == null) {
                INSTANCE = new ActivityIntentUtil();
            }
        }
        return INSTANCE;
    }

    public void startADActivity(Context context) {
        Intent intent = new Intent(context, CountDownADActivity.class);
        // context should be an Activity: Android refuses startActivity from other contexts unless
        // FLAG_ACTIVITY_NEW_TASK is set, and no method here sets it.
        context.startActivity(intent);
    }

    public void startMainActivity(Context context, boolean show_ad) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("show_ad", show_ad);
        context.startActivity(intent);
    }

    public void startLVPLActivity(Context context,String id, String name, String channelId,
                                  boolean recommend, boolean showtoast, boolean activityExist) {
        Intent intent = new Intent(context, LVPLPlayActivity.class);
        intent.putExtra("program_element_id", id);
        intent.putExtra("program_element_name", name);
        intent.putExtra("program_element_channel_id",channelId);
        intent.putExtra("is_recommend", recommend);
        intent.putExtra("show_toast", showtoast);
        intent.putExtra("mainactivity_exist", activityExist);
        // Launch time in epoch milliseconds, read when the intent is built; startPlayerActivity
        // sets the same key.
        intent.putExtra("tracker_time", System.currentTimeMillis());
        context.startActivity(intent);
    }

    public void startGuideActivity(Context context,boolean isFirstUse) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("is_first",isFirstUse);
        context.startActivity(intent);
    }

    public void startBigImgActivity(Context context,String imgUrl) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra("img_url",imgUrl);
        context.startActivity(intent);
    }
    public void startWeChatLoginActivity(Context context) {
        Intent intent = new Intent(context, WeChatLoginActivity.class);
        context.startActivity(intent);
    }

    public void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    // ProgramActivity reads the element id as an int.
    public void startProgramActivity(Context context, String elementId, String elementType) {
        Intent intent = new Intent(context, ProgramActivity.class);
        // elementId must be a decimal integer string: "42" is sent as the int 42, while "", "abc"
        // or null throws NumberFormatException before any activity starts.
        intent.putExtra("program_element_id", Integer.parseInt(elementId));
        intent.putExtra("program_element_type", elementType);
        context.startActivity(intent);
    }

    //回看点播: parentId is the channel's group, liveId the channel, id the programme played
    public void startVODActivity(Context context, String parentId, String liveId, String id, String playUrl) {
        Intent intent = new Intent(context, VODPlayActivity.class);
        intent.putExtra("program_element_parent_id", parentId);
        intent.putExtra("program_element_live_id", liveId);
        // Here program_element_id is put as a String, while startProgramActivity puts the same key
        // as an int, so each screen must read it with its own type.
        intent.putExtra("program_element_id", id);
        intent.putExtra("program_element_url", playUrl);
        context.startActivity(intent);
    }

    //vodPlay点播播放
    public void startPlayerActivity(Context context,String id,String name,String channelId) {
        Intent intent = new Intent(context, PlayerActivity.class);
        // These keys use a play_ prefix instead of program_element_, so PlayerActivity reads
        // different names than the other player screens.
        intent.putExtra("play_id", id);
        intent.putExtra("play_name", name);
        intent.putExtra("play_channelId", channelId);
        intent.putExtra("tracker_time", System.currentTimeMillis());
        context.startActivity(intent);
    }

}
