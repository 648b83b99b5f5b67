/*
 * Keeps one shared Tencent client and one WeChat API handle in a lazily created singleton, and
 * sends web-page shares through them. Callers chain initTencent and initWxApi on getInstance()
 * once, then call shareWebpage, which uses the WeChat handle, or shareToQq, which uses the Tencent
 * client. Each share method therefore needs its matching init call to have run first.
 */
package com.edu.viewlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 微信、QQ
 */

public final class ShareUtils {

	private static ShareUtils instance;
	private Tencent  tencent;
	private IWXAPI wxApi;

	private ShareUtils() {
	}

	/**
	 * Creates the single instance on the first call, and later calls return that same object.
	 */
	public static ShareUtils getInstance() {
		if (instance == null) {
			synchronized (ShareUtils.class) {
				instance = new ShareUtils();
			}
		}
		return instance;
	}

	/**
	 * Makes a request id by appending the current time in milliseconds to the type, so a time of
	 * 12345 gives "webpage12345". A null type gives just "12345".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) :
				type + System.currentTimeMillis();
	}

	/**
	 * Creates the client only once, so a later call with another appId keeps the first client.
	 * Returns this so it can be chained with initWxApi.
	 */
	public ShareUtils  initTencent(String appId, Context context) {
		if (tencent == null) {
			tencent = Tencent.createInstance(appId, context);
		}
		return this;
	}


	public void shareWebpage(Resources res,
							 int bmpResId,
							 String url, String title, String description,
							 boolean isShareToFriend) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// The thumbnail comes from a drawable resource rather than a URL and is set on the message
		// before the request is built.
		Bitmap thumb = BitmapFactory.decodeResource(res, bmpResId);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// 1: 朋友圈, 0: 会话
		req.scene = isShareToFriend ? 1 : 0;
		wxApi.sendReq(req);
	}

	/**
	 * 分享给qq，空间。
	 * @param uiListener 回调监听者
	 * @param title  标题
	 * @param summery 摘要
	 * @param targetUrl 点击跳转到目标网址
	 * @param imageUrl 显示的图片
	 * @param appName 应用名称

	 * @param isShareToFriend 是否分享给好友
	 */
	public void shareToQq(
								 IUiListener uiListener,
								 Activity activity,
								 String title,
								 String summery, // 摘要
								 String targetUrl,
								 String imageUrl,// 图片地址
								 String appName, // 应用名称
								 boolean isShareToFriend) {
		Bundle params = new Bundle();
		params.putInt("req_type",
				1);
		params.putString("title", title);
		params.putString("summary", summery);
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl", imageUrl);
		params.putString("appName", appName);
		// cflag is 1 when sharing to a friend and 2 otherwise; title, summary, target and image
		// are passed as plain bundle keys.
		params.putInt("cflag",
				isShareToFriend ? 1
						: 2);
		tencent.shareToQQ(activity, params, uiListener);
	}

	/**
	 * 注册微信
	 * @param wxApiKey ApiKey
	 */
	public ShareUtils initWxApi(String wxApiKey,Context context) {
		// Like initTencent, this creates and registers the handle only on the first call, so a
		// different key passed later has no effect.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(
					context, wxApiKey, true);
			wxApi.registerApp(wxApiKey);
		}
		return this;
	}
}
