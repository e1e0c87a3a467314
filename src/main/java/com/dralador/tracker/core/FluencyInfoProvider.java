/*
 * Computes playback fluency percentages from stall records. Each stall adds 2 points plus its
 * duration in seconds, and fluency is 100 × playTime / (playTime + 2 × score), rounded. The
 * whole-session path counts and sums every stall. The recent path takes a stall count from
 * getRecentStickTimes, which trims a timestamp list, and sums only that many of the newest
 * durations.
 */
package com.dralador.tracker.core;

import com.dralador.tracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.Date;

public class FluencyInfoProvider
{
	//流畅度计算方法：
	//
	//总卡时 = [聚卡时间（秒）]+[卡顿次数]*2
	//流畅度=100*[播放时间]/（[播放时间]+[总卡时]*2）
	
	/**
	 * 根据卡顿信息和播放时长，计算流畅度百分数
	 * @param stickTimeSpans 卡顿时间数据
	 * @param playTime 播放时长
	 * @return 流畅度百分数
	 */
	public static int getFluency(ArrayList stickTimeSpans, double playTime)
	{
		// Play times below one second are raised to 1, so the divisor is never zero.
		if (0 == playTime || playTime < 1)
		{
			playTime = 1;
		}
		
		int stickTimes = getStickTimes(stickTimeSpans);
		double stickDuration = getTotalStickDuration(stickTimeSpans);
		// Worked example: playTime 100 with two stalls totalling 3 s gives score 2*2+3 = 7, and
		// fluency 100*100/(100+14) ≈ 87.7, returned as 88.
		double stickScore = stickTimes * 2 + stickDuration * 1;
		double fluency = 100*playTime / (playTime + stickScore * 2);
		return (int)Math.round(fluency);
	}
	
	/**
	 * 获取截止目前为止的总卡顿次数
	 * @param stickTimeSpans 卡顿时间数据
	 * @return 总卡顿次数
	 */
	public static int getStickTimes(ArrayList stickTimeSpans)
	{
		if (null == stickTimeSpans) return 0;
		return stickTimeSpans.size();
	}
	
	/**
	 * 获取截止目前为止总卡顿时长
	 * @param stickTimeSpans 卡顿时间数据
	 * @return 总卡顿时长，单位是：秒
	 */
	public static double getTotalStickDuration(ArrayList stickTimeSpans)
	{
		if (null == stickTimeSpans) return 0;
		double result = 0;
		for (int i = 0; i < stickTimeSpans.size(); i++)
		{
			// Each element must be a Double holding a stall duration in seconds.
			double span = (Double)stickTimeSpans.get(i);
			result += span;
		}
		return result;
	}
	
	
	/**
	 * 获取最近{nMinutes}分钟内，播放视频的卡顿次数
	 * @param perStickTimes 每次卡顿发生的时间，较早的数据会被删除
	 * @return 最近n分钟内的卡顿次数
	 */
	public static int getRecentStickTimes(ArrayList perStickTimes, int nMinutes)
	{
		if (nMinutes <= 0)
		{
			return 0;
		}
		
		long ltNidx = nMinutes * 60 * 1000;
		
		if (null == perStickTimes) return 0;
		
		Date now = new Date();
		
        // The timestamps are expected in the order they were appended, so removing from the front
        // stops at the first one inside the window. The caller's list is shortened in place.
        while (perStickTimes.size() > 0)
		{
			Date mDate = (Date)perStickTimes.get(0);
			long lt = now.getTime() - mDate.getTime();
			if (lt > ltNidx)
			{
				//删除旧的数据
				perStickTimes.remove(0);
			} else {
				break;
			}
		}

		return perStickTimes.size();
	}
	
	
	/**
	 * 计算最近{nMinutes}分钟内的流畅度百分数
	 * @param stickTimeSpans 卡顿时间数据
	 * @param nRecentStickTimes 最近{nMinutes}分钟内产生的总卡顿次数
	 * @param playTime 播放时长
	 * @return 最近{nMinutes}分钟内的流畅度百分数
	 */
	public static int getRecentFluency(ArrayList stickTimeSpans, int nRecentStickTimes, double playTime)
	{
		if (0 == playTime || playTime < 1)
		{
			playTime = 1;
		}

		double stickDuration = getRecentTotalStickDuration(stickTimeSpans, nRecentStickTimes);
		TrackerLog.i("Info", "最近卡的时长为 " + stickDuration);
		double stickScore = nRecentStickTimes* 2 + stickDuration* 1;
		TrackerLog.i("Info", "stickScore = " + stickScore);
		double fluency = 100*playTime / (playTime + stickScore * 2);
		return (int)Math.round(fluency);
	}

	/**
	 * 获取最晚{nWantTimes}次卡顿产生的总时长
	 * @param stickTimeSpans 卡顿时间数据
	 * @param nWantTimes 要统计的最近卡顿次数
	 * @return 最近{nWantTimes}次卡顿产生的总时长
	 */
	public static double getRecentTotalStickDuration(
			ArrayList stickTimeSpans, int nWantTimes)
	{
		if (null == stickTimeSpans)
		{
			return 0;
		}
		
		double result = 0;

		int nTimes = nWantTimes;
		if (stickTimeSpans.size() < nWantTimes)
		{
			nTimes = stickTimeSpans.size();
		}
		
		for (int i = 0; i < nTimes; i++)
		{
			// Reads backwards from the end, so the newest stalls are summed. A count above the
			// list size is capped, and zero or a negative count gives 0.
			double span = (Double)stickTimeSpans.get(stickTimeSpans.size() - 1 - i);
			result += span;
		}
		return result;
	}

}
