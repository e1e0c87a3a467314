/*
 * Binds one row of content tiles for BaseQuickAdapter, showing each item's image, its title and a
 * tag icon chosen by element_type. A throttled click first calls IntentCallback.intent and records
 * statistics tagged with the row index firstPosition. It then dispatches by element_type: live,
 * trailer and review open the live player, video opens the player, and picture2 opens a big image.
 * apk launches an installed app or posts a MessageEvent asking for a download, and specialPrice
 * opens OrderAllActivity. Any other type only triggers the callback and the statistics.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.RecommendClassifyBean;
import com.dralador.kdds.ui.activity.OrderAllActivity;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ClickUtils;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class MainTopRight extends BaseQuickAdapter {

    private IntentCallback callback;
    /**
     * Index of the containing row, passed in by the creator. It forms the first part of the
     * click_pos label.
     */
    private int firstPosition;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindContent(helper, (RecommendClassifyBean.Contents) item);
    }

    public MainTopRight(int layoutResId, int firstPosition) {
        super(layoutResId);
        this.firstPosition = firstPosition;
    }

    public void setIntentCallback(IntentCallback callback) {
        this.callback = callback;
    }

    protected void bindContent(final BaseViewHolder holder, final RecommendClassifyBean.Contents list) {
        holder.itemView.setFocusable(true);
        GlideUtils.loadImage(list.element_img, mContext,
                (ImageView) holder.getView(R.id.img),
                R.drawable.bg_loading_type_two);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.setGone(R.id.bgView, hasFocus);
                holder.setGone(R.id.tvProgram, hasFocus);
                ViewUtils.scaleView(v, hasFocus);
            }
        });
        // element_type must be non-null, because equals is called on it directly. Types without a
        // tag hide the icon, so a recycled tile does not keep an earlier tag.
        if (list.element_type.equals("picture2")) {
            holder.setVisible(R.id.ivTag, true);
            holder.setImageDrawable(R.id.ivTag, mContext.getResources().getDrawable(R.drawable.icon_tag_activity));
        } else if (list.element_type.equals("apk")) {
            holder.setVisible(R.id.ivTag, true);
            holder.setImageDrawable(R.id.ivTag, mContext.getResources().getDrawable(R.drawable.icon_tag_apk));
        } else if (list.element_type.equals("trailer")) {
            holder.setVisible(R.id.ivTag, true);
            holder.setImageDrawable(R.id.ivTag, mContext.getResources().getDrawable(R.drawable.icon_tag_herald));
        } else if (list.element_type.equals("review")) {
            holder.setVisible(R.id.ivTag, true);
            holder.setImageDrawable(R.id.ivTag, mContext.getResources().getDrawable(R.drawable.icon_tag_review));
        } else {
            holder.setVisible(R.id.ivTag, false);
        }
        holder.setText(R.id.tvProgram, list.element_name == null ? "" : list.element_name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    // Runs before any navigation and for every element type. The callback must be
                    // set, since it is not null-checked.
                    callback.intent();
                    //友盟统计
                    MobclickAgent.onEvent(mContext, "ad_number", list.id + "");
                    // Example: when firstPosition is 2 and the third tile is clicked, the label is
                    // "3-3".
                    MobclickAgent.onEvent(mContext, "click_pos", (firstPosition + 1) + "" + "-" + (holder.getAdapterPosition() + 1));

                    // Live, trailer and review all open the same live activity, passing "0" when
                    // id is null.
                    if (list.element_type.equals("live") || list.element_type.equals("trailer")
                            || list.element_type.equals("review")) {
                        //直播
                        ActivityIntentUtil.getInstance().startLVPLActivity(mContext, list != null && list.id != null ? list.id : "0", list.element_name, list.element_id, true, false, true);
                    } else if (list.element_type.equals("video")) {
                        ActivityIntentUtil.getInstance().startPlayerActivity(mContext,
                                list != null && list.id != null ? list.id : "0",
                                list.element_name, list.element_id);
                    } else if (list.element_type.equals("picture2")) {
                        ActivityIntentUtil.getInstance().startBigImgActivity(mContext, list.element_big_img);
                    } else if (list.element_type.equals("apk")) {

                        // Sets the apk tag again on click, with the same result the bind already
                        // produced.
                        holder.setVisible(R.id.ivTag, true);
                        holder.setImageDrawable(R.id.ivTag, mContext.getResources().getDrawable(R.drawable.icon_tag_apk));


                        //安装检测
                        if (!ApkUtil.checkAppInstalled(mContext, list.versionname == null ? "" : list.versionname)) {
                            // Applies the same install check as the other ad adapters. A download
                            // is requested by posting a MessageEvent with code 10 and the item's
                            // url, which an EventBus subscriber has to handle.
                            if (list.versioncode == null || list.versioncode.isEmpty() ||
                                    Integer.parseInt(list.versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext())) {

                                EventBus.getDefault().post(new MessageEvent(10, list.url));
                            }
                        } else {
                            ApkUtil.startAPP(mContext, list.versionname == null ? "" : list.versionname);
                        }

                    } else if (list.element_type.equals("specialPrice")) {
                        // Passes the item's element_name under the "name" extra.
                        Intent intent = new Intent(mContext, OrderAllActivity.class);
                        intent.putExtra( "name",list.element_name);
                        mContext.startActivity(intent);

                    }
                }

            }


        });
    }

    public interface IntentCallback {
        void intent();
    }
}
