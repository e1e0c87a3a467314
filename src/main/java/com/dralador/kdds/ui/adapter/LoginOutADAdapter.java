/*
 * Shows ad entries as focusable image tiles. BaseQuickAdapter calls convert for each item, which
 * casts it to ADBean.AdList. Focus shows the caption and the overlay and scales the tile. A
 * throttled click records statistics and, for ad_type 3, either launches the app named by
 * versionname or asks the Callback to download from the ad's vedio URL.
 */
package com.dralador.kdds.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ClickUtils;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginOutADAdapter extends BaseQuickAdapter {

    private Callback callback;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be an ADBean.AdList, or the cast throws ClassCastException.
        bindAd(helper, (ADBean.AdList) item);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public LoginOutADAdapter(int layoutResId) {
        super(layoutResId);
    }


    protected void bindAd(final BaseViewHolder holder, final ADBean.AdList list) {
        holder.itemView.setFocusable(true);
        GlideUtils.loadImage(list.image, mContext,
                (ImageView) holder.getView(R.id.img),
                R.drawable.bg_loading_type_one);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // setGone(id, true) makes the view visible and false makes it gone, so the overlay
                // and caption appear only while the tile has focus.
                holder.setGone(R.id.bgView, hasFocus);
                holder.setGone(R.id.tvProgram, hasFocus);
                ViewUtils.scaleView(v, hasFocus);
            }
        });
        holder.setText(R.id.tvProgram, list.name == null ? "" : list.name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {

                    //友盟广告统计
                    MobclickAgent.onEvent(mContext, "ad_number", list.id + "");
                    // The label uses the 1-based adapter position, so the third tile logs "Q3".
                    MobclickAgent.onEvent(mContext, "click_pos", "Q" + (holder.getAdapterPosition() + 1));

                    if (list.ad_type==3){
                        //安装检测
                        if (!ApkUtil.checkAppInstalled(mContext, list.versionname == null ? "" : list.versionname)) {
                            // A download is requested only when the package is not installed and
                            // versioncode is missing, empty, or differs from the code returned for
                            // this app's own context. Example: versioncode "12" against a returned
                            // 12 does nothing. A non-numeric versioncode makes parseInt throw
                            // NumberFormatException.
                            if (list.versioncode == null || list.versioncode.isEmpty() ||
                                    Integer.parseInt(list.versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext())) {
                                // The callback must be set before a click, or this call throws
                                // NullPointerException.
                                callback.showDownApk(list.vedio);
                            }
                        } else {
                            ApkUtil.startAPP(mContext, list.versionname == null ? "" : list.versionname);
                        }
                    }

                }

            }


        });
    }

    public interface Callback {
        void showDownApk(String url);
    }
}
