/*
 * Binds the login screen's views and click handlers onto a LoginActivity instance. bind looks up
 * each view by id in source, casts it into the matching field, and wraps onClick in a debouncing
 * listener for the six clickable ids. unbind clears the same six fields, so bind must run before
 * the fields are read.
 */
package com.velderen.views.activitys.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velderen.R;

/**
 * T is bounded to LoginActivity so the binder can write its package-private fields and call its
 * onClick directly.
 */
public class LoginActivity$$ViewBinder<T extends com.velderen.views.activitys.account.LoginActivity>
		implements
		ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted description when the id is absent from source, so
		// a layout missing any of these ids fails at bind time rather than later with a null
		// field.
		target.mAccountRootView = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.login_root_view, "field 'mAccountRootView'"),
						R.id.login_root_view, "field 'mAccountRootView'");
		target.mEivAccount = finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.eiv_account, "field 'mEivAccount'"),
						R.id.eiv_account, "field 'mEivAccount'");
		// One lookup serves both the field and the click listener, so the description names both
		// uses for the error message.
		View view = (View) finder.findRequiredView(source,
				R.id.iv_more_accounts, "field 'mMulAccounts' and method 'onClick'");
		target.mMulAccounts = finder.castView(view,
				R.id.iv_more_accounts, "field 'mMulAccounts'");
		// The debouncing wrapper drops rapid repeat taps; every clickable id forwards the tapped
		// view to the same onClick, which switches on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p2) {
				target.onClick(p2);
			}
		});
		target.mEivPwd = finder.castView(
				(View) finder.findRequiredView(source, R.id.eiv_pwd,
						"field 'mEivPwd'"), R.id.eiv_pwd, "field 'mEivPwd'");
		view = (View) finder.findRequiredView(source,
				R.id.siv_school_view,
						"field 'mSivSchoolView' and method 'onClick'");
		target.mSivSchoolView = finder.castView(view,
				R.id.siv_school_view,
						"field 'mSivSchoolView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p2) {
				target.onClick(p2);
			}
		});
		view = (View) finder.findRequiredView(source,
				R.id.fast_login, "field 'fastLogin' and method 'onClick'");
		target.fastLogin = finder.castView(view,
				R.id.fast_login, "field 'fastLogin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p2) {
				target.onClick(p2);
			}
		});
		// These three ids get a listener but no field, so unbind has nothing to clear for them.
		view = (View) finder.findRequiredView(source,
				R.id.btn_login, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p2) {
				target.onClick(p2);
			}
		});
		view = (View) finder.findRequiredView(source,
				R.id.tx_register, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p2) {
				target.onClick(p2);
			}
		});
		view = (View) finder.findRequiredView(source,
				R.id.iv_seek, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p2) {
				target.onClick(p2);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; the click listeners stay attached to the views and still
		// hold target.
		target.mAccountRootView = null;
		target.mEivAccount = null;
		target.mMulAccounts = null;
		target.mEivPwd = null;
		target.mSivSchoolView = null;
		target.fastLogin = null;
	}
}
