/*
 * Binds the views of CloudReviewActivity's layout to the activity's fields and sends clicks on
 * eight of those views to the activity's onClick, with one debouncing listener per view. bind
 * finds each view by id in the source, casts it to the field's type and stores it on the target.
 * unbind sets the same ten fields back to null. ButterKnife.bind in initView runs bind, and
 * ButterKnife.unbind in onDestroy runs unbind, so the fields are usable only between those two
 * calls.
 */
package com.velderen.views.activitys.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.velderen.R;

public class CloudReviewActivity$$ViewBinder<T extends CloudReviewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if an id is not in the layout, so a layout missing any of these ten
     * ids fails when the screen binds, not later through a null field. The description string
     * appears only in that error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivCloudReview, "field 'titleImage' and method 'onClick'");
        target.titleImage = finder.castView(view, R.id.ivCloudReview, "field 'titleImage'");
        view.setOnClickListener(new CloudReviewActivity$$ViewBinder$1(this, target));
        view = finder.findRequiredView(source, R.id.sivGrade, "field 'sivGrade' and method 'onClick'");
        target.sivGrade = finder.castView(view, R.id.sivGrade, "field 'sivGrade'");
        view.setOnClickListener(new CloudReviewActivity$$ViewBinder$2(this, target));
        view = finder.findRequiredView(source, R.id.sivSubject, "field 'sivSubject' and method 'onClick'");
        target.sivSubject = finder.castView(view, R.id.sivSubject, "field 'sivSubject'");
        view.setOnClickListener(new CloudReviewActivity$$ViewBinder$3(this, target));
        // The ids and field names do not match here: the tvTeacher id fills sivTeacher, and the
        // tvKnow id below fills sivKnow. Any change must keep each id paired with its field.
        view = finder.findRequiredView(source, R.id.tvTeacher, "field 'sivTeacher' and method 'onClick'");
        target.sivTeacher = finder.castView(view, R.id.tvTeacher, "field 'sivTeacher'");
        view.setOnClickListener(new CloudReviewActivity$$ViewBinder$4(this, target));
        view = finder.findRequiredView(source, R.id.sivPage, "field 'sivPage' and method 'onClick'");
        target.sivPage = finder.castView(view, R.id.sivPage, "field 'sivPage'");
        view.setOnClickListener(new CloudReviewActivity$$ViewBinder$5(this, target));
        view = finder.findRequiredView(source, R.id.tvKnow, "field 'sivKnow' and method 'onClick'");
        target.sivKnow = finder.castView(view, R.id.tvKnow, "field 'sivKnow'");
        view.setOnClickListener(new CloudReviewActivity$$ViewBinder$6(this, target));
        // The two text fields get no listener. Their text is read only when the activity submits.
        target.editTitle = finder.castView(finder.findRequiredView(source, R.id.editTitle, "field 'editTitle'"), R.id.editTitle, "field 'editTitle'");
        target.editIntroduction = finder.castView(finder.findRequiredView(source, R.id.editIntroduction, "field 'editIntroduction'"), R.id.editIntroduction, "field 'editIntroduction'");
        view = finder.findRequiredView(source, R.id.sivMaterial, "field 'sivMaterial' and method 'onClick'");
        target.sivMaterial = finder.castView(view, R.id.sivMaterial, "field 'sivMaterial'");
        view.setOnClickListener(new CloudReviewActivity$$ViewBinder$7(this, target));
        view = finder.findRequiredView(source, R.id.sivTextbook, "field 'sivTextbook' and method 'onClick'");
        target.sivTextbook = finder.castView(view, R.id.sivTextbook, "field 'sivTextbook'");
        view.setOnClickListener(new CloudReviewActivity$$ViewBinder$8(this, target));
    }

    @Override
    public void unbind(T target) {
        target.titleImage = null;
        target.sivGrade = null;
        target.sivSubject = null;
        target.sivTeacher = null;
        target.sivPage = null;
        target.sivKnow = null;
        target.editTitle = null;
        target.editIntroduction = null;
        target.sivMaterial = null;
        target.sivTextbook = null;
    }
}
