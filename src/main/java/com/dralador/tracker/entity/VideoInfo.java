/*
 * Holds one video's descriptive and flag fields for tracking. Most text fields default to "-",
 * while VideoID, VideoFocus, VideoParent, userId and the extend properties default to null. The
 * constructor sets the id, play type and numeric fields. Two setters turn a "/"-separated path
 * into at most five "~"-joined levels.
 */
package com.dralador.tracker.entity;

public class VideoInfo {
    public String VideoID = null;
    public String VideoOriginalName = "-";
    public String VideoName = "-";
    public String VideoUrl = "-";
    public String VideoTag = "-";
    public String VideoFocus;
    public String VideoParent;
    /**
     * 电视频道
     */
    public String VideoTVChannel = "-";
    /**
     * 网络频道
     */
    public String VideoWebChannel = "-";
    /**
     * CDN服务提供商
     */
    public String Cdn = "-";

    /**
     * 自定义1
     */
    public String extendProperty1;

    /**
     * 自定义2
     */
    public String extendProperty2;

    /**
     * 自定义3
     */
    public String extendProperty3;

    /**
     * 自定义4
     */
    public String extendProperty4;

    /**
     * 自定义5
     */
    public String extendProperty5;

    /**
     * 自定义6
     */
    public String extendProperty6;

	/**
	 * 自定义7
	 */
	public String extendProperty7;

	/**
	 * 自定义8
	 */
	public String extendProperty8;

	/**
	 * 自定义9
	 */
	public String extendProperty9;

	/**
	 * 自定义10
	 */
	public String extendProperty10;


	/**
	 * 用户名
	 */
	public String userId;

	public String playType;
    public int decode;
    public int isPay;
    public int isOpenChat;
    public int md;
	public int o;
	public String cid;
	public String tcid;
	public String opid;
	public String cv;

	/**
	 * Only these arguments are stored; every other field keeps its default.
	 */
	public VideoInfo(String videoID, String playType, int decode,int isPay, int isOpenChat, int md, int o, String cid, String tcid, String opid, String cv) {
		super();
		VideoID = videoID;
		this.playType = playType;
		this.decode = decode;
		this.isPay = isPay;
		this.isOpenChat = isOpenChat;
		this.md = md;
		this.o = o;
        this.cid = cid;
        this.tcid = tcid;
        this.opid = opid;
        this.cv = cv;
	}

	/**
	 * Drops any "~" so that it can serve as the separator, then turns each "/" into "~". For
	 * example, "a/b/c/d/e/f" becomes "a~b~c~d~e". A value with five levels or fewer is kept whole
	 * once converted. A null argument throws.
	 */
	public void setVideoTag(String videoTag) {
        String formatVideoTag = videoTag.replace("~", "");
        formatVideoTag = formatVideoTag.replace("/", "~");
        String[] arr = formatVideoTag.split("~");
        if(arr.length > 5) {
        	formatVideoTag = arr[0];
	        for(int i = 1 ; i < 5 ; i ++) {
		        formatVideoTag += "~" + arr[i];
	        }
        }
        VideoTag = formatVideoTag;
    }

	/**
	 * Applies the same five-level rule as setVideoTag to the web channel.
	 */
	public void setVideoWebChannel(String videoWebChannel) {
        String formatVideoWebChannel = videoWebChannel.replace("~", "");
        formatVideoWebChannel = formatVideoWebChannel.replace("/", "~");
        String[] arr = formatVideoWebChannel.split("~");
        if(arr.length > 5) {
        	formatVideoWebChannel = arr[0];
	        for(int i = 1 ; i < 5 ; i ++) {
		        formatVideoWebChannel += "~" + arr[i];
	        }
        }
        VideoWebChannel = formatVideoWebChannel;
    }
}
