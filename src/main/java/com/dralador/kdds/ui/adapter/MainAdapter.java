/*
 * Binds recommendation block entries to focusable tiles and decides what each tile opens. convert
 * loads the image and name, scales the tile and toggles its overlay and title as focus changes. On
 * click it branches on caterender_type. Type 1 starts the LVPL screen, 2 runs a server permission
 * check and then plays, opens purchase or opens login, 4 shows the image full size, and 5 opens
 * the download dialog. Any other type value does nothing on click.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.CheckPowerBean;
import com.dralador.kdds.data.model.RecommendClassifyBean;
import com.dralador.kdds.ui.activity.DialogDownloadActivity;
import com.dralador.kdds.ui.activity.OrderActivity2;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.ViewUtils;

public class MainAdapter extends BaseQuickAdapter<RecommendClassifyBean.BlockList, BaseViewHolder> {


    public MainAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommendClassifyBean.BlockList item) {
        // Tiles must be focusable for focus to move onto them and trigger the focus listener
        // attached below.
        helper.itemView.setFocusable(true);

        GlideUtils.loadImage(item.block_img_path,mContext, (ImageView) helper.getView(R.id.image), R.drawable.bg_loading_type_one);
        // A null name is shown as empty text.
        helper.setText(R.id.tvProgram, item.block_name == null ? "" : item.block_name);

        helper.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                helper.setGone(R.id.bgView, hasFocus);
                helper.setGone(R.id.tvProgram, hasFocus);
                // Scaling follows the same flag, so the tile grows on gaining focus and returns on
                // losing it.
                ViewUtils.scaleView(v, hasFocus);
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 passes fallbacks: a missing id becomes "0" and a missing play_url becomes
                // a single space.
                if (item.caterender_type == 1){
                    ActivityIntentUtil.getInstance().startLVPLActivity(mContext,
                            item == null ? "0" : item.id == null ? "0" : item.id,
                            item.block_name,
                            item.play_url == null ? " " : item.play_url,
                            item.channelId,
                            true);
                }else if (item.caterender_type == 2){
                    if (item.play_url != null) {
                        // A logged-out user is checked as user "0". The answer arrives later in
                        // onDataLoaded; because item is captured as a final parameter, that
                        // callback acts on the entry that was clicked even if the tile has since
                        // been rebound.
                        new DataLoader2().checkPower(AcKeeper.isLogin(mContext) ? AcKeeper.getUserId(App.getInstance()) : "0", new AsyncDataLoadListener<CheckPowerBean.Data>() {
                            @Override
                            public void onDataLoaded(CheckPowerBean.Data data) {
                                // istrue "1" means the check passed and playback starts. Otherwise
                                // a logged-in user is sent to the membership purchase screen with
                                // type "1", and a guest to WeChat login.
                                if (data.istrue.equals("1")) {
                                    ActivityIntentUtil.getInstance().startPlayerActivity(mContext, item.id, item.block_name, item.play_url);
                                } else {
                                    if (AcKeeper.isLogin(mContext)) {// 会员购买界面
                                        Intent intent = new Intent(mContext, OrderActivity2.class);
                                        intent.putExtra("type", "1");
                                        mContext.startActivity(intent);
                                    } else {// 登录
                                        ActivityIntentUtil.getInstance().startWeChatLoginActivity(mContext);
                                    }
                                }
                            }
                        });
                    }else {
                        // Without a play_url no permission request is made; the user only sees a
                        // toast.
                        Toast.makeText(mContext,"播放地址获取失败",Toast.LENGTH_SHORT).show();
                    }
                }else if (item.caterender_type == 4){//大图显示
                    ActivityIntentUtil.getInstance().startBigImgActivity(mContext,item.block_img_path);
                } else if (item.caterender_type == 5){
                    // Type 5 hands apkurl to DialogDownloadActivity under the "downloadUrl" key.
                    Intent intent = new Intent(mContext, DialogDownloadActivity.class);
                    intent.putExtra("downloadUrl", item.apkurl);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
