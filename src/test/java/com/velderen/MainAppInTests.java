package com.velderen;

import android.content.Context;
import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.target.ViewTarget;
import com.edu.net.okserver.download.DownloadDBManager;
import com.edu.net.okserver.download.DownloadManager;
import com.velderen.http.CallServer;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;
import com.velderen.provider.dao.impl.LoginRecordDaoImpl;
import com.velderen.provider.sqlite.DBHelper;
import com.velderen.service.PreserverService;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * MainApp as the tests run it (robolectric.properties): each test is a new process, so the state a process keeps in
 * statics is dropped before MainApp starts.
 */
public class MainAppInTests extends MainApp {
    // before the providers start, which open the databases
    @Override
    protected void attachBaseContext(Context base) {
        try {
            // MainApp sets Glide's view tag once a process
            setStatic(ViewTarget.class, "tagId", null);
            setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            // Glide keeps the first test's cache folder
            setStatic(Glide.class, "glide", null);
            setStatic(DiskLruCacheWrapper.class, "wrapper", null);
            // a click bound by ButterKnife blocks the next one until the main looper runs again
            setStatic(DebouncingOnClickListener.class, "enabled", true);
            // the file provider keeps the folders of the first test's storage
            setStatic(FileProvider.class, "sCache", new HashMap<>());
            setStatic(MessageManager.class, "instance", null);
            setStatic(PreserverService.class, "messageManager", null);
            setStatic(CallServer.class, "mInstance", null);
            // the databases of the last test are gone
            setStatic(DBHelper.class, "instance", null);
            setStatic(LoginRecordDaoImpl.class, "instance", null);
            setStatic(LocalVideoDaoImpl.class, "instance", null);
            // the download manager and its database keep the tasks of an earlier test
            setStatic(DownloadManager.class, "mInstance", null);
            setStatic(DownloadDBManager.class, "mInstance", null);
            super.attachBaseContext(base);
            // reads the preferences, which are set up now
            Constructor<AccountManager> account = AccountManager.class.getDeclaredConstructor();
            account.setAccessible(true);
            setStatic(AccountManager.class, "instance", account.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // built now on this test's folders: a late call from an earlier test's thread would build it on that test's
        Glide.get(this);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
