/*
 * Screen for entering a source name, a spinner choice, an explanation and an attachment, with add,
 * submit and cancel buttons. initView binds the annotated fields through ButterKnife and then
 * configures the inherited mToolbar. That needs ToolbarActivity.setContentView(int) to have run
 * first, because only it assigns mToolbar.
 */
package com.velderen.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.views.custom_view.AnyvSpinner;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_sourceshare)
public class SourceShareActivity extends ToolbarActivity {

    //EditText
    @Bind(R.id.et_source_name)
    protected EditText mEtSourceName;

    //AnyVSpinner
    @Bind(R.id.spin_share)
    protected AnyvSpinner mSpinShare;

    @Bind(R.id.et_explain)
    protected EditText mEtExplain;

    //AdjunctAdd
    @Bind(R.id.tv_adjunct)
    protected TextView mTvAdjunct;
    @Bind(R.id.tv_adjunct_add)
    protected TextView mTvAdjunctAdd;

    @Bind(R.id.submit)
    protected TextView mSubmit;
    @Bind(R.id.cancel)
    protected TextView mCancel;

    @Override
    protected int getTitleID() {
        return R.string.source_share_title;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Sets a back-arrow mode titled by getTitleID, which resolves here to source_share_title.
        // The one-element int array is handed to Toolbar.setMode as is.
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{2130837607});
    }

    @OnClick({R.id.tv_adjunct_add,R.id.submit,R.id.cancel})
    void OnClick(View view){
        switch (view.getId()){

        }

    }

    /**
     * Leaves toolbar handling to ToolbarActivity, which finishes the screen for one specific id.
     */
    @Override
    public void toolbacCallback(int id) {
        super.toolbacCallback(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
