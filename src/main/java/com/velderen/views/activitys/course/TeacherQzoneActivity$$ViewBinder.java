/*
 * Connects TeacherQzoneActivity's @Bind fields and its @OnClick handler to the views of the
 * inflated layout. bind finds each view by resource id in source, checks its type through the
 * finder and assigns it to the matching field. ButterKnife's finder throws when a required view is
 * absent, and the quoted text names the field or method in that error. Six views also get their
 * own debouncing listener, and each of these listeners calls target.onClick. unbind sets every
 * field that bind filled back to null.
 */
package com.velderen.views.activitys.course;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.TextImageView;
import com.velderen.R;

public class TeacherQzoneActivity$$ViewBinder<T extends TeacherQzoneActivity> implements ViewBinder<T> {
    public void bind(final Finder finder, final T target, Object source) {
        // mSpan and mView are declared as plain View, so they skip the castView type check.
        target.mSpan = (View) finder.findRequiredView(source, R.id.span, "field 'mSpan'");
        target.mView = (View) finder.findRequiredView(source, R.id.sendtalk, "field 'mView'");
        target.mTextTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tea_qzone_title, "field 'mTextTitle'"), R.id.tea_qzone_title, "field 'mTextTitle'");
        target.mSdvPic = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.sdv_pic, "field 'mSdvPic'"), R.id.sdv_pic, "field 'mSdvPic'");
        target.mTextName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_qzone_name, "field 'mTextName'"), R.id.text_qzone_name, "field 'mTextName'");
        target.mTextInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_qzone_info, "field 'mTextInfo'"), R.id.text_qzone_info, "field 'mTextInfo'");
        // One lookup feeds both the mTextFunction field and its click listener, so the text names
        // both. The same local is then reused for each tab below.
        View view = (View) finder.findRequiredView(source, R.id.text_qzone_function, "field 'mTextFunction' and method 'onClick'");
        target.mTextFunction = (TextImageView) finder.castView(view, R.id.text_qzone_function, "field 'mTextFunction'");
        view.setOnClickListener(new TeacherQzoneActivity$$ViewBinder$1(this, target));
        view = (View) finder.findRequiredView(source, R.id.down_one, "field 'mTabOne' and method 'onClick'");
        target.mTabOne = (TextView) finder.castView(view, R.id.down_one, "field 'mTabOne'");
        view.setOnClickListener(new TeacherQzoneActivity$$ViewBinder$2(this, target));
        view = (View) finder.findRequiredView(source, R.id.down_two, "field 'mTabTwo' and method 'onClick'");
        target.mTabTwo = (TextView) finder.castView(view, R.id.down_two, "field 'mTabTwo'");
        view.setOnClickListener(new TeacherQzoneActivity$$ViewBinder$3(this, target));
        view = (View) finder.findRequiredView(source, R.id.down_thre, "field 'mTabThree' and method 'onClick'");
        target.mTabThree = (TextView) finder.castView(view, R.id.down_thre, "field 'mTabThree'");
        view.setOnClickListener(new TeacherQzoneActivity$$ViewBinder$4(this, target));
        view = (View) finder.findRequiredView(source, R.id.down_four, "field 'mTabFour' and method 'onClick'");
        target.mTabFour = (TextView) finder.castView(view, R.id.down_four, "field 'mTabFour'");
        view.setOnClickListener(new TeacherQzoneActivity$$ViewBinder$5(this, target));
        // The pager, app bar and root layout get fields only. btn_back, bound next, gets a
        // listener but no field.
        target.mQzonePageView = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager_qzone, "field 'mQzonePageView'"), R.id.pager_qzone, "field 'mQzonePageView'");
        target.mBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'mBarLayout'"), R.id.appbar, "field 'mBarLayout'");
        target.rootView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.qzone_rootview, "field 'rootView'"), R.id.qzone_rootview, "field 'rootView'");
        ((View) finder.findRequiredView(source, R.id.btn_back, "method 'onClick'")).setOnClickListener(new TeacherQzoneActivity$$ViewBinder$6(this, target));
    }

    /**
     * Only the view references are dropped here; the click listeners set in bind stay on the
     * views.
     */
    public void unbind(T target) {
        target.mSpan = null;
        target.mView = null;
        target.mTextTitle = null;
        target.mSdvPic = null;
        target.mTextName = null;
        target.mTextInfo = null;
        target.mTextFunction = null;
        target.mTabOne = null;
        target.mTabTwo = null;
        target.mTabThree = null;
        target.mTabFour = null;
        target.mQzonePageView = null;
        target.mBarLayout = null;
        target.rootView = null;
    }
}
