/*
 * Collects the statistics of one playback session: stall durations with their timestamps, a play
 * timer checked against a StopWatch, per-bitrate totals, counted user actions and errors, ad
 * status, and an array of ClipView slots mapped from play positions. The command string fixed in
 * the constructor picks the mode. vopl divides the known duration into 50, 100 or 200 clips once
 * createClipViews runs after setMetaData, sfpl starts with 30 clips of 60 seconds and grows them
 * on demand, and lvpl keeps no clips. Fluency figures are delegated to FluencyInfoProvider over
 * the stall lists.
 */
package com.dralador.tracker.core;

import com.dralador.tracker.entity.ActionInfo;
import com.dralador.tracker.entity.MetaInfo;
import com.dralador.tracker.entity.VideoInfo;
import com.dralador.tracker.entity.VodMetaInfo;
import com.dralador.tracker.tools.StopWatch;
import com.dralador.tracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 用于存储一次视频播放过程中统计分析完成后的数据
 * 一个GeneralStatisticsVideoResult实例表示一次播放过程
 */

public class GeneralStatisticsVideoResult
{
	private final int shiftClipLength = 60;
	
	/**
	 * Only startSend and stopSend change this flag; it starts as true.
	 */
	private boolean sendStatus = true;
	
	// clip的长度
	private double clipLength = -1;

	private MetaInfo metaData = null;
	/* 以下数据用于存vopl实时数据缓存 */
	private ClipView[] clipViews = null;
	
	// clipViews的开始时间。暂时不用。
	public Date clipViewDate = null;
	// clipViews对应的开始索引
	public int clipViewBegin = 0;
	/* ****************************** */
	
	/////////////////播放时间定时器
	/**
	 * 播放计时的开始时间
	 */
	private Date playingTimerStartTime = null;
	/**
	 * 用于计算播放时间（毫秒）
	 */
	private double playTime = 0;

	/**
	 * 播放计时是否已开始
	 */
	private Boolean isPlayingTimerStarted = false;

	////////////////卡顿信息
	private ArrayList stickTimeSpans = null;
	/**
	 * Runs parallel to stickTimeSpans with one Date per stall. getRecentStickTimes removes old
	 * entries from its front, so it can become shorter than the duration list.
	 */
	private ArrayList stickTimeSpansDate = null;

	//////////////////
	
	////////////////设备唯一ID
	private String cookieID = null;
	
	/**
	 * 设备标识
	 */
	private int nu = 0;
	
	private String playID = null;
	private String parentPlayID = null;
	private String appId = null;
	
	private HashMap bitrates = null;

	private ArrayList<ActionInfo> userAction = null;
	/**
	 * Maps an action id to the ActionInfo still in progress. beginAction adds entries and
	 * endAction removes them, both under lock.
	 */
	private HashMap actionList = null;

	private HashMap errors = null;

	public Boolean isBounce = false;
	
	public VideoInfo vidInfo = null;
	public int loadingTime = 0;
	public int serialNumber = 0;
	
	public int totalPlayTime = 0;

	public String hostingPageUrl = null;

	public String hostingPageOriginalUrl = null;

	public String hostingPageTitle = null;

	public int clientTimeZone = 0;

	public String platform = null;

	public double currentBitrateKbps = 0;
	
	// 视频帧率的累计值，用于求视频的平均帧率
	public double framerateTotal = 0;

	// 视频的帧率被检测到的次数，用于求视频的平均帧率
	public int framerateCheckTimes = 0;

	/**
	 * 国籍+省+市+运营商
	 */
	public String geography = "-";
	/**
	 * 操作系统信息
	 */
	public String os = null;
	/**
	 * 浏览器信息
     */
	public String browser = null;
	
	public int playedCount = 1;
	
	private String cmd = "vopl";

	public ArrayList ownedAdvs = null;
	/**
	 * Returns the first owned ad whose advPlayID equals playID, treating two nulls as equal.
	 * Returns null when there are no ads or no match.
	 */
	public AdvStatusInfo getAdvStatusInfo(String playID)
	{
		if (null == ownedAdvs) return null;
		
        for (Iterator< AdvStatusInfo > it=ownedAdvs.iterator(); it.hasNext();)
		{
			AdvStatusInfo inf = it.next();
			if (inf.advPlayID == null ? playID == null : inf.advPlayID.equals(playID))
			{
				return inf;
			}
		}
        return null;
	}

	private StopWatch stopWatch = null;

	public GeneralStatisticsVideoResult(String cmd_)
	{
			stickTimeSpans = new ArrayList();
			stickTimeSpansDate = new ArrayList();
	
			isPlayingTimerStarted = false;
			playingTimerStartTime = new Date();
			playTime = 0;
	
			bitrates = new HashMap();
	
			userAction = new ArrayList<ActionInfo>();
			actionList = new HashMap();
	
			errors = new HashMap();
	
			ownedAdvs = new ArrayList();
	
			this.cmd = cmd_;
	
			// Only time-shift play gets a fixed clip length of 60 seconds here. vopl keeps -1
			// until createClipViews divides the duration.
			if ("sfpl".equals(cmd)) 
				clipLength = shiftClipLength;
	
			stopWatch = new StopWatch();
	}

	/**
	 * Guards actionList in beginAction, endAction and getUserActions, and the list clears in
	 * resetVideoResult.
	 */
	private Object lock = new Object();
	/**
	 * 根据播放位置获取对应的ClipView
	 * 对于直播(lvpl)，返回null
	 * 对于时移(sfpl)，必要时扩展clipViews
	 * 对于Vod，不自动创建ClipView。
	 * 
	 * @param clipBeginTime 播放位置
	 * @return null or ClipView
	 */
	public ClipView GetClipViewByPosition(double clipBeginTime)
	{
		if ("lvpl".equals(cmd)) return null;

		if ("vopl".equals(cmd))
		{
			// For vopl, clipViews must already exist from createClipViews. Example: a 600-second
			// video has 200 clips of 3 s, so position 598.5 maps to index 199.
			int clipIndex = (int)Math.floor(clipBeginTime / clipLength);

			if (clipIndex >= 0 && clipIndex <= clipViews.length)
			{
				// An index exactly one past the end occurs at the very end of the video, e.g.
				// position 600 gives 200. Within 10 s of the duration it is folded into the last
				// clip; otherwise the result is null.
				if (clipIndex == clipViews.length)
				{
					double videoDuration = ((VodMetaInfo)metaData).videoDuration;

					// 如果视频元数据的时长是0，不处理
					if (0 == videoDuration) return null;

					// 如果位置和视频长度相差不到10秒，归入最后一个ClipView。
					if (Math.abs(clipBeginTime - videoDuration) < 10)
						clipIndex -= 1;
					else
						return null;
				}
				
				return clipViews[clipIndex];
			
			} else {
				return null;
			}
		}
		
		if ("sfpl".equals(cmd))
		{
			int clipIndex = (int)Math.floor(clipBeginTime / clipLength);
			// nIdx is relative to clipViewBegin, the absolute clip index held in slot 0.
			int nIdx = clipIndex - clipViewBegin;
			if (nIdx >= 0 && nIdx < clipViews.length)
			{
				return clipViews[nIdx];
			} 
			
			// A position before the first clip grows the array at the front and moves
			// clipViewBegin back. The new slots are filled with new clips.
			if (nIdx < 0)
			{
				// Example: clipViewBegin 5 and position 120 s give clipIndex 2 and nIdx -3. Three
				// slots ClipView(2..4) are put in front, and clipViewBegin becomes 2.
				int nLenShift = Math.abs(nIdx);
				ClipView[] clipViewsNew = new ClipView[nLenShift + clipViews.length];

				// 老的ClipView后移，前面留出新的位置
				for (int i = nLenShift; i < clipViewsNew.length; i++)
				{
					int nIdxOld = i - nLenShift;
					if (nIdxOld < clipViews.length)
					{
						clipViewsNew[i] = clipViews[i-nLenShift];
					} else {
						break;
					}
				}

				for (int i = 0; i < nLenShift; i++)
				{
					clipViewsNew[i] = new ClipView(clipIndex + i);
				}

				clipViews = clipViewsNew;
				clipViewBegin = clipIndex;

				return clipViews[0];

			} else {
				//时移，向后扩展
				if (clipIndex >= 1440)
				{
					return null;
				}
				
				// Grows the array so the requested slot plus 29 more fit. The added slots are
				// filled with new clips, including the one returned.
				nIdx = nIdx + 30;
				ClipView[] clipViewsNew = new ClipView[nIdx];
				for (int i = 0; i < clipViews.length; i++)
				{
					clipViewsNew[i] = clipViews[i];
				}

				for (int i = clipViews.length; i < nIdx; i++)
				{
					// New clips get absolute indices: clipViewBegin plus the slot number.
					clipViewsNew[i] = new ClipView(clipViewBegin + i);
				}

				clipViews = clipViewsNew;

				return clipViews[nIdx - 30];
			}
		}

		return null;
	}

	public ClipView GetClipViewByIndex(int index)
	{
		// index is a slot in the array, not an absolute clip number. An out-of-range index, or no
		// clips at all, gives null.
		if (clipViews != null && index >= 0 && index < clipViews.length)
		{
			return clipViews[index];
		}

		return null;
	}

	public String getCmd()
	{
		return cmd;
	}
	
	public String getPlayID()
	{
		return playID;
	}
	
	public void setPlayID(String playID)
	{
		this.playID = playID;
	}

	public String getParentPlayID()
	{
		return parentPlayID;
	}

	public void setParentPlayID(String parentPlayID)
	{
		this.parentPlayID = parentPlayID;
	}
	
	public String getCookieID()
	{
		return cookieID;
	}
	
	/**
	 * 设置设备标识
	 */
	public void setNu(int nu)
	{
		this.nu = nu;
	}
	
	public int getNu()
	{
		return this.nu;
	}
	
	/**
	 * 设置设备唯一ID
	 */
	public void setCookieID(String cookieID)
	{
		this.cookieID = cookieID;
	}

	public String getAppId()
	{
		return this.appId;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}
	
	public double getClipLength()
	{
		return clipLength;
	}
	
	public MetaInfo getMetaData()
	{
		return metaData;
	}

	/**
	 * 设置视频的元数据
	 */
	public void setMetaData(MetaInfo metaData)
	{
		this.metaData = metaData;
	}

	/**
	 * 存储比特率参数
	 */
	public void addBitrateKbps(int bitrate, double timeKbps)
	{
		// Sums values per bitrate key, e.g. two calls for 800 with 2.5 and 1.5 leave 800 mapped to
		// 4.0.
		if (bitrates.containsKey(bitrate))
		{
			double totalTime = (Double)bitrates.get(bitrate);
			totalTime += timeKbps;
			bitrates.put(bitrate, totalTime);
		} else {
			bitrates.put(bitrate, timeKbps);
		}
	}

	/**
	 * 获取比特率参数
	 */
	public HashMap getAllBitrates()
	{
		// Returns the live map, not a copy.
		return this.bitrates;
	}

	public void beginAction(int id, ActionInfo action)
	{
		synchronized(lock)
		{
			actionList.put(id, action);
		}
	}

	public void endAction(int id)
	{
		synchronized(lock)
		{
			actionList.remove(id);
		}
	}

	public void addUserAction(ActionInfo action, long duration)
	{
		addUserAction(action.getActionName(), action.getCategory(), action.getLabel(), action.getValue(), duration);
	}

	public void addUserAction(String action, String category, String label,
			int value, long duration)
	{
		ActionInfo actionInfo = new ActionInfo(action, category, label, value, duration);

		int i = 0;

		// An equal entry (per ActionInfo.equals) is replaced by the new instance, which carries
		// times+1 and the summed duration and moves to the end of the list. The break leaves i
		// below the size, so the later check adds nothing more.
		for (; i < userAction.size(); i++)
		{
			if (userAction.get(i).equals(actionInfo))
			{
				actionInfo.setTimes(userAction.get(i).getTimes() + 1);
				actionInfo.setDuration(userAction.get(i).getDuration() + duration);

				userAction.remove(i);

				userAction.add(actionInfo);
				break;
			}
		}

		// i equals the size here only when no match was found.
		if (i == userAction.size())
			userAction.add(actionInfo);
	}

	public void addUserAction(String action, String category, String label,
			int value)
	{
		ActionInfo actionInfo = new ActionInfo(action, category, label, value);

		int i = 0;

		for (; i < userAction.size(); i++)
		{
			if (userAction.get(i).equals(actionInfo))
			{
				// This variant counts occurrences without adding any duration.
				actionInfo.setTimes(userAction.get(i).getTimes() + 1);

				userAction.remove(i);

				userAction.add(actionInfo);

				break;
			}
		}

		if (i == userAction.size())
			userAction.add(actionInfo);
	}

	public ArrayList getUserActions()
	{
		// Works on a shallow copy, so the stored list is untouched, though matched in-progress
		// ActionInfo objects are themselves updated.
		ArrayList userActionCopy = new ArrayList(userAction);

		boolean flag;

		synchronized(lock)
		{
			Set<Map.Entry> set = actionList.entrySet();
			for (Map.Entry o : set)
			{
				ActionInfo action = (ActionInfo)o.getValue();

				Date now = new Date();
				// A running action is credited with the milliseconds since its start date. It is
				// then merged with a finished entry of the same kind, or appended if there is
				// none.
				long duration = now.getTime() - action.getDate().getTime();

				action.setDuration(duration);

				flag = false;

				for (int i = 0; i < userActionCopy.size(); i++)
				{
					if (((ActionInfo)userActionCopy.get(i)).equals(action))
					{
						action.setTimes(((ActionInfo)userActionCopy.get(i)).getTimes() + 1);

						action.setDuration(((ActionInfo)userActionCopy.get(i)).getDuration() + duration);

						userActionCopy.remove(i);

						userActionCopy.add(action);

						flag = true;

						break;
					}
				}

				if (!flag) userActionCopy.add(action);
			}

			return userActionCopy;
		}

	}

	public void addError(String error)
	{
		try
		{
			// Counts occurrences per error text; any exception during the update is swallowed.
			if (errors.containsKey(error))
			{
                int errorTimes = (int)errors.get(error) + 1;
				errors.put(error, errorTimes);
			} else {
				errors.put(error , 1);
			}
		}
		catch(Exception ex)
		{
		}
	}

	public HashMap getErrors()
	{
		return errors;
	}

	/**
	 * Appends a stall's duration and its timestamp together, keeping the two lists in step.
	 */
	public void AddStickTimeSpan(double t)
	{
		stickTimeSpans.add(t);
		stickTimeSpansDate.add(new Date());
	}
	
	public void AddToLastStickTime(double t)
	{
		// Lengthens the latest stall without counting a new one or adding a timestamp. Does
		// nothing when no stall exists.
		if (null != stickTimeSpans && stickTimeSpans.size() > 0)
		{
			int idx = stickTimeSpans.size() - 1;
			double d = (Double)stickTimeSpans.get(idx);
			d += t;
			stickTimeSpans.set(idx, d);
		}
	}

	public ArrayList getStickTimeSpans()
	{
		return stickTimeSpans;
	}

	/**
	 * 获取卡顿次数
	 * @return 卡顿次数
	 */
	public int getStickTimes()
	{
		return FluencyInfoProvider.getStickTimes(stickTimeSpans);
	}

	/**
	 * 获取最近{nMinutes}分钟的卡顿次数
	 * @return 卡顿次数
	 */
	public int getRecentStickTimes(int nMinutes)
	{
		// As a side effect, trims timestamps older than the window from stickTimeSpansDate.
		return FluencyInfoProvider.getRecentStickTimes(stickTimeSpansDate, nMinutes);
	}

	/**
	 * 获取最近{nRecentCount}次卡顿的卡顿时长（秒）
	 * @return 卡顿时长
	 */
	public int getRecentStickDuration(int nRecentCount)
	{
		double d =  FluencyInfoProvider.getRecentTotalStickDuration(stickTimeSpans, nRecentCount);
		// Rounded up to whole seconds, e.g. 2.1 s becomes 3.
		int n = (int)Math.ceil(d);
		return n;
	}

	/**
	 * 获取全部卡顿的卡顿时长（秒）
	 * @return 卡顿时长
	 */
	public int getTotalStickDuration()
	{
		double d =  FluencyInfoProvider.getTotalStickDuration(stickTimeSpans);
		int n = (int)Math.ceil(d);
		return n;
	}

	/**
	 * 清除卡顿数据
	 */
	public void clearStickTimeSpan()
	{
		// Fresh lists replace the old ones, so a list obtained earlier from getStickTimeSpans no
		// longer sees new stalls.
		stickTimeSpans = null;
		stickTimeSpansDate = null;
		
		stickTimeSpans = new ArrayList();
		stickTimeSpansDate = new ArrayList();
	}

	/**
	 * 获取截止目前为止的流畅度
	 * @return 流畅度
	 */
	public int getFluency()
	{
		return FluencyInfoProvider.getFluency(stickTimeSpans, getPlayingTime());
	}
	
	/**
	 * 获取最近{nMinutes}分钟的流畅度
	 */
	public int getRecentFluency(int nMinutes)
	{
		//先计算最近产生的卡顿次数
		int nRTimes = getRecentStickTimes(nMinutes);
		int nPlayingTime = this.getPlayingTime();
		int nRecentPlayingTime = nPlayingTime;
		// Caps play time at the window, e.g. 5 minutes with 900 s played uses 300 s. The recent
		// stall count then selects that many of the newest durations.
		if (nMinutes * 60 < nPlayingTime)
		{
			nRecentPlayingTime = nMinutes * 60;
		}
		
		return FluencyInfoProvider.getRecentFluency(stickTimeSpans, nRTimes, nRecentPlayingTime);
	}

	public ClipView[] getClipViews()
	{
		return clipViews;
	}

	/**
	 * 在vod情况下，创建所有的clipView
	 * 在live情况下，不创建任何的clipView
	 * 在sfpl情况下，先创建最前边30个的clipView
	 */
	public void createClipViews()
	{
		if ("lvpl".equals(cmd)) return;

		ClipView[] clipViewsNew = null;

		if ("vopl".equals(cmd))
		{
			if (metaData == null)
			{
				TrackerLog.e("Error", "metaData should not be NULL");
				return;
			}

			double videoDuration = ((VodMetaInfo)metaData).videoDuration;
			// An existing vopl array is kept, so resetVideoResult nulls it first to force a
			// rebuild.
			if (clipViews != null) return;

			// A floor of 0.1 s keeps clipLength positive.
			if (videoDuration < 0.1) videoDuration = 0.1;

			int nClipCount = 0;
			// Example: 240 s gives 50 clips of 4.8 s, while 600 s falls in the last branch, giving
			// 200 clips of 3 s.
			if (videoDuration < 5 * 60)
			{
				nClipCount = 50;
			} else if (videoDuration < 10 * 60) {
				nClipCount = 100;
			} else {
				nClipCount = 200;
			}
			
			clipLength = videoDuration / nClipCount;
			clipViewsNew = new ClipView[nClipCount];
			for (int i = 0; i < nClipCount; i++)
			{
				clipViewsNew[i] = new ClipView(i);
			}

			clipViews = clipViewsNew;

		} else if ("sfpl".equals(cmd)) {
			// sfpl always builds a fresh 30-slot array of clips 0 to 29, and clipViewBegin is not
			// changed here.
			clipViewsNew = new ClipView[30];
			for (int i = 0; i < 30; i++)
			{
				clipViewsNew[i] = new ClipView(i);
			}

			clipViews = clipViewsNew;
		}
	}

	/**
	 * 开始计算播放时间
	 */
	public void startPlayingTimer()
	{
		// Repeated starts are ignored, so an interval is not counted twice.
		if (isPlayingTimerStarted) return;

		isPlayingTimerStarted = true;
		playingTimerStartTime = new Date();
		
		stopWatch.resetWatch();
		stopWatch.startWatch();

		TrackerLog.i("Info", "开始播放计时");
	}

	/**
	 * 停止计算播放时间
	 */
	public void stopPlayingTimer()
	{
		if (!isPlayingTimerStarted) return;

		Date now = new Date();
		
		stopWatch.pauseWatch();
		
		// Wall-clock milliseconds since the start are checked against the StopWatch reading.
		double diff = now.getTime() - playingTimerStartTime.getTime();
		// 系统时间异常时改用秒表计时
		if (diff < 0)
		{
			diff = stopWatch.getTimeCount();
		} else {
			// 与秒表计时相差过大时，以秒表为准
			double diff2 = stopWatch.getTimeCount();
			// The stopwatch wins when the two differ by more than the stopwatch value itself, e.g.
			// 50000 against 20000 gives 1.5.
			if (Math.abs(diff - diff2) / stopWatch.getTimeCount() > 1)
				diff = diff2;
		}

		playTime += diff;
		isPlayingTimerStarted = false;
		
		TrackerLog.i("Info", "结束播放计时");
	}

	/**
	 * 获取视频播放总时长
	 * @return 时长（秒）
	 */
	public int getPlayingTime()
	{
		if (!isPlayingTimerStarted)
		{
			TrackerLog.i("Info", "获取播放时长，目前状态不是Playing");
			// playTime accumulates milliseconds and is returned as rounded seconds, e.g. 1499 ms
			// gives 1.
			return (int)Math.round(((playTime) / 1000));
		}
		
		TrackerLog.i("Info", "获取播放时长，目前状态：Playing");
		Date now = new Date();
		
		// While running, the current interval is added using the same clock check as
		// stopPlayingTimer, without changing any state.
		double playTimeNow = now.getTime() - playingTimerStartTime.getTime();
		
		double playTimeNow2 = stopWatch.getTimeCount();

		// 系统时间异常或与秒表计时相差过大时，以秒表为准
		if (playTimeNow < 0)
		{
			playTimeNow = playTimeNow2;
		} else {
			if ( Math.abs(playTimeNow - playTimeNow2) / playTimeNow2 > 1)
			{
				playTimeNow = playTimeNow2;
			}
		}
		
		return (int)Math.round(((playTime + playTimeNow) / 1000));
	}

	/**
	 * 获取加载时长
	 * @return 加载时长
	 */
	public int getLoadingTime()
	{
		// The running span since loadingBeginTime is added, in milliseconds, only when
		// isPlayFailed is -1 and loading has begun.
		if (isPlayFailed == -1)
		{
			if (loadingBeginTime != null)
			{
				Date currentDate = new Date();

				return loadingTime + (int)(currentDate.getTime() - loadingBeginTime.getTime());
			} else{
				return loadingTime;
			}
		}
		else
		{
			return loadingTime;
		}
	}

	/**
	 * 是否存在未播完（跳出）的广告，存在返回1，否则返回0
	 */
	public int getIsAdvBounced()
	{
		// Any unfinished owned ad counts as bounced. getBouncedAdvID returns the VideoID of the
		// first such ad, or "-".
		int advNum = ownedAdvs.size();
		for (int i = 0; i < advNum; i++)
		{
			if (((AdvStatusInfo)ownedAdvs.get(i)).isFinished == false)
			{
				return 1;
			}
		}
		
		return 0;
	}

	/**
	 * 获取广告跳出（如果存在）的ContentID
	 */
	public String getBouncedAdvID()
	{
		int advNum = ownedAdvs.size();
		for (int i = 0; i < advNum; i++)
		{
			if (((AdvStatusInfo)ownedAdvs.get(i)).isFinished == false)
			{
				return ((AdvStatusInfo)ownedAdvs.get(i)).videoInfo.VideoID;
			}
		}
		
		return "-";
	}

	public double getAverageFramerate()
	{
		// Zero checks yield 0 instead of a division.
		return (framerateCheckTimes <= 0)? 0 : (framerateTotal / framerateCheckTimes);
	}

	/**
	 * 根据视频信息返回编辑者扩展信息
	 * @return 编辑者扩展信息
	 */
	public String getEditorListString()
	{
		// Each of the ten fields is followed by "~", with empty or null values written as "-".
		// Without vidInfo, all ten are "-".
		if (vidInfo == null) return "-~-~-~-~-~-~-~-~-~-~";
		
		return standardString(vidInfo.extendProperty1) + "~" + standardString(vidInfo.extendProperty2) + "~"
				+ standardString(vidInfo.extendProperty3) + "~" + standardString(vidInfo.extendProperty4) + "~"
				+ standardString(vidInfo.extendProperty5) + "~" + standardString(vidInfo.extendProperty6) + "~"
				+ standardString(vidInfo.extendProperty7) + "~" + standardString(vidInfo.extendProperty8) + "~"
				+ standardString(vidInfo.extendProperty9) + "~" + standardString(vidInfo.extendProperty10) + "~";
	}

	private String standardString(String source)
	{
		return (source == null || source.isEmpty()) ? "-" : source;
	}

	public void resetVideoResult()
	{
		serialNumber = 0;
		
		// Identity and metadata fields, the command and the send flag are kept; only gathered data
		// is cleared.
		synchronized(lock)
		{
			stickTimeSpans.clear();
			actionList.clear();
		}
		
		stickTimeSpansDate.clear();
		userAction.clear();
		errors.clear();
		loadingTime = 0;
		bitrates.clear();
		
		framerateTotal = 0;
		framerateCheckTimes = 0;

		ownedAdvs.clear();

		// A running timer is stopped, zeroed and restarted, so timing resumes from the reset.
		if (isPlayingTimerStarted)
		{
			stopPlayingTimer();
			playTime = 0;
			startPlayingTimer();
		} else {
			playTime = 0;
		}
		
		if (clipViews != null)
		{
			// Nulling first matters because createClipViews leaves an existing vopl array alone.
			clipViews = null;
			createClipViews();
		}
	}

	public void startSend()
	{
		this.sendStatus = true;
	}

	public void stopSend()
	{
		this.sendStatus = false;
	}
	
	public boolean getSendStatus()
	{
		return this.sendStatus;
	}

	public Date loadingBeginTime = null;

	/**
	 * -1 is the only value for which getLoadingTime adds the span still in progress.
	 */
	public int isPlayFailed = -1;

}
