/*
 * Binds AccountInfoActivity's setting rows and avatar image to views found by numeric id. It
 * attaches listeners $1 to $4 to the name, sex and email rows and to one more view without a
 * field, all routing to onSivClick. findRequiredView throws with the given description when a view
 * is missing, and castView checks the type. mSivMobile and mUserIconView get no listener. unbind
 * nulls the five fields and leaves the listeners in place.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife;

import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.SettingItemView;

public class AccountInfoActivity$$ViewBinder<T extends AccountInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, 2131689739, "field 'mSivName' and method 'onSivClick'");
        target.mSivName = (SettingItemView) finder.castView(view, 2131689739, "field 'mSivName'");
        view.setOnClickListener(new AccountInfoActivity$$ViewBinder$1(this, target));
        target.mSivMobile = (SettingItemView) finder.castView(finder.findRequiredView(source, 2131689740, "field 'mSivMobile'"), 2131689740, "field 'mSivMobile'");
        view = finder.findRequiredView(source, 2131689741, "field 'mSivSex' and method 'onSivClick'");
        target.mSivSex = (SettingItemView) finder.castView(view, 2131689741, "field 'mSivSex'");
        view.setOnClickListener(new AccountInfoActivity$$ViewBinder$2(this, target));
        view = finder.findRequiredView(source, 2131689742, "field 'mSivEmail' and method 'onSivClick'");
        target.mSivEmail = (SettingItemView) finder.castView(view, 2131689742, "field 'mSivEmail'");
        view.setOnClickListener(new AccountInfoActivity$$ViewBinder$3(this, target));
        // The avatar image is only assigned to its field; clicks meant to change it go through the
        // separate view bound below.
        target.mUserIconView = (CircleImageView) finder.castView(finder.findRequiredView(source, 2131689737, "field 'mUserIconView'"), 2131689737, "field 'mUserIconView'");
        ((View) finder.findRequiredView(source, 2131689736, "method 'onSivClick'"))
                .setOnClickListener(new AccountInfoActivity$$ViewBinder$4(this, target));
    }

    /**
     * Clears only the fields. The fieldless view bound last has nothing to clear, and its listener
     * stays attached.
     */
    public void unbind(T target) {
        target.mSivName = null;
        target.mSivMobile = null;
        target.mSivSex = null;
        target.mSivEmail = null;
        target.mUserIconView = null;
    }
}
