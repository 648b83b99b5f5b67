/*
 * Wires SourceShareActivity's widget fields to views found in a source, and detaches them again.
 * bind looks up each view by numeric id with findRequiredView, which throws with the given
 * description if the view is absent. castView then checks the type before the field is assigned.
 * The three clickable TextViews also get a listener from the $1, $2 and $3 classes, and each of
 * these routes to target.OnClick. unbind only nulls the seven fields and leaves the listeners on
 * the views.
 */
package com.velderen.views.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velderen.views.custom_view.AnyvSpinner;

public class SourceShareActivity$$ViewBinder<T extends SourceShareActivity>
        implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mEtSourceName = (EditText) finder.castView(finder.findRequiredView(source, 2131689784, "field 'mEtSourceName'"), 2131689784, "field 'mEtSourceName'");
        target.mSpinShare = (AnyvSpinner) finder.castView(finder.findRequiredView(source, 2131689802, "field 'mSpinShare'"), 2131689802, "field 'mSpinShare'");
        target.mEtExplain = (EditText) finder.castView(finder.findRequiredView(source, 2131689804, "field 'mEtExplain'"), 2131689804, "field 'mEtExplain'");
        target.mTvAdjunct = (TextView) finder.castView(finder.findRequiredView(source, 2131689806, "field 'mTvAdjunct'"), 2131689806, "field 'mTvAdjunct'");
        // One lookup serves both the field and its listener. The Object variable is reused for the
        // submit and cancel views, so each use needs a cast to View.
        Object view = finder.findRequiredView(source, 2131689807, "field 'mTvAdjunctAdd' and method 'OnClick'");
        target.mTvAdjunctAdd = (TextView) finder.castView((View) view, 2131689807, "field 'mTvAdjunctAdd'");
        ((View) view).setOnClickListener(new SourceShareActivity$$ViewBinder$1(this, target));
        view = finder.findRequiredView(source, 2131690028, "field 'mSubmit' and method 'OnClick'");
        target.mSubmit = (TextView) finder.castView((View) view, 2131690028, "field 'mSubmit'");
        ((View) view).setOnClickListener(new SourceShareActivity$$ViewBinder$2(this, target));
        view = finder.findRequiredView(source, 2131690029, "field 'mCancel' and method 'OnClick'");
        target.mCancel = (TextView) finder.castView((View) view, 2131690029, "field 'mCancel'");
        ((View) view).setOnClickListener(new SourceShareActivity$$ViewBinder$3(this, target));
    }

    public void unbind(T target) {
        target.mEtSourceName = null;
        target.mSpinShare = null;
        target.mEtExplain = null;
        target.mTvAdjunct = null;
        target.mTvAdjunctAdd = null;
        target.mSubmit = null;
        target.mCancel = null;
    }
}
