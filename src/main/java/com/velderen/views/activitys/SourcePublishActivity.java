/*
 * Screen where the user enters a source name, knowledge text and an explanation, then submits them
 * through the presenter named in MvpClass. The submit click runs publish, which validates the two
 * required fields and builds a PublishInfoEntity. The entity is stamped with the current time and
 * the logged-in user's id, then handed to the presenter. The presenter reports the outcome through
 * publishSourceState, which shows a success or failure toast.
 */
package com.velderen.views.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.beans.PublishInfoEntity;
import com.velderen.mvp.presenter.SourcePublishPresenter;
import com.velderen.mvp.presenter.impl.SourcePublishPresenterImpl;
import com.velderen.mvp.views.SourcePublishView;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.custom_view.AnyvSpinner;
import com.velderen.views.custom_view.Toolbar;

@MvpClass(mvpClass = SourcePublishPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_source_publish)
public class SourcePublishActivity extends ToolbarActivity<SourcePublishPresenter> implements SourcePublishView {
    @Bind(R.id.source_name)
    protected EditText mEtSourceName;
    @Bind(R.id.publish_spin1)
    protected AnyvSpinner mSpinType;
    @Bind(R.id.publish_spin2)
    protected AnyvSpinner mSpinPlatform;
    @Bind(R.id.source_know)
    protected EditText mEtKnow;
    @Bind(R.id.source_know_add)
    protected TextView mTvKnowAdd;
    @Bind(R.id.publish_spin3)
    protected AnyvSpinner mSpinShare;
    @Bind(R.id.publish_explain)
    protected EditText mEtExplain;
    @Bind(R.id.adjunct_tv)
    protected TextView mTvAdjunct;


    @OnClick({R.id.source_know_add, R.id.adjunct_add, R.id.modify_submit, R.id.modify_cancel})
    void OnClick(View view) {

        // Only the submit id has a case; clicks on the other three bound ids leave the switch with
        // no effect.
        switch (view.getId()) {
            case R.id.modify_submit:
                publish();
                break;
        }

    }

    @Override
    protected int getTitleID() {
        return R.string.title_source_publish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void toolbacCallback(int index) {
        super.toolbacCallback(index);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), R.drawable.back_selector);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void refreshView() {

    }

    /**
     * The checks run in order and stop at the first failure, so when both name and knowledge are
     * empty only the name hint appears. TextUtils.isEmpty does not trim, so a name of a single
     * space passes. The explanation is optional and may be empty.
     */
    private void publish() {

        String name = mEtSourceName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toast(R.string.source_publish_name_hint);
            return;
        }

        String know = mEtKnow.getText().toString();
        if (TextUtils.isEmpty(know)) {
            toast(R.string.source_publish_know_hint);
            return;
        }

        String explain = mEtExplain.getText().toString();

        PublishInfoEntity info = new PublishInfoEntity();
        info.setPlatform(1);
        info.setType(2);
        info.setTitle(name);
        info.setSubjectType(know);
        info.setDetail(explain);
        // The date is in epoch milliseconds, taken at submit time rather than when the screen
        // opened.
        info.setDate(System.currentTimeMillis());
        // getUser() must return a non-null user here; otherwise the chained getUserId call throws
        // NullPointerException.
        info.setAuthor(AccountManager.getInstance().getUser().getUserId());
        info.setAdjunctUrl("");// no attachment url

        // With no presenter attached, the entity is built and discarded without any message to the
        // user.
        if (getPresenter() != null)
            getPresenter().publishInfo(info);
    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void publishSourceState(boolean state) {
        if (state)
            toast(R.string.source_publish_success_hint);
        else
            toast(R.string.source_publish_failed_hint);
    }
}
