/*
 * Lets the user push a resource, identified by the course id and type read from the intent, to
 * people, classes or groups. A radio group switches a pager between three fragments. The click
 * handler records the chosen fragment as pushGroupClassView, while a separate checked-change
 * listener sets objectType. Tapping the toolbar send button uses objectType to pick which id
 * getter to ask, reads the message text, shows a loading dialog and calls the presenter.
 * pushResourceResult later dismisses the dialog, shows a toast and, on success, closes the screen
 * one second later.
 */
package com.velderen.views.activitys.chat;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.DialogLoadingView;
import com.velderen.R;
import com.velderen.mvp.presenter.PushGroupPresenter;
import com.velderen.mvp.presenter.impl.PushGroupPresenterImpl;
import com.velderen.mvp.views.PushGroupClassView;
import com.velderen.mvp.views.PushGroupView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.SectionAdapter;
import com.velderen.views.custom_view.NoScrollViewPager;
import com.velderen.views.custom_view.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 *         Description: 推一推
 */

@MvpClass(mvpClass = PushGroupPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968636)
public class PushActivity extends ToolbarActivity<PushGroupPresenter> implements PushGroupView {


    /**
     * Pager pages in order: index 0 is the person fragment, 1 the fragment built with type 1, and
     * 2 the one built with type 2. onClick indexes into this list by those positions.
     */
    private List<Fragment> fragments;

    /**
     * Read from the intent extras in initView and passed unchanged to the presenter on every send.
     */
    private String resID;
    private int resType;
    /**
     * Ids returned by the current fragment's getter, rewritten on each send tap before the
     * emptiness check.
     */
    private String claIds;

    @Bind(R.id.mViewpager)
    NoScrollViewPager mViewpager;
    @Bind(R.id.group_push)
    RadioGroup groupPush;

    @Bind(R.id.btn_person)
    RadioButton btnPerson;
    @Bind(R.id.btn_class)
    RadioButton btnClass;
    @Bind(R.id.btn_group)
    RadioButton btnGroup;
    @Bind(R.id.mEdit_body)
    EditText mEditBody;
    /**
     * Fragment whose getter supplies the target ids. It starts as page 0 and is replaced only by
     * onClick, not by the checked-change listener.
     */
    private PushGroupClassView pushGroupClassView;
    /**
     * Loading dialog created on send and kept so pushResourceResult can dismiss it. It is null
     * until the first send.
     */
    private Dialog mDialog;
    /**
     * Written by PushActivityCheckedListener through direct field access. The initial 1 means a
     * send without touching the radio group asks getPersonID.
     */
    int objectType = 1;//0 班级 1 个人 2 群组

    @Override
    protected int getTitleID() {
        return 2131231169;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{2130837607, 2131231162});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
        resID = getIntent().getStringExtra("cour_id");
        // Falls back to 3 when the extra is absent.
        resType = getIntent().getIntExtra("cour_type", 3);
        // 创建集合
        fragments = new ArrayList<Fragment>();
        Fragment perseonFragment = PushPerseonFragment.getInstance();
        fragments.add(perseonFragment);
        Fragment classFragment = PushGroupClassFragment.getInstance(1);
        fragments.add(classFragment);
        Fragment groupFragment = PushGroupClassFragment.getInstance(2);
        fragments.add(groupFragment);
        // Page 0 is shown first, so its fragment is the initial id source.
        pushGroupClassView = ((PushGroupClassView) fragments.get(0));
        SectionAdapter sectionAdapter = new SectionAdapter(getSupportFragmentManager(), fragments);
        mViewpager.setAdapter(sectionAdapter);
        // With three pages a limit of 3 keeps every fragment alive, so a selection made on one
        // page survives switching to another before sending.
        mViewpager.setOffscreenPageLimit(3);
        groupPush.setOnCheckedChangeListener(new PushActivityCheckedListener(PushActivity.this));
        // For this platform version the person tab is hidden and the class button is clicked.
        // Through performClick this runs onClick (page 1) and, by checking the button, the
        // checked-change listener.
        if (PrefUtils.getString("version_platform_name").equals("2.0.0")) {
            btnPerson.setVisibility(View.GONE);
            btnClass.performClick();
        }
    }

    @Override
    public void pushResourceResult(int code) {
        // Code 0 is success: a toast, then finishing after 1000 ms via PushActivityFinisher posted
        // on the body field. Any other code only dismisses the dialog and shows a different toast,
        // leaving the screen open to retry.
        if (code == 0) {
            if (mDialog != null) {
                DialogLoadingView.dismissLoading(mDialog);
            }
            toast(2131231173);
            // If the bound view has already been cleared, no delayed finish is posted.
            if (mEditBody != null) {
                mEditBody.postDelayed(new PushActivityFinisher(PushActivity.this), 1000);
            }

        } else {
            if (mDialog != null) {
                DialogLoadingView.dismissLoading(mDialog);
            }
            toast(2131231172);
        }
    }

    @OnClick({R.id.btn_person, R.id.btn_class, R.id.btn_group})
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this);
        // Only the visible page and pushGroupClassView change here; objectType is set by the
        // checked-change listener.
        switch (view.getId()) {
            case R.id.btn_person:
                mViewpager.setCurrentItem(0);
                pushGroupClassView = (PushGroupClassView) fragments.get(0);
                break;
            case R.id.btn_class:
                mViewpager.setCurrentItem(1);
                pushGroupClassView = (PushGroupClassView) fragments.get(1);
                break;
            case R.id.btn_group:
                mViewpager.setCurrentItem(2);
                pushGroupClassView = (PushGroupClassView) fragments.get(2);
                break;
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean isConnected) {

    }


    @Override
    public void toolbacCallback(int id) {
        if (id == R.id.toolbar_text_button) {
            //发送
            if (objectType == 1) {
                // objectType picks which getter is called on pushGroupClassView, so both must
                // refer to the same tab for the ids to be meaningful.
                claIds = pushGroupClassView.getPersonID();
            } else if (objectType == 0) {
                claIds = pushGroupClassView.getClassID();
            } else if (objectType == 2) {
                claIds = pushGroupClassView.getGroupID();
            }
            // A null or empty id string, from nothing selected or from a getter that returns null,
            // stops here with a toast and sends nothing.
            if (TextUtils.isEmpty(claIds)) {
                toast(2131231171);
            } else {
                // Trimmed first, so a body of only spaces counts as empty.
                String string = mEditBody.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    toast(2131231174);
                } else {
                    // The loading dialog stays up until pushResourceResult dismisses it.
                    mDialog = DialogLoadingView.showLoading(this, "加载中...");
                    if (getPresenter() != null) {
                        getPresenter().pushResource(resID, resType, claIds, string, objectType);
                    }
                }
            }
        } else if (id == R.id.toolbar_img_left) {
            //取消
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the ButterKnife bindings before the superclass teardown runs.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
