/*
 * RecyclerView ad tiles that download and install APK ads themselves. On its first bind, each
 * holder registers one DownloadStatusUpdater with the shared DownloadTaskManager. onViewRecycled
 * unregisters it and clears it, so a holder has at most one registered updater. A click on an
 * ad_type 3 tile starts a download to the path from DownLoadManager.getApkPath and rebinds the
 * row. Progress events are matched to a row by its vedio URL and drive that row's progress bar.
 * When the downloaded bytes reach the total, the file at the same path is installed.
 */
package com.dralador.kdds.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.bean.ADBean;
import com.dralador.kdds.ui.activity.user.LoginOutActivityNew2;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ClickUtils;
import com.dralador.kdds.util.DownLoadManager;
import com.dralador.kdds.util.DownloadTaskManager;
import com.dralador.kdds.util.GlideUtils;
import com.dralador.kdds.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class LoginOutADAdapterNew extends RecyclerView.Adapter<LoginOutADAdapterNew.TaskItemViewHolder> {

    private List<ADBean.AdList> list;
    private Activity mContext;
    private Callback callback;
    private LoginOutActivityNew2 mActivity;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setActivity(LoginOutActivityNew2 activity) {
        this.mActivity = activity;
    }

    public LoginOutADAdapterNew(Activity context) {
        this.mContext = context;
    }

    public void setData(List<ADBean.AdList> data) {
        this.list = data;
    }

    @NonNull
    @Override
    public TaskItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is inflated without a parent, so the root's layout width and height attributes
        // are not turned into layout params here.
        View view = View.inflate(mContext, R.layout.item_login_out_ad_new, null);
        view.setFocusable(true);
        return new TaskItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TaskItemViewHolder holder, final int position) {
        //注册下载监听器
        if (holder.updater == null) {
        // An updater is created only when the holder has none. It looks up the holder's position
        // when each event arrives, rather than at bind time, so after a rebind it follows the
        // holder's current item.
        holder.updater = new DownloadTaskManager.DownloadStatusUpdater() {
            @Override
            public void update(BaseDownloadTask task) {
                if (task == null || task.getUrl() == null) {
                    return;
                }
                // NO_POSITION comes back while the holder is being removed or a data change is
                // pending. Together with the size check, this keeps list.get in range.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || list == null || pos >= list.size()) {
                    return;
                }
                if (task.getUrl().equals(list.get(pos).vedio)) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.title.setVisibility(View.GONE);
                    // Example: a total of 1000 bytes with 400 received sets the bar to 400 of
                    // 1000. When 1000 are received, the bar hides, the title returns, and
                    // installation starts.
                    int max = task.getSmallFileTotalBytes();
                    holder.progressBar.setMax(max);
                    holder.progressBar.setProgress(task.getSmallFileSoFarBytes());
                    // Requiring a total above 0 stops an unknown size, where 0 equals 0, from
                    // counting as finished.
                    if (task.getSmallFileTotalBytes() > 0 && task.getSmallFileTotalBytes() == task.getSmallFileSoFarBytes()) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.title.setVisibility(View.VISIBLE);
                        DownLoadManager downLoadManager = new DownLoadManager(mContext);
                        // Uses the same URL and flag as startDownload, so the file installed is
                        // the file that was downloaded.
                        String apkFile = downLoadManager.getApkPath(list.get(pos).vedio, true);
                        File apk = new File(apkFile);
                        ApkUtil.installAPK(mContext, apk);
                    }
                }
            }

            @Override
            public void blockComplete(BaseDownloadTask task) {
                // The task's URL is not checked here, so every row with a registered updater hides
                // its bar and shows its title when any task completes.
                holder.progressBar.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
            }
        };
        // The shared manager keeps this updater until onViewRecycled removes it.
        DownloadTaskManager.getImpl().addUpdater(holder.updater);
        }


        holder.itemView.setFocusable(true);
        // Assumes list is non-null, since getItemCount returns 0 otherwise.
        GlideUtils.loadImage(list.get(position).image, mContext,
                holder.image, R.drawable.bg_loading_type_one);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.background.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                holder.title.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                ViewUtils.scaleView(v, hasFocus);
            }
        });
        holder.title.setText(list.get(position).name == null ? "" : list.get(position).name);

        // The click listener uses the position captured at bind time, unlike the updater, which
        // looks it up when each event arrives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    //友盟广告统计
                    MobclickAgent.onEvent(mContext, "ad_number", list.get(position).id + "");
                    MobclickAgent.onEvent(mContext, "click_pos", "Q" + (position + 1));
                    if (list.get(position).ad_type == 3) {
                        //安装检测
                        if (!ApkUtil.checkAppInstalled(mContext, list.get(position).versionname == null ? "" : list.get(position).versionname)) {
                            // Uses the same install check as LoginOutADAdapter, but starts the
                            // download directly. A non-numeric versioncode throws
                            // NumberFormatException.
                            if (list.get(position).versioncode == null
                                    || list.get(position).versioncode.isEmpty()
                                    || Integer.parseInt(list.get(position).versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext())) {
                                String apkFile = new DownLoadManager(mContext).getApkPath(list.get(position).vedio, true);
                                DownloadTaskManager.getImpl().startDownload(list.get(position).vedio, apkFile);
                                // Rebinds the row. Its updater is not null, so it stays registered
                                // and picks up progress for the new download.
                                notifyItemChanged(position);
                            }
                        } else {
                            ApkUtil.startAPP(mContext, list.get(position).versionname == null ? "" : list.get(position).versionname);
                        }
                    }


                }

            }


        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onViewRecycled(@NonNull TaskItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Removing the updater from the shared manager stops progress for this holder's old item
        // from reaching views that are being reused. Setting the field to null lets the next bind
        // register a fresh updater.
        if (holder.updater != null) {
            DownloadTaskManager.getImpl().removeUpdater(holder.updater);
            holder.updater = null;
        }
    }

    static class TaskItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until the first bind, and set back to null when the holder is recycled.
         */
        DownloadTaskManager.DownloadStatusUpdater updater;
        ProgressBar progressBar;
        TextView title;
        ImageView image;
        View background;

        TaskItemViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.task_pb);
            image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.tvProgram);
            background = itemView.findViewById(R.id.bgView);
        }
    }

    public interface Callback {
        void showDownApk(String url, int x, int y, int type, LoginOutADAdapterNew.TaskItemViewHolder holder, ProgressBar progressBar, TextView title);
    }
}
