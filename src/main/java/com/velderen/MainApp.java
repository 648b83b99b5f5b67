/*
 * Application subclass that sets up shared services at startup and can relaunch the app after a
 * crash. initConfig stores the static instance first, then sets up crash reporting, the OkGo HTTP
 * client through initOkGo, analytics, and, below Android 6.0, the engine. getInstance returns
 * whatever initConfig stored, so it is null before that call. restartApp schedules LaunchActivity
 * through AlarmManager and then kills the current process; the uncaught-exception handler field
 * routes into it.
 */
package com.velderen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralberex.engine.CommonDefine;
import com.ralberex.utils.EngineAgent;
import com.bumptech.glide.request.target.ViewTarget;
import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.cache.CacheMode;
import com.edu.net.okgo.cookie.store.PersistentCookieStore;
import com.edu.net.okgo.utils.OkLogger;
import com.edu.viewlibrary.basic.BasicApplication;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.views.activitys.launch.LaunchActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

public class MainApp extends BasicApplication {
	
	/** 全局实例 */
	private static MainApp instance;
	
	@Override
	public void initConfig() {
		// Assigned before every other step so that getInstance, passed to createAndStart below and
		// used by restartApp, is no longer null.
		instance = MainApp.this;
		EduLog.mLog = true;

		// 初始化崩溃上报
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		// 改为true,就可以看到所有请求的日志
		OkLogger.debug(false);
		// 网络请求配置
		initOkGo();

		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setDebugMode(true);

		CommonDefine.DEFAULT_PROJECT_TYPE = CommonDefine.DEFAULT_PROJECT_APP;
		// The engine is only created here on API levels below 23 (M), with hardware decoding
		// switched off before it starts.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			// 设置不开启硬件解码
			EngineAgent.getInstance().setHardwareCodec(false);
			EngineAgent.createAndStart(getInstance());
		}

		// 设置 Glide 使用的 View tag id
		ViewTarget.setTagId(2131689482);
	}

	/** 初始化OkGo框架 */
	public void initOkGo() {
		// Any exception while configuring OkGo is printed and swallowed, so initConfig still goes
		// on to analytics and engine setup.
		try {
			OkGo.init(this);
			// Timeouts are in milliseconds, so 60000 gives 60 seconds for each of connect, read
			// and write; no response caching, and the retry count is set to 3.
			OkGo.getInstance()
					.setConnectTimeout(60000)
					.setReadTimeOut(60000)
					.setWriteTimeOut(60000)
					.setCacheMode(CacheMode.NO_CACHE)
					.setCacheTime(-1)
					.setRetryCount(3)
					.setCertificates()
					.setCookieStore(new PersistentCookieStore());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void releaseApp() {
		// 释放资源
		if (EngineAgent.getInstance() != null)
			EngineAgent.getInstance().releaseEngine();
	}

	/** 获取实例 */
	public static MainApp getInstance() {
		return instance;
	}
	
	// 全局未知异常处理
	private Thread.UncaughtExceptionHandler uncaughtHandler = new Thread.UncaughtExceptionHandler() {

		@Override
		public void uncaughtException(Thread t, Throwable e) {
			// The thread and throwable are ignored, so every exception reaching this handler ends
			// in a scheduled relaunch and a process kill.
			restartApp();
		}

	};

	// 重启应用
	final void restartApp() {
		Intent intent = new Intent(instance, LaunchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent restart = PendingIntent.getActivity(instance, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		AlarmManager manager = (AlarmManager) instance.getSystemService(Context.ALARM_SERVICE);
		// The alarm fires 2000 ms after the current wall-clock time; it must be set before
		// killProcess, since nothing after that call runs.
		manager.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, restart); // 2秒钟后重启应用
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
