package com.dralador.baseplayer;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;

/**
 * Playback contract whose callbacks use the PLDroid listener types, so every implementation has to
 * report errors, completion, info, seeking, buffering, size changes and readiness through those
 * types. The video target can be given as a SurfaceHolder or as a bare Surface through the two
 * setDisplay overloads.
 */
public interface IOTVPlayer2 {
    /**
     * 设置直播流地址
     * @param path
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalStateException
     */
    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
    /**
     * 获取直播流地址
     */
    public String getDataSource();
    /**
     * 异步准备接口
     * @throws IllegalStateException
     */
    public void prepareAsync() throws IllegalStateException;

    /**
     * 开始播放
     * @throws IllegalStateException
     */
    public void start() throws IllegalStateException;

    /**
     * 停止播放
     * @throws IllegalStateException
     */
    public void stop() throws IllegalStateException;

    /**
     * 暂停
     * @throws IllegalStateException
     */
    public void pause() throws IllegalStateException;

    /**
     * 释放 player 对象
     */
    public void release();

    /**
     * 开关屏幕常亮
     */
    public void setScreenOnWhilePlaying(boolean screenOn);

    /**
     * 获取当前播放位置
     */
    public long getCurrentPosition();

    /*
     * 获取对应文件的总时长
     */
    public long getDuration();

    /**
     * 调整视频播放的进度
     *
     */
    public void seekTo(long msec) throws IllegalStateException;

    /**
     * 设置渲染的 Surface
     * @throws IllegalStateException
     */
    public void setDisplay(SurfaceHolder sh) throws IllegalStateException;

    /**
     * 获取视频宽度
     */
    int getVideoWidth();
    /**
     * 获取视频高度
     */
    int getVideoHeight();
    /**
     * 设置渲染的 Surface
     * @throws IllegalStateException
     */
    public void setDisplay(Surface surface) throws IllegalStateException;

    /**
     * 是否正在播放
     * @return
     */
    public boolean isPlaying();

    /**
     * 是否循环播放
     * @return
     */
    public boolean isLooping() ;
    /**
     * 设置是否循环播放
     * @param bLooping
     */
    public  void setLooping(boolean bLooping);

    /**
     * Left and right channel gains are passed separately, so a plain volume change has to set both
     * to the same value.
     */
    public void setVolume(float leftVolume, float rightVolume);
    /**
     * 设置视频播放错误回调
     * @param listener
     */
    public void setOnErrorListener(PLOnErrorListener listener);

    /**
     * 设置点播的播放完毕事件的回调接口
     * @param listener
     */
    public void setOnCompletionListener(PLOnCompletionListener listener);

    /**
     * 设置视频播放信息回调
     * @param listener
     */
    public void setOnInfoListener(PLOnInfoListener listener);

    /**
     * 设置 SeekTo 完成回调
     * @param listener
     */
    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener);

    /**
     * 设置视频buffering的回调接口
     * @param listener
     */
    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener);

    /**
     * 设置视频 size 回调接口
     * @param listener
     */
    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener);

    /**
     * 设置播放准备接口
     * @param listener
     */
    public void setOnPreparedListener(PLOnPreparedListener listener);
}
