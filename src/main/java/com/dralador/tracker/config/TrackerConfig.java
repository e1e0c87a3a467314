/*
 * Holds the tracker's settings as static fields shared by the whole process, read and changed
 * through static accessors. It owns one interval table, which the sending-interval getters query
 * by video length. It also decides, from a random ID, whether a session falls inside the sample.
 */
package com.dralador.tracker.config;

import com.dralador.tracker.util.UniqueIDGenerator;

public class TrackerConfig {
	/**
	 * Sampling resolution: rates are compared in thousandths.
	 */
	private static final int SAMPLINGBASE = 1000;

	private static double bounceThreasholdRate = 0.2;
	private static int bounceThreasholdTime = 60; // 单位秒
	private static double clipViewedThreasholdRate = 0.2; // 有效播放点播长度阈值比率
	private static double samplingRate = 1d; // 抽样率(0-1)
	public static String sdkVersion = "2.0.1.0";
	private static String version = "2.0.0.1";

	/**
	 * Returned until setServerAddress supplies a non-null array.
	 */
	private static String[] destinationAddress = { "http://tracker.example/t.gif" };
	private static String[] customAddress = null;


	private static int vdLoadingTimeout = 30; // 单位秒
	private static int sdLoadingTimeout = 30; // 单位秒

	private static int recentLength = 5; // 最近几次状态
	/**
	 * One instance, built when the class loads and shared by every caller.
	 */
	private static GeneralDataSendingIntervalSettings generalDataSendingSettings = new GeneralDataSendingIntervalSettings();

	public static int getVDLoadingTimeout() {
		return vdLoadingTimeout;
	}

	public static int getSDLoadingTimeout() {
		return sdLoadingTimeout;
	}

	public static void setVDLoadingTimeout(int _vdLoadingTimeout) {
	}

	public static void setSDLoadingTimeout(int _sdLoadingTimeout) {
	}

	public static String getVersion() {
		return version;
	}

	public static void setVersion(String _version) {
		version = _version;
	}

	/**
	 * Passing null makes getDestinationAddress fall back to the default addresses.
	 */
	public static void setServerAddress(String[] _customAddress) {
        customAddress = _customAddress;
	}

	public static String[] getDestinationAddress() {
		if (customAddress == null) {
			return destinationAddress;
		}
		return customAddress;
	}

	public static GeneralDataSendingIntervalSettings generalDataSendingInterval() {
		return generalDataSendingSettings;
	}

	public static double getGeneralDataSendingInterval() {
		// 900 seconds is the table's largest key, so this returns its interval, 60.
		return getGeneralDataSendingInterval(60 * 15);
	}

	public static double getGeneralDataSendingInterval(int videoDurationSeconds) {
		return (double) generalDataSendingSettings.GetSendingInterval(videoDurationSeconds);
	}

	public static double getBounceThreasholdRate() {
		return bounceThreasholdRate;
	}

	/**
	 * An out-of-range value throws and leaves the current rate unchanged; 0 and 1 are both
	 * accepted.
	 */
	public static void setBounceThreasholdRate(double _bounceThreasholdRate) throws Exception {
		if (_bounceThreasholdRate < 0 || _bounceThreasholdRate > 1d) {
			throw new Exception("BounceThreshold must be between 0 and 1.");
		} else {
			bounceThreasholdRate = _bounceThreasholdRate;
		}
	}

	public static int getBounceThreasholdTime() {
		return bounceThreasholdTime;
	}

	public static double getClipViewedThreasholdRate() {
		return clipViewedThreasholdRate;
	}

	public static int getRecentLength() {
		return recentLength;
	}

	public static double getSamplingRate() {
		return samplingRate;
	}

	/**
	 * Unlike the bounce rate setter, an out-of-range value is ignored silently.
	 */
	public static void setSamplingRate(double _samplingRate) {
		if (_samplingRate >= 0 && _samplingRate <= 1.0) {
			samplingRate = _samplingRate;
		}
	}

	public static Boolean getIsSelected(String randomGuid) {
		// With a rate of 0.2 the limit is 200, so an ID whose code leaves a remainder of 0 to 199
		// after division by 1000 is selected. A rate of 1 gives 1000, which every remainder is
		// below.
		if ((UniqueIDGenerator.GetCodeOfID(randomGuid) % SAMPLINGBASE) < (samplingRate * 1000)) {
			return true;
		}
		return false;
	}

	public static long getDataSendInterval() {
		return 60;
	}

	public static double getLoadingDataSendingInterval() {
		return 5;
	}
}
