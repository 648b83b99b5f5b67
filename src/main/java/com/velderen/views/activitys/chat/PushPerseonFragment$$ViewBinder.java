/*
 * Connects PushPerseonFragment to an input field, a recycler view and three selection buttons:
 * all_check, all_uncheck and all_cancle. bind stores each view in its field and routes clicks on
 * all three buttons to the same onClick. unbind nulls all five fields. Any ID missing from source
 * makes findRequiredView throw, with a message naming the field.
 */
package com.velderen.views.activitys.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

/** Binds the @Bind fields and @OnClick methods of PushPerseonFragment, as ButterKnife 7 finds it by name. */
public class PushPerseonFragment$$ViewBinder<T extends PushPerseonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The input field is bound without a listener; only the three buttons below send clicks.
    view = finder.findRequiredView(source, R.id.mEdit_input, "field 'mEditInput'");
    target.mEditInput = finder.castView(view, R.id.mEdit_input, "field 'mEditInput'");
    view = finder.findRequiredView(source, R.id.all_check, "field 'allCheckBtn' and method 'onClick'");
    target.allCheckBtn = finder.castView(view, R.id.all_check, "field 'allCheckBtn'");
    // The debouncing listener lets a quick double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.all_uncheck, "field 'allUncheckBtn' and method 'onClick'");
    target.allUncheckBtn = finder.castView(view, R.id.all_uncheck, "field 'allUncheckBtn'");
    // Same handler as the button above; onClick receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.all_cancle, "field 'allCancleBtn' and method 'onClick'");
    target.allCancleBtn = finder.castView(view, R.id.all_cancle, "field 'allCancleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mRecyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerview, "field 'mRecyclerView'");
  }

  /**
   * Clears every field bind set, so the fragment keeps no reference to these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mEditInput = null;
    target.allCheckBtn = null;
    target.allUncheckBtn = null;
    target.allCancleBtn = null;
    target.mRecyclerView = null;
  }
}
