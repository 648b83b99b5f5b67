/*
 * Main-screen model that fetches data through the shared CallServer and hands results back to the
 * caller as numbered messages on a ModelHandler. init must run first, since it resolves the server
 * and current user and restores the cached condition from preferences. The load methods then fire
 * requests whose callbacks cache values in PrefUtils, post to the handler, or both. release drops
 * the handler, so responses arriving afterwards are no longer posted.
 */
package com.velderen.mvp.model.impl;

import android.text.TextUtils;

import com.edu.net.okgo.callback.FileCallback;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.AppVersionBean;
import com.velderen.beans.ConditionBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.RecommendBean;
import com.velderen.beans.RecordBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.MainCenterModel;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主界面模块实现类
 */

public class MainCenterModelImpl implements MainCenterModel{
    /**
     * Cached condition data, filled by init from preferences or by the loadKnowledge response, and
     * returned by getCondition, which gives null before either has produced data.
     */
    ConditionBean condition;
    /**
     * File name handed to FileCallback for the downloaded update package.
     */
    String apkName = "演示应用.apk";
    private CallServer callServer;
    private UserBean user;
    /**
     * Receiver of result messages; null until setHandler and after release, and every callback
     * checks it before posting.
     */
    ModelHandler handler;

    /**
     * 加载条件
     */
    public void loadKnowledge() {
        //本地没有条件，去网络加载
        String strCondition = PrefUtils.getString("knowledge");
        // The network fetch happens only when nothing is cached under the knowledge key, so later
        // calls skip the request while that entry stays non-empty.
        if (TextUtils.isEmpty(strCondition)){
            callServer.requestKnowledge(new HttpCallback<ConditionBean>() {
                @Override
                public HttpGsonParse<ConditionBean> createParser() {
                    return new HttpGsonParse<ConditionBean>(){
                    };
                }

                @Override
                public void onResponse(HttpResponse<ConditionBean> response) {
                    // A null payload leaves condition and the cache untouched, so the next call
                    // retries. The JSON copy is what init reads back, and refresh_knowledge
                    // records the write time in milliseconds.
                    if(response.getData() != null){
                        condition = response.getData();
                        PrefUtils.put("knowledge",new Gson().toJson(condition));
                        PrefUtils.put("refresh_knowledge",System.currentTimeMillis());
                    }
                }
            });
        }
    }

    /**
     * 加载广告条
     */
    public void loadBanner(String imageSize) {
        // Requires init to have run, since user and callServer are dereferenced here. The payload
        // is posted under 1036 as is, even when it is null.
        callServer.requestBanner(user.getUserId(), imageSize, new HttpCallback<List<CoursewareBean>>() {
            @Override
            public HttpGsonParse<List<CoursewareBean>> createParser() {
                return new HttpGsonParse<List<CoursewareBean>>("banner"){};
            }

            @Override
            public void onResponse(HttpResponse<List<CoursewareBean>> response) {
                if(handler != null)handler.sendMessage(1036,response.getData());
            }
        });
    }

    /**
     * 检查版本更新
     */
    public void checkVersion() {
        callServer.requestAppVersion(new HttpCallback<AppVersionBean>() {
            @Override
            public HttpGsonParse<AppVersionBean> createParser() {
                return new HttpGsonParse<AppVersionBean>(){};
            }

            @Override
            public void onResponse(HttpResponse<AppVersionBean> response) {
                // Only the platform version string and fetch time are cached here; this callback
                // never posts to the handler.
                if(response.getData() != null){
                    PrefUtils.put("version_refresh_time",System.currentTimeMillis());
                    PrefUtils.put("version_platform_name",response.getData().getVersion());
                }
            }
        });
        // Sent right after the first request with its own callback; the two responses are handled
        // independently.
        callServer.requestLatestVersion(new HttpCallback<RecordBean>() {
            @Override
            public HttpGsonParse<RecordBean> createParser() {
                return new HttpGsonParse<RecordBean>("record"){};
            }

            @Override
            public void onResponse(HttpResponse<RecordBean> response) {
                // Unlike the first callback, nothing is cached unless a handler is set, so update
                // details are saved only while one is attached; the same record is then posted
                // under 256.
                if(handler != null && response.getData() != null){
                    PrefUtils.put("version_last_name",response.getData().getCode());
                    PrefUtils.put("version_last_info",response.getData().getContent());
                    PrefUtils.put("version_apk_path",response.getData().getPath());
                    handler.sendMessage(256,response.getData());
                }
            }
        });
    }

    public void loadRecommend(String imageSize) {
        callServer.requestRecommend(user.getUserId(), imageSize, new HttpCallback<RecommendBean>() {
            @Override
            public HttpGsonParse<RecommendBean> createParser() {
                return new HttpGsonParse<RecommendBean>(){};
            }

            @Override
            public void onResponse(HttpResponse<RecommendBean> response) {
                // Posted under 1037 whether or not the payload is null.
                if(handler != null)handler.sendMessage(1037,response.getData());
            }
        });
    }

    /**
     * 下载更新的apk
     */
    public void downloadApk() {
        callServer.downloadApk(new FileCallback(apkName) {
            public void onFileDownloaded(File file, Call call, Response response) {
                int code = 0;
                // A missing or zero-length file counts as failure: result becomes null and code
                // -1. Otherwise result is the absolute path and code stays 0.
                String result = file != null && file.exists() && file.length()  > 0?file.getAbsolutePath() : null;
                if(result == null)code = -1;
                // The path is stored even when null, overwriting any earlier saved location. The
                // message carries the path, the status code and a fixed 0.
                PrefUtils.put("version_apk_local_path",result);
                if(handler != null)handler.sendMessage(257,result,code,0);
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                File file1 = (File)file;
                onFileDownloaded(file1,call,response);
            }
        });
    }

    public ConditionBean getCondition(){
        return condition;
    }
    @Override
    public boolean init() {
        // Both lookups happen once here and later calls reuse them, so a user change after init is
        // not seen until init runs again.
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        String strCondition = PrefUtils.getString("knowledge");
        if (!TextUtils.isEmpty(strCondition)){
            // Restores condition from the JSON that loadKnowledge saved, so getCondition has data
            // before any network call.
            condition = new Gson().fromJson(strCondition,new TypeToken<ConditionBean>(){}.getType());
        }
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        // Returns false after clearing the handler; callbacks still in flight then skip posting.
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
