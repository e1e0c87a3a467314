/*
 * Maps a video's length in seconds to how often, in seconds, general data is sent. The constructor
 * fills a table of duration thresholds. GetSendingInterval sorts those thresholds ascending and
 * returns the interval of the first one the duration does not exceed, falling back to the interval
 * of the largest threshold.
 */
package com.dralador.tracker.config;

import com.dralador.tracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class GeneralDataSendingIntervalSettings {

	/**
	 * Raw map from a duration upper bound in seconds to its interval; keys and values are boxed
	 * Integers.
	 */
	private HashMap settings = null;

	public GeneralDataSendingIntervalSettings() {
		this.settings = new HashMap();

		try {
			// 初始化完整播放的间隔
			this.AddSetting(30, 5);
			this.AddSetting(60, 10);
			// 150 seconds: a duration of 90 lands here, since 60 < 90 <= 150, and gets an interval
			// of 15.
			this.AddSetting(60 * 2 + 30, 15);
			this.AddSetting(60 * 5, 20);
			this.AddSetting(60 * 10, 30);
			// Largest key, so its interval of 60 also applies to every duration above 900 seconds.
			this.AddSetting(60 * 15, 60);
		} catch (Exception e) {
			TrackerLog.e("error", e.getLocalizedMessage());
		}
	}

	private void AddSetting(int videoDurationSeconds, int interval) throws Exception {
		if (videoDurationSeconds > 0 || interval > 0) {
			settings.put(videoDurationSeconds, interval);
		} else {
			throw new Exception("Interval must > 0");
		}
	}

	private void RemoveSetting(int videoDurationSeconds) {
		if (settings.containsKey(videoDurationSeconds)) {
			settings.remove(videoDurationSeconds);
		}
	}

	/**
	 * A negative duration is only logged; it then matches the smallest key, 30, and gets 5.
	 */
	public int GetSendingInterval(int videoDurationSeconds) {
		if (videoDurationSeconds < 0) {
			TrackerLog.e("Error", "videoDurationSeconds must be bigger than 0.");
		}

		ArrayList sortedKeyArray = this.getSortedKeyArray(true);
		int size = sortedKeyArray.size();
		// Read before the loop so that durations past every key, such as 1000, return this value.
		int defaultValue = (int) this.settings.get(sortedKeyArray.get(size - 1));

		for (int i = 0; i < size; i++) {
			if (videoDurationSeconds <= (int) sortedKeyArray.get(i)) {
				return (int) this.settings.get(sortedKeyArray.get(i));
			}
		}
		return defaultValue;
	}

	/**
	 * 对设置的key排序后返回, ifAsc=true时按自然顺序排序
	 */
	private ArrayList getSortedKeyArray(Boolean ifAsc) {
		ArrayList keys = new ArrayList();
		for (Object key : this.settings.keySet()) {
			keys.add((int) key);
		}
		// asc
		if (ifAsc) {
			Collections.sort(keys);
		} else {
			Collections.sort(keys, new IntComparable());
		}
		return keys;
	}

	private class IntComparable implements Comparator {
		// 这里要按key的数值大小进行排序,所以采用int类型的比较器
		public int compare(Integer arg0, Integer arg1) {
			return arg0 <= arg1 ? arg0 == arg1 ? 0 : -1 : 1;
		}

		@Override
		public int compare(Object o1, Object o2) {
			// Casts the raw arguments to Integer and hands them to the typed overload.
			return compare((Integer) o1, (Integer) o2);
		}
	}

	private HashMap getSettings() {
		return this.settings;
	}

}
