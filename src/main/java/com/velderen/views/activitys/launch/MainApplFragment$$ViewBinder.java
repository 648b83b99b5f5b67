/*
 * Fills MainApplFragment's eight SettingItemView fields from views found in the source and gives
 * each view its own debounced listener. Every listener forwards to the same fragment onClick,
 * which then dispatches on the view id. unbind clears the fields again. bind must run before the
 * fragment touches these fields, and after unbind they are null, so later callers have to check
 * them first.
 */
package com.velderen.views.activitys.launch;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.edu.viewlibrary.view.SettingItemView;

/**
 * T is bounded by MainApplFragment so that bind and unbind can write its package-private fields
 * directly.
 */
public class MainApplFragment$$ViewBinder<T extends MainApplFragment> implements ViewBinder<T> {

    public MainApplFragment$$ViewBinder() {
    }

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // Each of the eight steps works the same way. findRequiredView fails with the given
        // description if the id is absent, and castView fails if the view is not a
        // SettingItemView. A listener is then attached. Within a step the same id number is used
        // in both calls, and the local view is reused from one step to the next.
        View view = (View) finder.findRequiredView(source, 2131689894, "field \'mSivRecord\' and method \'onClick\'");
        target.mSivRecord = (SettingItemView) finder.castView(view, 2131689894, "field \'mSivRecord\'");
        view.setOnClickListener(new MainApplFragment$$ViewBinder$1(this, target));
        view = (View) finder.findRequiredView(source, 2131689897, "field \'mSivLive\' and method \'onClick\'");
        target.mSivLive = (SettingItemView) finder.castView(view, 2131689897, "field \'mSivLive\'");
        view.setOnClickListener(new MainApplFragment$$ViewBinder$2(this, target));
        view = (View) finder.findRequiredView(source, 2131689898, "field \'mSivInter\' and method \'onClick\'");
        target.mSivInter = (SettingItemView) finder.castView(view, 2131689898, "field \'mSivInter\'");
        view.setOnClickListener(new MainApplFragment$$ViewBinder$3(this, target));
        view = (View) finder.findRequiredView(source, 2131689895, "field \'sivPublish\' and method \'onClick\'");
        target.sivPublish = (SettingItemView) finder.castView(view, 2131689895, "field \'sivPublish\'");
        view.setOnClickListener(new MainApplFragment$$ViewBinder$4(this, target));
        view = (View) finder.findRequiredView(source, 2131689896, "field \'sivTeaqzone\' and method \'onClick\'");
        target.sivTeaqzone = (SettingItemView) finder.castView(view, 2131689896, "field \'sivTeaqzone\'");
        view.setOnClickListener(new MainApplFragment$$ViewBinder$5(this, target));
        view = (View) finder.findRequiredView(source, 2131689899, "field \'sivCloud\' and method \'onClick\'");
        target.sivCloud = (SettingItemView) finder.castView(view, 2131689899, "field \'sivCloud\'");
        view.setOnClickListener(new MainApplFragment$$ViewBinder$6(this, target));
        view = (View) finder.findRequiredView(source, 2131689900, "field \'sivCampus\' and method \'onClick\'");
        target.sivCampus = (SettingItemView) finder.castView(view, 2131689900, "field \'sivCampus\'");
        view.setOnClickListener(new MainApplFragment$$ViewBinder$7(this, target));
        view = (View) finder.findRequiredView(source, 2131689901, "field \'sivVR\' and method \'onClick\'");
        target.sivVR = (SettingItemView) finder.castView(view, 2131689901, "field \'sivVR\'");
        view.setOnClickListener(new MainApplFragment$$ViewBinder$8(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here. The click listeners stay on the views and still hold
        // the target, so a tap on a view that is still shown reaches target.onClick.
        target.mSivRecord = null;
        target.mSivLive = null;
        target.mSivInter = null;
        target.sivPublish = null;
        target.sivTeaqzone = null;
        target.sivCloud = null;
        target.sivCampus = null;
        target.sivVR = null;
    }
}
