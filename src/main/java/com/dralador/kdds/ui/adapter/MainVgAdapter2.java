/*
 * Feeds a vertical list whose first row is a header holding a video TextureView and progress bar,
 * and whose other rows each show a category name above a horizontal strip of its blocks. The
 * adapter listens to the header's texture surface. It forwards the surface's availability,
 * together with the header's progress bar, to one StatusCallBack set from outside, so the caller
 * can drive playback without reaching into the holder. setData only swaps the list reference and
 * triggers no refresh.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.open.leanback.widget.HorizontalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.RecommendClassifyBean;

import java.util.List;

public class MainVgAdapter2 extends RecyclerView.Adapter implements TextureView.SurfaceTextureListener{

    public Context mContext;
    /**
     * Indexed by adapter position, so the entry at index 0 stands in the header slot and only
     * entries from index 1 on are drawn as rows.
     */
    public List<RecommendClassifyBean.Data> list;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * A single listener; while it is null, the header's progress bar and surface events go
     * nowhere.
     */
    private StatusCallBack statusCallBack;


    public MainVgAdapter2(Context context) {
        mContext = context;
    }

    public void setData(List<RecommendClassifyBean.Data> list){
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            // Inflated with a null parent, so layout attributes on the item XML's root are not
            // turned into layout params by inflation.
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_main_header2, null);
            headerView.setFocusable(true);
            ViewHeaderHolder viewHeaderHolder = new ViewHeaderHolder(headerView);
            return viewHeaderHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_vg, null);
            view.setFocusable(true);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof ViewHolder){
            // A fresh layout manager and MainTopRight are built on every bind, so a recycled row
            // never keeps the previous position's strip.
            LinearLayoutManager layoutManagerLeft = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            ((ViewHolder) holder).hgMain.setLayoutManager(layoutManagerLeft);
            MainTopRight mainAdapter = new MainTopRight(R.layout.item_main, position);
            ((ViewHolder) holder).hgMain.setAdapter(mainAdapter);
            // list must be non-null here, but getItemCount reports 0 for a null list, so no row is
            // bound in that case.
            mainAdapter.setNewData(list.get(position).blockList);
            ((ViewHolder) holder).tvModeName.setText(list.get(position).name+"");

        }else if (holder instanceof ViewHeaderHolder){

            ((ViewHeaderHolder) holder).mSurfaceView.setSurfaceTextureListener(this);
            if (statusCallBack != null){
                // Handed over on each header bind, so a recreated header delivers a new
                // ProgressBar instance to the callback.
                statusCallBack.programBar(((ViewHeaderHolder) holder).mProgressBar);
            }

            ((ViewHeaderHolder) holder).media_container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ((ViewHeaderHolder)holder).bgView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    public void setStatusCallBackListener(StatusCallBack statusCallBack) {
        this.statusCallBack = statusCallBack;
    }

    /**
     * Implemented by whoever plays video in the header. programBar receives the header's progress
     * bar, and onSurfaceTextureAvailable receives the surface and its size in pixels.
     */
    public interface StatusCallBack{
        void programBar(ProgressBar progressBar);

        void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (statusCallBack != null){
            statusCallBack.onSurfaceTextureAvailable(surface,width,height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself, leaving its
        // release to whoever holds it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    /**
     * A normal row, where hgMain scrolls the category's blocks horizontally beside the tvModeName
     * title.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public HorizontalGridView hgMain;
        public TextView tvModeName;

        public ViewHolder(View itemView) {
            super(itemView);
            hgMain = (HorizontalGridView) itemView.findViewById(R.id.hgMain);
            tvModeName = (TextView) itemView.findViewById(R.id.tvModeName);
        }
    }

    /**
     * Looks the header's views up once per inflation so each bind can reach them directly.
     */
    public class ViewHeaderHolder extends RecyclerView.ViewHolder {
        public HorizontalGridView rvTopRight;
        public RCRelativeLayout rlOne,rlTwo;
        public ImageView ivOne,ivTwo;
        public View viewOne,viewTwo;
        public TextureView mSurfaceView;
        public ProgressBar mProgressBar;
        public RelativeLayout media_container;
        public View bgView;

        public ViewHeaderHolder(View itemView) {
            super(itemView);
            mSurfaceView = (TextureView) itemView.findViewById(R.id.surface);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            media_container = (RelativeLayout) itemView.findViewById(R.id.media_container);
            bgView = (View) itemView.findViewById(R.id.bgView);
            ivOne = (ImageView) itemView.findViewById(R.id.ivOne);
            ivTwo = (ImageView) itemView.findViewById(R.id.ivTwo);
            rlOne = (RCRelativeLayout) itemView.findViewById(R.id.rlOne);
            rlTwo = (RCRelativeLayout) itemView.findViewById(R.id.rlTwo);
            viewOne = (View) itemView.findViewById(R.id.viewOne);
            viewTwo = (View) itemView.findViewById(R.id.viewTwo);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // For a list of four entries, positions 0 to 3 give header, normal, normal, normal.
        if (position == 0){
            return TYPE_HEADER;
        }else {
            return TYPE_NORMAL;
        }
    }

}
