/*
 * Copies the required recycler view with this id from the inflated source into ChatActivity's
 * mRecyclerView on bind, throwing if the view is missing, and clears the field on unbind.
 */
package com.velderen.views.activitys.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690141, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131690141, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
