/*
 * Plain holder for what a share action needs: the Activity, title, image URL, summary, target URL,
 * app name and an IUiListener callback. Every field starts null and is set only through its
 * setter; no method checks the values.
 */
package com.edu.viewlibrary.utils;

import android.app.Activity;

import com.tencent.tauth.IUiListener;

public class ShareBean {

	/**
	 * The bean keeps the Activity reachable as long as the bean itself is referenced.
	 */
	private Activity activity;
	private String title;
	private String imageUrl;
	private String summary;
	private String targetUrl;
	private String appName;
	private IUiListener listener;

	public IUiListener getListener() {
		return listener;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setListener(IUiListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getAppName() {
		return appName;
	}

}
