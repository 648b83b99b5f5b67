package com.velderen;

import android.support.v4.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.request.target.ViewTarget;
import com.velderen.http.CallServer;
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
    @Override
    public void initConfig() {
        try {
            // MainApp sets Glide's view tag once a process
            setStatic(ViewTarget.class, "tagId", null);
            setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            // a click bound by ButterKnife blocks the next one until the main looper runs again
            setStatic(DebouncingOnClickListener.class, "enabled", true);
            // the file provider keeps the folders of the first test's storage
            setStatic(FileProvider.class, "sCache", new HashMap<>());
            Constructor<AccountManager> account = AccountManager.class.getDeclaredConstructor();
            account.setAccessible(true);
            setStatic(AccountManager.class, "instance", account.newInstance());
            setStatic(MessageManager.class, "instance", null);
            setStatic(PreserverService.class, "messageManager", null);
            setStatic(CallServer.class, "mInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.initConfig();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
