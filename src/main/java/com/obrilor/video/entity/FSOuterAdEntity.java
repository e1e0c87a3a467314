/*
 * Holds the display fields of one outer advertisement for the FSADRef interface. It forwards
 * exposure and click events, with the ad source object set through setVar, to the ad SDK classes.
 * getImgUrl and getImageUrl read the same field, as do getADP and getAdp.
 */
package com.obrilor.video.entity;

import android.content.Context;
import android.view.View;

import com.fun.ad.FSAdCommon;
import com.fun.outer.FSADRef;
import com.fun.xm.FSOpen;

public class FSOuterAdEntity implements FSADRef {

	private String title;
	private String desc;

	/**
	 * Ad object passed unchanged to FSAdCommon and FSOpen; it stays null until setVar is called.
	 */
	Object adSource;
	private boolean isAPP = false;
	/**
	 * 如果外部广告的资源是图片类型
	 */
	private String imageUrl;
	/**
	 * 广告位Id
	 */
	private String adp;

	/**
	 * 外部广告的资源APK的信息
	 */
	private String appIcon;


@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getDesc() {
		return desc;
	}

	@Override
	public String getImgUrl() {
		return imageUrl;
	}

	@Override
	public String getAppIcon() {
		return appIcon;
	}

	@Override
	public String getADP() {
		return adp;
	}

	@Override
	public boolean isAPP() {
		return isAPP;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setAPP(boolean isAPP) {
		this.isAPP = isAPP;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAdp() {
		return adp;
	}

	public void setAdp(String adp) {
		this.adp = adp;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public Object getVar() {
		return adSource;
	}

	public void setVar(Object adSource) {
		this.adSource = adSource;
	}

	@Override
	public void onExposured(View view) {
		FSAdCommon.reportExposes(adSource, view);
	}

	@Override
	public void onClicked(Context context, View view) {
		// The click is reported before the ad is opened, and both calls receive the same adSource.
		FSAdCommon.reportClicks(adSource, view);
		FSOpen.OpenAd.getInstance().open(context, adSource);
	}

}
