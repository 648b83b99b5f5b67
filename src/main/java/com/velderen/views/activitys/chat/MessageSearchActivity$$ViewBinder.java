/*
 * Butter Knife binder for MessageSearchActivity. bind looks up two required views by id and casts
 * them to their fields' types, failing when either is missing. unbind, which ButterKnife.unbind
 * calls from the activity's onDestroy, sets both fields back to null.
 */
package com.velderen.views.activitys.chat;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MessageSearchActivity$$ViewBinder<T extends MessageSearchActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, 2131689724, "field 'msgSearch'");
        target.msgSearch = finder.castView(view, 2131689724, "field 'msgSearch'");
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.msgSearch = null;
    }
}
