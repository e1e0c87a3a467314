package com.dralador.kdds.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.ShiyiProgramBean;
import com.dralador.kdds.data.bean.ShiyiProgramDate;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Programme markers for the time-shift bar. The bar covers the last two hours (0 = two hours
 * ago, 7200000 = now); every programme starting inside that window gets a dot, its start time
 * and its name, placed at the matching x in the three horizontal rows.
 */
public class SeekBarControl {
    private static final long WINDOW = 7200000L;
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final Context mContext;
    private final int mScreenWidth;
    private final LinearLayout mCircleLayout;
    private final LinearLayout mTimeLayout;
    private final LinearLayout mNameLayout;
    /** Channel of the latest request; answers for other channels are dropped. */
    private String mRequestChannelId;
    /** Channel and list last shown, to tell an updated list from a new channel's list. */
    private String mShownChannelId;
    private String mShownList;

    public SeekBarControl(Context context, int screenWidth, LinearLayout circleLayout,
                          LinearLayout timeLayout, LinearLayout nameLayout) {
        this.mContext = context;
        this.mScreenWidth = screenWidth;
        this.mCircleLayout = circleLayout;
        this.mTimeLayout = timeLayout;
        this.mNameLayout = nameLayout;
        circleLayout.setOrientation(LinearLayout.HORIZONTAL);
        timeLayout.setOrientation(LinearLayout.HORIZONTAL);
        nameLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Loads the channel's time-shift programme list and draws it. When the list of the channel
     * already shown has changed, MessageEvent 7 ("programme list updated") is posted so the
     * player sets its URL again; the first list of a channel posts nothing.
     */
    public void getProgramList(final String channelId, DataLoader loader) {
        mRequestChannelId = channelId;
        loader.getShiyiProgramList(channelId, new AsyncDataLoadListener<ShiyiProgramBean>() {
            @Override
            public void onDataLoaded(ShiyiProgramBean bean, String errMsg) {
                if (channelId == null || !channelId.equals(mRequestChannelId)
                        || bean == null || bean.data == null || bean.data.programList == null) {
                    return;
                }
                showPrograms(bean.data.programList);
                String list = bean.data.programList.toString();
                boolean updated = channelId.equals(mShownChannelId) && !list.equals(mShownList);
                mShownChannelId = channelId;
                mShownList = list;
                if (updated) {
                    EventBus.getDefault().post(new MessageEvent(7));
                }
            }
        });
    }

    private void showPrograms(List<ShiyiProgramDate> programs) {
        mCircleLayout.removeAllViews();
        mTimeLayout.removeAllViews();
        mNameLayout.removeAllViews();
        int width = mCircleLayout.getWidth() > 0 ? mCircleLayout.getWidth() : mScreenWidth;
        long end = System.currentTimeMillis();
        long start = end - WINDOW;

        List<Long> starts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (ShiyiProgramDate program : programs) {
            long begin = TimeUtils.date2TimeStamp(program.start_date_time, DATE_PATTERN);
            if (begin >= start && begin <= end) {
                starts.add(begin);
                names.add(program.program_name == null ? "" : program.program_name);
            }
        }

        int dot = SystemUtils.dp2px(mContext, 8);
        int labelWidth = SystemUtils.dp2px(mContext, 60);
        int circleEnd = 0;
        int timeEnd = 0;
        int nameEnd = 0;
        for (int i = 0; i < starts.size(); i++) {
            int x = (int) ((starts.get(i) - start) * width / WINDOW);
            int nextX = i + 1 < starts.size() ? (int) ((starts.get(i + 1) - start) * width / WINDOW) : width;

            View circle = new View(mContext);
            GradientDrawable oval = new GradientDrawable();
            oval.setShape(GradientDrawable.OVAL);
            oval.setColor(Color.WHITE);
            circle.setBackground(oval);
            circleEnd = add(mCircleLayout, circle, dot, x - dot / 2, circleEnd);

            TextView time = newText(TimeUtils.getDateToString(starts.get(i), "HH:mm"));
            time.setGravity(Gravity.CENTER);
            timeEnd = add(mTimeLayout, time, labelWidth, x - labelWidth / 2, timeEnd);

            TextView name = newText(names.get(i));
            nameEnd = add(mNameLayout, name, Math.max(nextX - Math.max(x, nameEnd), 0), x, nameEnd);
        }
    }

    /**
     * Adds child of the given width at left (pushed right of the previous child if they would
     * overlap; a dot is as high as wide) and returns the x where it ends.
     */
    private int add(LinearLayout parent, View child, int childWidth, int left, int previousEnd) {
        int height = child instanceof TextView ? LinearLayout.LayoutParams.WRAP_CONTENT : childWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(childWidth, height);
        params.leftMargin = Math.max(left - previousEnd, 0);
        parent.addView(child, params);
        return previousEnd + params.leftMargin + childWidth;
    }

    private TextView newText(String text) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
