/*
 * Binds the three view fields of TopTeacherActivity for ButterKnife: bind looks up each required
 * view by id in the source and casts it into the target's field, and unbind sets the same fields
 * back to null.
 */
package com.velderen.views.activitys.course;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class TopTeacherActivity$$ViewBinder<T extends TopTeacherActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The field description passed here lets ButterKnife report a missing view by field name
        // instead of returning null.
        target.mSsvView = finder.castView((View) finder.findRequiredView(source, R.id.ssv_view, "field 'mSsvView'"), R.id.ssv_view, "field 'mSsvView'");
        target.mNetErrorView = finder.castView((View) finder.findRequiredView(source, R.id.network_view, "field 'mNetErrorView'"), R.id.network_view, "field 'mNetErrorView'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'"), R.id.rv_list, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mSsvView = null;
        target.mNetErrorView = null;
        target.mRecyclerView = null;
    }
}
