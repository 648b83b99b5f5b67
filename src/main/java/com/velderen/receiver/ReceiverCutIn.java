/*
 * Lets a presenter listen for app-wide broadcasts between initBCReceiver and logoutBCReceiver.
 * initBCReceiver builds one receiver, takes the actions to match from the subclass's addAction,
 * and registers it on the application. Each matching broadcast then goes to the subclass's
 * onReceive. logoutBCReceiver unregisters the receiver and clears the field, so the pair can run
 * again.
 */
package com.velderen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.edu.viewlibrary.basic.BasicApplication;
import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.edu.viewlibrary.basic.mvp.view.BasicView;

/**
 * Presenter base that registers a broadcast receiver for the actions a subclass adds and passes
 * each broadcast to onReceive.
 */
public abstract class ReceiverCutIn<M extends BasicModel, V extends BasicView> extends BasicPresenter<M, V> {

    private BroadcastReceiver mReceiver;

    /**
     * Receives an empty filter and returns it with the actions to listen for added.
     */
    protected abstract IntentFilter addAction(IntentFilter filter);

    protected abstract void onReceive(Context context, Intent intent);

    public void initBCReceiver() {
        // A second call while registered returns here, so the receiver is never registered twice.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ReceiverCutIn.this.onReceive(context, intent);
            }
        };
        BasicApplication.getInstance().registerReceiver(mReceiver, addAction(new IntentFilter()));
    }

    public void logoutBCReceiver() {
        // Safe to call before initBCReceiver or twice: with no receiver there is nothing to
        // unregister.
        if (mReceiver != null) {
            BasicApplication.getInstance().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
