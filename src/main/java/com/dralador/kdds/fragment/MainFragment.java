/*
 * Runs the home screen: it polls once a second until a token exists, then loads the "index" blocks
 * twice. The first load picks a live channel, authenticates it, decrypts its play URL and plays it
 * on the SurfaceView. The second load fills a recommendation grid paged four at a time. A
 * two-by-two focus grid moves key focus between the player group, the live schedule items and the
 * recommendations. Playback state lives in mMediaPlayer, mPlayUrl and isFirstPlayVideo; the player
 * is released on pause or hide and rebuilt on resume or show. While a stream plays, a timer
 * reports watch seconds through fireUserEvent on a background thread.
 */
package com.dralador.kdds.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.ui.commonview.MainUpView;
import com.dralador.common.ui.focus.Focusable;
import com.dralador.common.ui.focus.PagedFocusGroup;
import com.dralador.common.ui.focus.SimpleFocusGroup;
import com.dralador.common.ui.focus.X;
import com.dralador.common.util.PagerUtil;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.CheckUpdateBean;
import com.dralador.kdds.data.bean.UpdateBeanNew;
import com.dralador.kdds.data.model.HomeBottom;
import com.dralador.kdds.data.model.HomeTop;
import com.dralador.kdds.data.model.MainCategory;
import com.dralador.kdds.data.model.ProgramAuthenticationBigBean;
import com.dralador.kdds.data.model.RecommendClassifyBean;
import com.dralador.kdds.focus.MainLiveGroup;
import com.dralador.kdds.focus.MainLiveItemGroup;
import com.dralador.kdds.focus.MainRecommendItemGroup;
import com.dralador.kdds.ui.DialogUpdateActivity;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.IpKeeper;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.LogUtil;
import com.dralador.kdds.util.MediaPlayerFactory2;
import com.dralador.kdds.util.NdkTest;
import com.dralador.kdds.util.PermissionSetUtil;
import com.dralador.tracker.QNMediaPlayer;
import com.dralador.tracker.entity.VideoInfo;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import yfy.ybk.YbkSDK;

public class MainFragment extends AbsHomeFragment<MainCategory> implements PLOnPreparedListener, SurfaceHolder.Callback, PLOnCompletionListener {
    @BindView(R.id.mainUpView)
    MainUpView mMainUpView;
    @BindView(R.id.surface)
    SurfaceView mSurfaceView;
    @BindViews({R.id.live_one, R.id.live_two, R.id.live_three, R.id.live_four, R.id.live_five})
    RelativeLayout[] mLiveItemViews;//直播节目
    @BindViews({R.id.recommend_one, R.id.recommend_two, R.id.recommend_three, R.id.recommend_four})
    RelativeLayout[] mRecommendItemViews;//推荐小图
    @BindViews({R.id.media_container})
    RelativeLayout[] mLiveViews;//直播小图
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Starts as the live channel's play_uri and is then replaced by the decrypted authenticated
     * URL; while it is null or empty, resume and show do not start playback.
     */
    private String mPlayUrl;
    private SimpleFocusGroup simpleFocusGroup;
    private MainLiveGroup mLiveGroup;
    private MainLiveItemGroup mMainLiveItemGroup;
    private MainRecommendItemGroup mMainRecommendItemGroup;
    private SurfaceHolder mSurfaceHolder;
    private QNMediaPlayer mMediaPlayer;
    /**
     * Stays true until the first play call, and only that call may fall back to mCreateHolder when
     * surfaceCreated has not yet stored a holder.
     */
    private boolean isFirstPlayVideo = true;
    /**
     * Mirrors the last onHiddenChanged value so that onResume and surfaceCreated skip playback
     * work while the fragment is hidden.
     */
    private boolean isHidden = false;
    private DataLoader loader;
    /**
     * When this is 2, resume and show go through playScreen instead of building the player
     * directly.
     */
    public int mScreenType = 1;
    /**
     * Taken when the view is created, so the very first play has a display even if surfaceCreated
     * has not fired yet.
     */
    private SurfaceHolder mCreateHolder;
    /**
     * Holds the token poll. Once it is disposed, by the poll itself or in onDestroy, anything
     * added to it later is disposed at once.
     */
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    /**
     * videoId, programId, parentId and videoName are copied from the live channel. They are reused
     * to rebuild the player's tracking info, and videoId is passed to the watch-time reports.
     */
    public String videoId;
    public String programId;
    public String parentId;
    private String videoName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must come before initFocus, because the focus groups take the bound view arrays
        // and would otherwise receive null.
        ButterKnife.bind(this, view);
        initFocus();
        return view;
    }

    /**
     * Row 0 of the grid pairs the player group with the live schedule items. Row 1 puts the
     * recommendation group in both cells so it spans the full width, and the route table fills in
     * only the bottom-left cell.
     */
    private void initFocus() {
        mLiveGroup = new MainLiveGroup(mLiveViews, mMainUpView, this);
        mMainLiveItemGroup = new MainLiveItemGroup(mLiveItemViews, this);
        mMainRecommendItemGroup = new MainRecommendItemGroup(mRecommendItemViews, mMainUpView, this);
        simpleFocusGroup = new SimpleFocusGroup(new Focusable[][]{{mLiveGroup, mMainLiveItemGroup}, {mMainRecommendItemGroup, mMainRecommendItemGroup}});
        simpleFocusGroup.route(new X[][]{{null, null}, {X.E, null}});
        // The callback lets surfaceCreated and surfaceDestroyed keep mSurfaceHolder in step with
        // the live surface.
        mCreateHolder = mSurfaceView.getHolder();
        mCreateHolder.addCallback(this);
    }

    @Override
    public Focusable getFocusableObject() {
        return simpleFocusGroup;
    }

    @Override
    public void initData(MainCategory category) {
        loader = new DataLoader();
        // 每秒检查一次，拿到 token 后加载首页数据并停止轮询
        stayDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick checks the token. Once it is non-empty, both loads start in
                        // the same tick and finish independently, so either the top or the bottom
                        // area can fill first.
                        if (!IpKeeper.getToken().equals("")) {
                            loader.blocksVodsIndexTv("index", new AsyncDataLoadListener<RecommendClassifyBean>() {
                                @Override
                                public void onDataLoaded(RecommendClassifyBean index) {
                                    // phychannel stays null when no "live" block has any contents;
                                    // only the schedules are set then, and nothing is played.
                                    HomeTop data = toHomeTop(index);
                                    mMainLiveItemGroup.setData(data.data.schedules);
                                    if (data.data.phychannel != null) {
                                        mLiveGroup.setData(data.data.phychannel);
                                        // These fields are kept so that resume, show and
                                        // playScreen can rebuild the player and report watch time
                                        // without reloading.
                                        parentId = data.data.phychannel.parentId;
                                        mPlayUrl = data.data.phychannel.play_uri;
                                        videoId = data.data.phychannel.id;
                                        programId = data.data.phychannel.channelId;
                                        videoName = data.data.phychannel.name;
                                        // A null programId is sent as an empty string.
                                        loader.programAuthenticationBig(programId == null ? "" : programId, AcKeeper.getOpenId(App.getInstance()).isEmpty() ? "0" : AcKeeper.getOpenId(App.getInstance()), "Live", "0", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                            @Override
                                            public void onDataLoaded(ProgramAuthenticationBigBean bean) {
                                                // The url field, decrypted, replaces mPlayUrl. Later
                                                // resumes and replays reuse this decrypted URL rather
                                                // than play_uri.
                                                mPlayUrl = NdkTest.decrypt(bean.data.url);
                                                // The two-argument overload builds tracking info
                                                // from the channel object, with null id or name sent
                                                // as "", rather than from the fields set above.
                                                playVideo(mPlayUrl, data.data);
                                            }
                                        });

                                    }
                                }
                            });
                            // This second request for the same "index" blocks feeds only the
                            // recommendation grid.
                            loader.blocksVodsIndexTv("index", new AsyncDataLoadListener<RecommendClassifyBean>() {
                                @Override
                                public void onDataLoaded(RecommendClassifyBean index) {
                                    initRecommend(toHomeBottom(index));
                                }
                            });
                            // Disposing the composite stops the interval, so later ticks do not
                            // repeat the loads.
                            stayDisposable.dispose();
                        }
                    }
                }));
        // This call must follow the creation of loader, because checkVersion uses it. It runs
        // right away and does not wait for the token.
        initPression();
    }

    /**
     * Opens the update dialog only when the remote versionCode is greater than the installed one.
     * The version is JSON in the answer's keyValue; it must carry a versionCode.
     */
    private void checkVersion() {
        loader.getUPdateKeyValue(App.getInstance().getPackageName(), new AsyncDataLoadListener<CheckUpdateBean>() {
            @Override
            public void onDataLoaded(CheckUpdateBean result) {
                // A null result, null data or a keyValue that is not a JSON object all give a null
                // bean, and no dialog opens. For example, a versionCode of "12" against an
                // installed 11 opens the dialog with apkUrl, type and des. versionCode must be a
                // decimal string for parseInt.
                UpdateBeanNew bean = result != null && result.data != null && JsonUtils.IsJSONObject(result.data.keyValue)
                        ? new Gson().fromJson(result.data.keyValue, UpdateBeanNew.class) : null;
                // The getActivity check skips the dialog when the fragment is detached by the time
                // the answer arrives.
                if (bean != null && getActivity() != null && (Integer.parseInt(bean.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(getActivity()))) {
                    Intent intent = new Intent(getActivity(), DialogUpdateActivity.class);
                    intent.putExtra("downloadUrl", bean.apkUrl);
                    intent.putExtra("forceUpgrade", bean.type);
                    intent.putExtra("description", bean.des);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * The home's live channel: the first channel of the index's "live" block.
     */
    private HomeTop toHomeTop(RecommendClassifyBean index) {
        HomeTop home = new HomeTop();
        // Data and Phychannel are inner classes, so each instance needs the enclosing HomeTop,
        // hence the home.new form.
        home.data = home.new Data();
        if (index.data != null) {
            // Each "live" block with contents overwrites phychannel, so with several such blocks
            // the first item of the last one is kept.
            for (RecommendClassifyBean.Data block : index.data) {
                if ("live".equals(block.block_code) && block.contents != null && block.contents.size() > 0) {
                    RecommendClassifyBean.Contents contents = block.contents.get(0);
                    home.data.phychannel = home.new Phychannel();
                    // Both id and channelId take element_id. parentId is not set here, so the
                    // parentId read later keeps the Phychannel default.
                    home.data.phychannel.id = contents.element_id;
                    home.data.phychannel.channelId = contents.element_id;
                    home.data.phychannel.name = contents.element_name;
                    home.data.phychannel.play_uri = contents.url;
                }
            }
        }
        return home;
    }

    /**
     * The home's recommendations: the items of the index's "recommend" blocks.
     */
    private HomeBottom toHomeBottom(RecommendClassifyBean index) {
        HomeBottom bottom = new HomeBottom();
        bottom.data = new ArrayList<>();
        if (index.data != null) {
            for (RecommendClassifyBean.Data block : index.data) {
                // Items from every "recommend" block are appended in block order. With none, the
                // result is an empty list, not null.
                if ("recommend".equals(block.block_code) && block.contents != null) {
                    for (RecommendClassifyBean.Contents contents : block.contents) {
                        HomeBottom.Data item = bottom.new Data();
                        // item.id takes the content's own id, while channelId and channel.id take
                        // element_id.
                        item.id = contents.id;
                        item.channelId = contents.element_id;
                        item.blockName = contents.element_name;
                        item.blockImgPath = contents.element_img;
                        item.channel = bottom.new Channel();
                        item.channel.id = contents.element_id;
                        item.channel.name = contents.element_name;
                        item.channel.play_uri = contents.url;
                        bottom.data.add(item);
                    }
                }
            }
        }
        return bottom;
    }

    private void initRecommend(final HomeBottom data) {
        // toHomeBottom always sets data to a list, so for its output this check always passes.
        if (data.data != null) {
            mMainRecommendItemGroup.setPageDataSource(new PagedFocusGroup.CachedPageDataSource<List<HomeBottom.Data>>() {
                @Override
                public void getPageImpl(int page, AsyncDataLoadListener<List<HomeBottom.Data>> listener) {
                    // Slices the whole list into pages of four, one per recommendation view.
                    // mPageCount is set as a side effect, so getPageCountFromBean only returns the
                    // real count after a page has been fetched.
                    PagerUtil pagerUtil = PagerUtil.create(data.data, 4);
                    mPageCount = pagerUtil.getTotalPage();
                    List<HomeBottom.Data> recommendList = pagerUtil.getPagedList(page);
                    listener.onDataLoaded(recommendList);
                }

                @Override
                public int getPageCountFromBean(List<HomeBottom.Data> data) {
                    return mPageCount;
                }
            }, 1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d("onHiddenChanged---------------RecommendFragment=" + hidden);
        isHidden = hidden;
        if (hidden) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mMediaPlayer != null) {
                // The release goes through the factory, and the field is cleared so the next show
                // or resume builds a fresh player.
                MediaPlayerFactory2.release();
                mMediaPlayer = null;
            }
        } else {
            if (mMediaPlayer == null) {
                if (mScreenType == 2) {
                    playScreen();
                } else {
                    // The URL is still empty until the poll's authentication callback fills it,
                    // and that callback starts playback itself.
                    if (TextUtils.isEmpty(mPlayUrl)) {
                        return;
                    }
                    // The player is built here with tracking info from the saved fields, so
                    // playVideo reuses it instead of building its own.
                    if (mMediaPlayer == null) {
                        VideoInfo videoInfo = MediaPlayerFactory2.getVideoInfo(videoId, videoName, videoName, mPlayUrl == null ? "" : mPlayUrl);
                        mMediaPlayer = MediaPlayerFactory2.getInstance(getActivity(), MediaPlayerFactory2.getTrackerInfo(getActivity(), videoInfo, "lvpl"));
                    }
                    playVideo(mPlayUrl);
                }
            } else {
                // The player still exists, so playScreen either restarts it or only re-registers
                // the listeners.
                playScreen();
            }
        }
    }

    /**
     * The player is stopped, given the URL and display, its listeners are set, and it is prepared
     * asynchronously; onPrepared then starts it. A null or empty URL, or any exception, hides the
     * spinner and shows a toast.
     */
    public void playVideo(String urlPath) {
        mProgressBar.setVisibility(View.VISIBLE);
        LogUtil.d("playVideo--------------urlPath=" + urlPath);
        if (urlPath == null || "".equals(urlPath)) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(App.getInstance().getApplicationContext(), App.getInstance().getString(R.string.play_no_url), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        try {
            if (mMediaPlayer == null) {
                VideoInfo videoInfo = MediaPlayerFactory2.getVideoInfo(videoId, videoName, videoName, urlPath);
                mMediaPlayer = MediaPlayerFactory2.getInstance(getActivity(), MediaPlayerFactory2.getTrackerInfo(getActivity(), videoInfo, "lvpl"));
            }
            mMediaPlayer.stop();
            mMediaPlayer.setDataSource(urlPath);
            if (isFirstPlayVideo) {
                // After the first play, a null mSurfaceHolder means the surface is gone, so the
                // display is left unchanged and surfaceCreated attaches the new one.
                mMediaPlayer.setDisplay(mSurfaceHolder == null ? mCreateHolder : mSurfaceHolder);
            } else {
                if (mSurfaceHolder != null) {
                    mMediaPlayer.setDisplay(mSurfaceHolder);
                }
            }
            isFirstPlayVideo = false;
            // Listeners are set again on every call because the factory may have handed back a new
            // player.
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(onErrorListener);
            mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(App.getInstance().getApplicationContext(), App.getInstance().getString(R.string.play_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Unlike the public overload, this one builds tracking info from data.phychannel, whose caller
     * guarantees it is non-null. It sets the data source just before preparing, and on an
     * exception it only prints the stack trace.
     */
    private void playVideo(String urlPath, HomeTop.Data data) {
        mProgressBar.setVisibility(View.VISIBLE);
        LogUtil.d("playVideo--------------urlPath=" + urlPath);
        if (urlPath == null || "".equals(urlPath)) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(App.getInstance().getApplicationContext(), App.getInstance().getString(R.string.play_no_url), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        try {
            VideoInfo videoInfo = MediaPlayerFactory2.getVideoInfo(data.phychannel.id == null ? "" : data.phychannel.id, data.phychannel.name == null ? "" : data.phychannel.name, data.phychannel.name == null ? "" : data.phychannel.name, urlPath);
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayerFactory2.getInstance(getActivity(), MediaPlayerFactory2.getTrackerInfo(getActivity(), videoInfo, "lvpl"));
            }
            mMediaPlayer.stop();
            if (isFirstPlayVideo) {
                mMediaPlayer.setDisplay(mSurfaceHolder == null ? mCreateHolder : mSurfaceHolder);
            } else {
                if (mSurfaceHolder != null) {
                    mMediaPlayer.setDisplay(mSurfaceHolder);
                }
            }
            isFirstPlayVideo = false;
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(onErrorListener);
            mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setDataSource(urlPath);
            mMediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtil.d("surfaceCreated--------------");
        mSurfaceHolder = surfaceHolder;
        // Before the first play, playVideo chooses the holder itself. After it, a recreated
        // surface is attached here, but only while the fragment is visible.
        if (!isHidden && !isFirstPlayVideo) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(surfaceHolder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the holder stops later play calls from handing the player a destroyed surface.
        mSurfaceHolder = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume----------isHidden=" + isHidden);
        // The same rebuild as showing after a hide, skipped while the fragment is hidden.
        if (!isHidden) {
            if (mMediaPlayer == null) {
                if (mScreenType == 2) {
                    playScreen();
                } else {
                    if (TextUtils.isEmpty(mPlayUrl)) {
                        return;
                    }
                    if (mMediaPlayer == null) {
                        VideoInfo videoInfo = MediaPlayerFactory2.getVideoInfo(videoId, videoName, videoName, mPlayUrl == null ? "" : mPlayUrl);
                        mMediaPlayer = MediaPlayerFactory2.getInstance(getActivity(), MediaPlayerFactory2.getTrackerInfo(getActivity(), videoInfo, "lvpl"));
                    }
                    playVideo(mPlayUrl);
                }
            } else {
                playScreen();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("onPause----------isHidden=" + isHidden);
        // The player is released on every pause. The watch time since startTime is reported in
        // whole seconds, for example (48900 - 1000) / 1000 = 47.
        MediaPlayerFactory2.release();
        mMediaPlayer = null;
        long currentTime = System.currentTimeMillis();

        // startTime is 0 until the first onPrepared, so nothing is reported before any stream has
        // started.
        if (startTime != 0) {
            fireUserEvent(currentTime, videoId, ((currentTime - startTime) / 1000));
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Disposing before super stops a pending poll from loading data into a destroyed view.
        stayDisposable.dispose();
        super.onDestroy();
    }

    /**
     * 继续或重新播放当前直播
     */
    private void playScreen() {
        // When the player is not playing, it is replayed from mPlayUrl, if that is set. When it is
        // already playing, only the listeners are registered again, so callbacks still reach this
        // fragment.
        if (mMediaPlayer == null) {
            VideoInfo videoInfo = MediaPlayerFactory2.getVideoInfo(videoId, videoName, videoName, mPlayUrl == null ? "" : mPlayUrl);
            mMediaPlayer = MediaPlayerFactory2.getInstance(getActivity(), MediaPlayerFactory2.getTrackerInfo(getActivity(), videoInfo, "lvpl"));
        }
        if (!mMediaPlayer.isPlaying()) {
            if (!TextUtils.isEmpty(mPlayUrl)) {
                playVideo(mPlayUrl);
            }
        } else {
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(onErrorListener);
            mMediaPlayer.setOnInfoListener(onInfoToPlayStateListener);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnCompletionListener(this);
        }

    }

    public PLOnErrorListener onErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int i) {
            LogUtil.d("MediaPlayer----------------i=" + i);
            // Only code -1 hides the spinner and shows a toast; every code, including -1, returns
            // true.
            if (i == -1) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(App.getInstance().getApplicationContext(), App.getInstance().getString(R.string.play_error), Toast.LENGTH_SHORT)
                        .show();
            }
            return true;
        }
    };

    final PLOnInfoListener onInfoToPlayStateListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                    // 开始缓冲，显示加载进度
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                    // 缓冲结束，正在播放时隐藏加载进度
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                    // 开始渲染第一帧
                    mProgressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCompletion() {
        // Replays the same URL whenever the stream ends, so playback keeps restarting until the
        // fragment pauses or hides.
        if (!TextUtils.isEmpty(mPlayUrl)) {
            playVideo(mPlayUrl);
        }
    }

    @Override
    public void onPrepared(int i) {
        mMediaPlayer.start();
        // Restarts the watch-time window and replaces any earlier timer, so a replay after
        // completion does not leave two timers reporting.
        startTime = System.currentTimeMillis();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first run comes after 100 ms and then every 300000 ms. Runs of one second or less
        // report nothing, so the 100 ms run never does. A five-minute tick reports 300000 / 1000 =
        // 300 seconds and moves startTime forward.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long recodeTime = System.currentTimeMillis();
                if (((recodeTime-startTime)/1000) > 1) {
                    //超过1秒才统计
                    fireUserEvent(recodeTime, videoId, ((recodeTime - startTime) / 1000));
                    startTime = recodeTime;
                }
            }
        }, 100, 300000);
    }

    /**
     * Milliseconds at the start of the current watch window, with 0 meaning no stream has started
     * yet. It is written both on the main thread and on the timer thread.
     */
    private long startTime = 0;
    public Timer timer;


    /**
     * When write permission is missing, the code passes request codes 1 for write and 2 for read
     * to PermissionSetUtil. The update check then waits for a grant on code 1; otherwise it runs
     * at once.
     */
    private void initPression() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionSetUtil.setPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
            PermissionSetUtil.setPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, 2);
        } else {
            checkVersion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked, and an empty array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkVersion();
                } else {
                    Toast.makeText(getActivity(), "请开启读写权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void fireUserEvent(long time, String videoid, long videoTime) {
        // Reports with a zero time, a null or empty id, or zero seconds are dropped before any
        // thread starts.
        if (time == 0 || videoid == null || videoid.isEmpty()||videoTime==0) return;
        // The SDK call runs on its own thread so the caller is never blocked. videoid must parse
        // as a decimal int, and the seconds are narrowed to int.
        Thread startTestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                YbkSDK yabSDK = new YbkSDK();
                SharedPreferences sf = App.getInstance().getApplicationContext().getSharedPreferences("BKL", 0);


                Log.d("bkl", "fireUserEvent: "+videoTime+","+videoid);
                boolean success = yabSDK.fireUserEvent("0x" + sf.getString("address", ""), 3, "0x0000000000000000000000000000000000000000", Integer.parseInt(videoid), (int) videoTime);
                Log.d("bkl", "fireUserEvent: " + success);
            }
        });

        startTestThread.start();
    }
}
