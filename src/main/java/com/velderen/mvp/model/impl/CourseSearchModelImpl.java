/*
 * Keeps search history and search results for a search screen, reporting each change to a
 * ModelHandler as a numbered message. init must run first: it sets up the history store, the
 * server client, the current user and the empty result lists that the other methods fill or read.
 * searchCourses records the query in history and then sends either an album search or a resource
 * search. Each callback replaces its list on page 1 and appends to it for later pages. loadHistory
 * and checkHistoryEmpty work on the stored history, and release drops the handler so that late
 * callbacks send nothing.
 */
package com.velderen.mvp.model.impl;

import android.content.Context;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.MainApp;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.HistoryBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CourseSearchModel;
import com.velderen.provider.dao.HistoryDao;
import com.velderen.provider.dao.impl.HistoryDaoImpl;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchModelImpl implements CourseSearchModel {
    private Context context;
    private List<HistoryBean> histories;
    ModelHandler handler;
    List<CoursewareBean> coursewares;
    List<CourseAlbumBean> albums;


    private CallServer callServer;
    private UserBean user;
    private HistoryDao historyDao;

    public CourseSearchModelImpl() {

    }

    /**
     * Replaces histories with what the store holds. On a null result it clears the list made in
     * init, so getHistories returns an empty list rather than null. Message 0 is sent even when
     * the list is empty.
     */
    public void loadHistory() {
        List<HistoryBean> list = historyDao.findAll();
        if (list == null) {
            histories.clear();
        } else {
            histories = list;
        }
        if (handler != null) {
            handler.sendMessage(0, null);
        }
    }

    public void prepareSearch(String mStr, int resourceTypeId, int page) {

    }

    public void searchCourses(String mStr, final int resourceTypeId, final int page) {
        // The query is recorded before any request goes out, so it enters history whatever the
        // search returns.
        historyDao.recordVisit(mStr);
        if (resourceTypeId == 8) { // resource type 8 is searched as albums
            JSONParams params = new JSONParams();
            params.put("page", page);
            params.put("resourceType", resourceTypeId);
            params.put("matchVal", mStr);
            callServer.searchAlbums(params, new HttpCallback<List<CourseAlbumBean>>() {
                @Override
                public HttpGsonParse<List<CourseAlbumBean>> createParser() {
                    // Albums are read from the albumList key of the response. The empty braces
                    // make an anonymous subclass, which keeps the full generic type recorded in
                    // its class.
                    return new HttpGsonParse<List<CourseAlbumBean>>("albumList") {
                    };
                }

                @Override
                public void onResponse(HttpResponse<List<CourseAlbumBean>> response) {
                    // Null data leaves albums untouched and sends no message. Page 1 replaces the
                    // list, so pages 1, 2 and 3 of ten albums each give a list of 30.
                    if (null != response.getData()) {
                        if (page == 1) {
                            albums = response.getData();
                        } else {
                            albums.addAll(response.getData());
                        }
                        if (handler != null) {
                            handler.sendMessage(1041, albums);
                        }
                    }
                }
            });

        } else {
            // Every type other than 8 goes through searchResources with the id of the user read in
            // init.
            callServer.searchResources(user.getUserId(), mStr, resourceTypeId, page, new HttpCallback<List<CoursewareBean>>() {
                @Override
                public HttpGsonParse<List<CoursewareBean>> createParser() {
                    return new HttpGsonParse<List<CoursewareBean>>("resourceList") {
                    };
                }

                @Override
                public void onResponse(HttpResponse<List<CoursewareBean>> response) {

                    // Unlike the album branch, page 1 takes the data even when it is null, and
                    // message 1024 then carries whatever coursewares holds. A later page with null
                    // data leaves the list as it is.
                    if (page == 1) {
                        coursewares = response.getData();
                    } else if (coursewares != null && response.getData() != null) {
                        coursewares.addAll(response.getData());
                    }
                    if (handler != null) {
                        handler.sendMessage(1024, coursewares);
                    }
                }
            });
        }
    }

    public List<HistoryBean> getHistories() {
        return histories;
    }

    public void checkHistoryEmpty() {
        // Message 34 is sent only when the delete reports success. The in-memory histories list is
        // not cleared here; loadHistory refreshes it.
        boolean res = historyDao.deleteAll();
        if (handler != null && res) {
            handler.sendMessage(34, null);
        }
    }

    @Override
    public boolean init() {
        this.context = MainApp.getInstance();
        histories = new ArrayList<>();
        // The user is read once here, so searches use this user until init runs again.
        user = AccountManager.getInstance().getUser();
        callServer = CallServer.getInstance();
        historyDao = new HistoryDaoImpl(MainApp.getInstance());
        coursewares = new ArrayList<>();
        albums = new ArrayList<>();
        return true;
    }

    @Override
    public boolean release() {
        // Only the handler is dropped, so pending callbacks still update the lists but send no
        // message.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
