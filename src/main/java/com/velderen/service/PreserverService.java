/*
 * Ties a shared MessageManager to the lifetime of a started Android service. Callers go through
 * getMessageManager, which starts the service if it is not running and returns the manager.
 * onCreate stores the manager in the static field. onDestroy releases it and clears the field, so
 * the next caller fetches a fresh one. Binding returns a binder that only carries the service
 * instance.
 */
package com.velderen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.MainApp;
import com.velderen.views.activitys.chat.MessageManager;

/**
 * 在APP生命周期内保持运行
 */
public class PreserverService extends Service {
    private static MessageManager messageManager;

    /**
     * Starting the service is asynchronous, so the manager is fetched here as well rather than
     * waiting for onCreate to set the field.
     */
    public static MessageManager getMessageManager(){
        Context context = MainApp.getInstance();
        if (!AppSystemUtils.isServiceRunning(context, PreserverService.class)) {
            context.startService(new Intent(context, PreserverService.class));
        }
        if (messageManager == null){
            messageManager = MessageManager.getInstance();
        }
        return messageManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        EduLog.log("edu_app_service_log", "onBind");
        return new IPreserverBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EduLog.log("edu_app_service_log", "onCreate");
        messageManager = MessageManager.getInstance();
    }

    @Override
    public void onDestroy() {
        EduLog.log("edu_app_service_log", "Backstage Service onDestroy");
        // Clearing the field after release makes getMessageManager fetch a new instance instead of
        // handing out a released one.
        if (messageManager != null){
            messageManager.release();
            messageManager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        EduLog.log("edu_app_service_log", "onUnbind");
        return super.onUnbind(intent);
    }

    public class IPreserverBinder extends Binder {
        final PreserverService service;

        public IPreserverBinder(PreserverService service) {
            this.service = service;
        }
    }
}
