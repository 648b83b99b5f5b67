/*
 * Runs PingAnPresenterImpl inside ListHost, a minimal Robolectric activity whose @MvpClass names
 * that presenter, with CallServer pointed at a StubServer through the system property. ListHost
 * only records what the presenter pushes: the items, the refreshing state and a completed flag.
 * awaitRefresh moves the main looper clock past the delayed first request, waits for
 * refreshComplete, and clears the flag for the next round. The test checks that the first page
 * holds 2 items and that MORE and PULL each leave the count at 2.
 */
package com.velderen.mvp.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.edu.net.okgo.MainLooperWait;
import com.edu.viewlibrary.LibTestApp;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter.RefreshMode;
import com.velderen.beans.PingAnBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.presenter.PingAnPresenter;
import com.velderen.mvp.views.PingAnView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * A list presenter on a real model: the first page loads by itself, MORE and PULL replace the list
 * (the records' request carries no page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class PingAnPresenterImplTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty(CallServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(CallServer.SERVER_PROPERTY);
    }

    private static void awaitRefresh(final ListHost host) throws Exception {
        // the first request leaves 500 ms after the presenter is created
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainLooperWait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return host.completed;
            }
        });
        // Cleared so the next call waits for a new completion instead of returning at once on the
        // old one.
        host.completed = false;
    }

    @Test
    public void moreAndPullReplace() throws Exception {
        // Only create() is called: the first request starts without any startRequest call.
        ListHost host = Robolectric.buildActivity(ListHost.class).create().get();
        awaitRefresh(host);
        int page = host.items.size();
        // Two is the number of records the stub server returns.
        assertEquals(2, page);
        assertFalse(host.refreshing);

        host.getPresenter().startRequest(RefreshMode.MORE);
        awaitRefresh(host);
        // MORE replaces the list instead of adding to it: 2 items stay 2, not 4.
        assertEquals(page, host.items.size());

        host.getPresenter().startRequest(RefreshMode.PULL);
        awaitRefresh(host);
        assertEquals(page, host.items.size());
        // The presenter's own count agrees with what the view was given.
        assertEquals(page, host.getPresenter().getCount());
    }

    @MvpClass(mvpClass = PingAnPresenterImpl.class)
    public static class ListHost extends BasicActivity<PingAnPresenter> implements PingAnView {
        List<PingAnBean> items;
        boolean refreshing;
        boolean completed;

        @Override
        protected void initView() {
        }

        @Override
        public EduReqParam eduReqParam() {
            // Empty parameters: the records request sends nothing that depends on them.
            return new EduReqParam();
        }

        @Override
        public boolean isRefreshing() {
            return refreshing;
        }

        @Override
        public void showRefreshingView(boolean show) {
            refreshing = show;
        }

        @Override
        public void setData(List<PingAnBean> items) {
            this.items = items;
        }

        @Override
        public void refreshComplete() {
            completed = true;
        }

        @Override
        public void netChanged(boolean isConnect) {
        }

        @Override
        public void refreshView() {
        }

        @Override
        public void releaseView() {
        }
    }
}
