/*
 * Holds the process-wide network settings in one lazily created singleton and builds the
 * OkHttpClient that every request uses. Setters that touch the OkHttpClient.Builder call
 * changed(), which drops the built client so the next getOkHttpClient builds a fresh one. Settings
 * read at request time, such as the cache mode and the retry count, need no rebuild.
 * init(Application) must run before getContext, which the cookie store and the download database
 * rely on. get and post only create request objects; BaseRequest later fetches the client and the
 * main-thread Handler from here.
 */
package com.edu.net.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.edu.net.okgo.cache.CacheMode;
import com.edu.net.okgo.request.GetRequest;
import com.edu.net.okgo.request.PostRequest;
import com.edu.net.okgo.utils.OkLogger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口：全局设置（超时、缓存、重试、证书、Cookie）和请求的创建
 */
public class OkGo {
    /**
     * volatile so that the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile OkGo mInstance;
    private static Application context;

    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread; callbacks use
     * it to leave OkHttp's threads.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    private OkHttpClient okHttpClient;
    private CacheMode mCacheMode = CacheMode.NO_CACHE;
    private long mCacheTime = -1;
    private int mRetryCount = 0;

    private OkGo() {
        // Added once in the constructor, so every client built from this builder carries the retry
        // loop.
        okHttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // 失败时最多再试 mRetryCount 次，取消的请求不再重试
                for (int i = 0; ; i++) {
                    try {
                        Response response = chain.proceed(request);
                        OkLogger.d(request.method() + " " + request.url() + " -> " + response.code());
                        return response;
                    } catch (IOException e) {
                        // mRetryCount is read at each failure rather than fixed when the client is
                        // built, so changing it needs no rebuild.
                        if (i >= mRetryCount || chain.call().isCanceled()) throw e;
                        OkLogger.d("retry " + (i + 1) + ": " + request.url());
                    }
                }
            }
        });
    }

    public static OkGo getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two racing threads from both creating one.
        if (mInstance == null) {
            synchronized (OkGo.class) {
                if (mInstance == null) {
                    mInstance = new OkGo();
                }
            }
        }
        return mInstance;
    }

    /** 在 Application 中调用，保存全局 Context */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        // Fails at once instead of returning null, so a missing init call shows up where the
        // Context is first needed.
        if (context == null) throw new IllegalStateException("OkGo.init(Application) has not been called");
        return context;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /** 设置改变后，下一次取用时重新生成 client */
    public synchronized OkHttpClient getOkHttpClient() {
        // Builds lazily; calls created before a later setter keep the client they were made with.
        if (okHttpClient == null) okHttpClient = okHttpClientBuilder.build();
        return okHttpClient;
    }

    private synchronized OkGo changed() {
        // Only clears the client; the rebuild happens on the next getOkHttpClient.
        okHttpClient = null;
        return this;
    }

    /** 超时时间，单位毫秒 */
    public OkGo setConnectTimeout(int timeout) {
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setReadTimeOut(int timeout) {
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setWriteTimeOut(int timeout) {
        okHttpClientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        // BaseRequest.getCall reads this for each request, so no client rebuild is needed.
        mCacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return mCacheMode;
    }

    /** 缓存有效时间，-1 表示永不过期 */
    public OkGo setCacheTime(long cacheTime) {
        mCacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        // Zero means a single attempt with no retries.
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must be >= 0");
        mRetryCount = retryCount;
        return this;
    }

    /**
     * 信任给出的证书（如学校服务器的自签名证书）；不给证书时保留系统默认的信任
     */
    public OkGo setCertificates(InputStream... certificates) {
        // Returning early leaves the current trust setup untouched.
        if (certificates == null || certificates.length == 0) return this;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store that will hold only the given
            // certificates.
            keyStore.load(null);
            int index = 0;
            for (InputStream in : certificates) {
                Certificate certificate = factory.generateCertificate(in);
                // Aliases are "0", "1", … in the order given, and each stream is closed after it
                // is read.
                keyStore.setCertificateEntry(Integer.toString(index++), certificate);
                in.close();
            }
            // Trust managers built from this store trust only the certificates added above, not
            // the system ones.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            okHttpClientBuilder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            // Any failure while reading, parsing or setting up TLS becomes an
            // IllegalArgumentException with the cause attached. The builder is only changed in the
            // last step, so a failure before that leaves it as it was.
            throw new IllegalArgumentException("bad certificate", e);
        }
        return changed();
    }

    public OkGo setCookieStore(CookieJar cookieStore) {
        // Replaces any previous cookie jar; new calls use it only after the rebuild triggered by
        // changed().
        okHttpClientBuilder.cookieJar(cookieStore);
        return changed();
    }

    /** 取消所有 tag 相同的请求（排队中的和执行中的） */
    public void cancelTag(Object tag) {
        // A null tag cancels nothing.
        if (tag == null) return;
        // Gets the current client, building it if needed. Both the waiting and the running calls
        // of its dispatcher are matched by equals on the request tag.
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
