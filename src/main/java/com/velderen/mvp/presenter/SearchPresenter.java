/*
 * Abstract presenter pairing CourseSearchModelImpl with SearchView. startSearch and albumSearch
 * share the parameter list keywords, grade, subjectId, and historySearch and deleteAll take no
 * arguments.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.CourseSearchModelImpl;
import com.velderen.mvp.views.SearchView;

public abstract class SearchPresenter extends BasicPresenter<CourseSearchModelImpl, SearchView> {

    public abstract void startSearch(String keywords, int grade, int subjectId);

    public abstract void albumSearch(String keywords, int grade, int subjectId);

    public abstract void historySearch();

    public abstract void deleteAll();
}
