/*
 * Screen for editing a source entry, showing an image, name and knowledge text fields, a set of
 * spinners, and preview, submit and cancel controls. The layout comes from the MvpLayoutId
 * annotation and the title from getTitleID. initView binds the annotated fields and then sets the
 * toolbar to a back-button mode. Clicks on the five listed ids all arrive at onClick.
 */
package com.velderen.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.velderen.R;
import com.velderen.views.custom_view.AnyvSpinner;
import com.velderen.views.custom_view.Toolbar;

@MvpLayoutId(layoutID = R.layout.activity_source_modify)
public class SourceModifyActivity extends ToolbarActivity {
    @Bind(R.id.source_image)
    protected ImageView mIvSource;
    @Bind(R.id.source_name)
    protected EditText mEtSourceName;
    @Bind(R.id.source_know)
    protected EditText mEtSourceKnow;
    @Bind(R.id.source_know_add)
    protected TextView mTvSourceKnowAdd;
    @Bind(R.id.modify_title)
    protected AnyvSpinner mSpinTitles;
    @Bind(R.id.modify_title_preview)
    protected TextView mTvTitlesPreview;
    @Bind(R.id.modify_trailer)
    protected AnyvSpinner mSpinTrailer;
    @Bind(R.id.modify_trailer_preview)
    protected TextView mTvTrailerPreview;
    @Bind(R.id.modify_subject)
    protected AnyvSpinner mSpinSubject;
    @Bind(R.id.modify_type)
    protected AnyvSpinner mSpinVideoType;
    @Bind(R.id.modify_grade)
    protected AnyvSpinner mSpinGrade;
    @Bind(R.id.modify_teacher)
    protected AnyvSpinner mSpinTeacher;
    @Bind(R.id.modify_status)
    protected AnyvSpinner mSpinState;
    @Bind(R.id.modify_submit)
    protected TextView mSubmit;
    @Bind(R.id.modify_cancel)
    protected TextView mCancel;

    @Override
    protected int getTitleID() {
        return R.string.title_source_modify;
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
        // Binding has to happen before any code touches the annotated fields, so anything added to
        // this method that uses them must come after this call.
        ButterKnife.bind(this);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), R.drawable.back_selector);
    }

    /**
     * These ids must match the views the binder wires to onClick; a listed id missing from the
     * layout makes binding fail.
     */
    @OnClick({R.id.source_know_add, R.id.modify_title_preview, R.id.modify_trailer_preview, R.id.modify_submit, R.id.modify_cancel})
    void onClick(View view) {

        switch (view.getId()) {

        }

    }
}
