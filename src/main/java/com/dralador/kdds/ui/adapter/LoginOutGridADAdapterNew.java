/*
 * Fills a BaseQuickAdapter grid with exit-ad entries. Each tile loads its image through GlideUtils
 * and shows its keyName label. A focused tile is scaled, and its overlay and label are visible
 * only while it holds focus. A click counts only when ClickUtils.isFastClick returns true. It then
 * logs two Umeng events and, for type 2 entries, either opens the installed package named by
 * versionname or passes the entry's url to Callback.showDownApk.
 */
package com.dralador.kdds.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.ExitADBean;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ClickUtils;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginOutGridADAdapterNew extends BaseQuickAdapter {
    public LoginOutGridADAdapterNew(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to Cmsconfig, so the adapter's data must hold only that type.
        bindAd(helper, (ExitADBean.Data.Cmsconfig) item);
    }

    protected void bindAd(final BaseViewHolder holder, final ExitADBean.Data.Cmsconfig cmsconfig) {
        holder.itemView.setFocusable(true);
        // The loading drawable is shown until the remote image at keyValue arrives.
        GlideUtils.loadImage(cmsconfig.keyValue, mContext, (ImageView) holder.getView(R.id.img),
                R.drawable.bg_loading_type_one);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // BaseViewHolder.setGone(id, visible) makes the view VISIBLE when the flag is true
                // and GONE otherwise. The overlay and label therefore appear only on the focused
                // tile.
                holder.setGone(R.id.bgView, hasFocus);
                holder.setGone(R.id.tvProgram, hasFocus);
                ViewUtils.scaleView(v, hasFocus);
            }
        });
        // A null keyName shows as empty text instead of the word "null".
        holder.setText(R.id.tvProgram, cmsconfig.keyName == null ? "" : cmsconfig.keyName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    MobclickAgent.onEvent(mContext, "ad_number", cmsconfig.id + "");
                    // The click position is logged 1-based with a Q prefix, so the tile at adapter
                    // position 0 logs "Q1".
                    MobclickAgent.onEvent(mContext, "click_pos", "Q" + (holder.getAdapterPosition() + 1));
                    // Only type 2 entries act on click; other types just log the events.
                    if (cmsconfig.type == 2) {
                        if (ApkUtil.checkAppInstalled(mContext, cmsconfig.versionname == null ? "" : cmsconfig.versionname)) {
                            ApkUtil.startAPP(mContext, cmsconfig.versionname == null ? "" : cmsconfig.versionname);
                        } else {
                            // A download is offered when versioncode is null or empty, or when it
                            // differs from the code ApkUtil reports for the app context. With "12"
                            // against a reported 12, nothing is shown. A non-numeric versioncode
                            // makes parseInt throw NumberFormatException.
                            if (cmsconfig.versioncode == null || cmsconfig.versioncode.isEmpty() || Integer.parseInt(cmsconfig.versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext())) {
                                callback.showDownApk(cmsconfig.url);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Set through setCallback; it receives the download url for ads whose package is not
     * installed.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void showDownApk(String url);
    }
}
