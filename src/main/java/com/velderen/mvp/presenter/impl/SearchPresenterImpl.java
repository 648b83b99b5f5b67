/*
 * Drives a course search screen. onCreate stores the view, initializes the CourseSearchModelImpl
 * model and installs a handler that routes the model's numbered messages to the view. The public
 * methods start searches, load search history or clear it. Each of them asks the model to do the
 * work, and the outcome arrives later in handlerMessage. startSearch shows a waiting indicator,
 * and the handler hides it when a search or album result comes in.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler.ModelMessage;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.CourseSearchModelImpl;
import com.velderen.mvp.presenter.SearchPresenter;
import com.velderen.mvp.views.SearchView;

import java.util.List;

@MvpClass(mvpClass = CourseSearchModelImpl.class)
public class SearchPresenterImpl extends SearchPresenter {

    /**
     * Set in onCreate only after base setup succeeds; the handler drops messages while it is null,
     * and startSearch calls it directly, so onCreate must have succeeded first.
     */
    SearchView mSearchView;


    @Override
    public boolean onCreate(SearchView view) {
        boolean result=super.onCreate(view);
        if(!result){
            return false;
        }
        mSearchView = view;

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, ModelMessage mmsg) {
                if (mSearchView == null) return;
                // 0: history loaded, 34: history cleared, 1024: search result, 1041: album result
                if(what==0){
                    // The history message carries no payload, so the list is read back from the
                    // model, which is why basicModel is cast to the concrete
                    // CourseSearchModelImpl.
                    basicView.historySearch(((CourseSearchModelImpl)basicModel).getHistories());
                }
                else if(what==34){
                    // Passes null rather than an empty list, so the view's historySearch has to
                    // accept null.
                    basicView.historySearch(null);
                }
                else if(what==1024){
                    basicView.hideWaiting();
                    basicView.searchResult((List) mmsg.obj);
                    basicView.refreshComplete();
                }
                else if(what==1041){
                    basicView.hideWaiting();
                    basicView.albumResult((List) mmsg.obj);
                    basicView.refreshComplete();
                }
            }
        });
        return true;
    }

    @Override
    public void startSearch(String keywords, int grade, int subjectId) {
        if (basicModel == null) return;
        basicModel.searchCourses(keywords, grade, subjectId);
        // The indicator is shown after the request is issued and hidden by the handler on message
        // 1024 or 1041.
        mSearchView.showWaiting();
    }

    @Override
    public void historySearch() {
        if (basicModel == null) return;
        basicModel.loadHistory();
    }

    @Override
    public void albumSearch(String keywords, int grade, int subjectId) {
        // Same model call as startSearch, but no waiting indicator is shown and there is no null
        // check on the model.
        basicModel.searchCourses(keywords, grade, subjectId);
    }

    @Override
    public void deleteAll() {
        if (basicModel == null) return;
        // Clearing is requested through checkHistoryEmpty; when message 34 arrives, the handler
        // sends null history to the view.
        basicModel.checkHistoryEmpty();
    }


    @Override
    public void onRestart() {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onStart() {}
}
