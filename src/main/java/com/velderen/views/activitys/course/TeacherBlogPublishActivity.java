/*
 * Lets a user write a post body, attach items picked in CloudActivity, reorder them by dragging,
 * set whether comments are allowed, and publish through the presenter. initView binds the views
 * and builds the grid, its adapter, the drag callback and the touch listeners, all over the one
 * mBeans list. onActivityResult refills that list with the picked items. The toolbar text button
 * turns the body, the comment toggle and the joined bean ids into a publishBlog call.
 * publishBlogResult reports the outcome and, on success, closes the screen a second later.
 */
package com.velderen.views.activitys.course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.TextImageView;
import com.velderen.R;
import com.velderen.beans.CloudBean;
import com.velderen.mvp.presenter.PublishBlogPresenter;
import com.velderen.mvp.presenter.impl.PublishBlogPresenterImpl;
import com.velderen.mvp.views.PublishBlogView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.activitys.mine.CloudActivity;
import com.velderen.views.adapters.PictureAdapter;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.velderen.views.utils.MyCallBack;
import com.velderen.views.utils.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = PublishBlogPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_teacher_blog_publish)
public class TeacherBlogPublishActivity extends ToolbarActivity<PublishBlogPresenter> implements
        TextWatcher,
        AdapterView.OnItemClickListener,
        PublishBlogView {
    /**
     * Request code for the cloud picker. onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int REQUEST_ACTION = 2;
    private MyCallBack myCallBack;
    /**
     * Left package-visible, like the bound views and mBeans, because the binder and listener
     * classes in this package read these fields directly.
     */
    ItemTouchHelper itemTouchHelper;
    @Bind(R.id.editBody)
    EditText mEditBody;
    @Bind(R.id.iv_addExtra)
    ImageView mIvAddExtra;
    @Bind(R.id.tiv_comment)
    TextImageView mTivComment;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.ll_addExtra)
    LinearLayout mLlAddExtra;
    @Bind(R.id.textLength)
    TextView mTextLength;
    @Bind(R.id.recycler_gridView)
    RecyclerView mGridView;
    private int imageSize = 0;
    PictureAdapter mPictureAdapter;
    /**
     * The one list shared by the adapter and MyCallBack. After initView it is only cleared and
     * refilled in place, so both always see the same contents.
     */
    List<CloudBean> mBeans;
    @Bind(R.id.textBottom)
    TextView textBottom;
    @Bind(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    CheckCourseHelper mCourseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleID() {
        return R.string.title_news;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every step below uses bound views.
        ButterKnife.bind(this);
        mBeans = new ArrayList<>();
        mToolbar.setMode(Toolbar.ToolBarMode.RightText, getTitleID(), new int[]{R.drawable
                .btn_title_cancel, R.string.text_finish});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
        mToolbar.setToolbarTextEnable(false);
        // Four tiles fit the width left after two side margins and three gaps. For example, a
        // width of 1080 with 30px margins and 8px gaps gives (1080 - 60 - 24) / 4 = 249. Integer
        // division drops any remainder.
        imageSize = (DensityUtils.getInstance().getScreenWidth()
                - DensityUtils.id2px(this, R.dimen.defaultSideMargin) * 2
                - DensityUtils.id2px(this, R.dimen.defaultCorners) * 3) / 4;
        mIvAddExtra.getLayoutParams().width = imageSize;
        mIvAddExtra.getLayoutParams().height = imageSize;
        mEditBody.addTextChangedListener(this);
        // Comments start out allowed; publishing reads this state.
        mTivComment.setChecked(true);

        mPictureAdapter = new PictureAdapter(this, imageSize, mBeans);
        // The four spans match the four tiles used to compute imageSize.
        mGridView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mGridView.setAdapter(mPictureAdapter);
        // The same mBeans list is passed for both list arguments.
        myCallBack = new MyCallBack(this, mPictureAdapter, mBeans, mBeans);

        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(mGridView);

        mGridView.addOnItemTouchListener(new OnRecyclerItemClickListener(mGridView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The last adapter position opens the picker. Any other position plays the bean at
                // that index in mBeans.
                if (vh.getAdapterPosition() == mPictureAdapter.getItemCount() - 1) {
                    Intent cloudIntent = new Intent(TeacherBlogPublishActivity.this, CloudActivity.class);
                    startActivityForResult(cloudIntent, REQUEST_ACTION);
                } else {
                    //播放
                    if (mCourseHelper == null) {
                        mCourseHelper = new CheckCourseHelper(TeacherBlogPublishActivity.this);
                    }
                    mCourseHelper.onPlayCourseListener(mBeans.get(vh.getAdapterPosition()));
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The item at position mBeans.size() is excluded from dragging.
                if (vh.getLayoutPosition() != mBeans.size()) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        // While a drag is active, the bottom bar becomes a delete target. It returns to the add
        // style when the drag ends.
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void onDragStateChanged(boolean isOpen) {
                if (isOpen) {
                    Drawable top = getResources().getDrawable(R.drawable.tvb_course_delete);
                    // Bounds must be set, or setCompoundDrawables will not draw the icon.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight()); //设置边界
                    textBottom.setCompoundDrawables(null, top, null, null);//画在上边
                    textBottom.setBackgroundResource(R.color.red);
                    textBottom.setText(getResources().getString(R.string.text_deletecourseinfo));
                } else {
                    Drawable top = getResources().getDrawable(R.drawable.tvb_course_add);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight()); //设置边界
                    textBottom.setCompoundDrawables(null, top, null, null);
                    textBottom.setText(getResources().getString(R.string.text_addcourse));
                    textBottom.setBackgroundResource(R.color.greenNomal);
                }
            }

            @Override
            public void onBottomVisibilityChanged(boolean visibility) {
                if (visibility) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.tiv_comment, R.id.iv_addExtra})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addExtra:
                Intent intent = new Intent(this, CloudActivity.class);
                startActivityForResult(intent, REQUEST_ACTION);
                break;
            case R.id.tiv_comment:
                // Flips the comment permission that toolbacCallback later sends as allowComment.
                mTivComment.setChecked(!mTivComment.isChecked());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed length is used, so text made only of spaces counts as 0 and keeps the
        // publish button disabled. For example, "  hi " gives 2 and shows "2/100".
        int length = s.toString().trim().length();
        if (TextUtils.isEmpty(s) || length == 0) {
            mToolbar.setToolbarTextEnable(false);
        } else {
            mToolbar.setToolbarTextEnable(true);
        }
        mTextLength.setText(String.format("%s/100", length));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request, leaves the current selection as it is.
        if (requestCode == REQUEST_ACTION && resultCode == RESULT_OK) {
            if (mBeans != null) {
                mBeans.clear();
            }
            // The picked items come back under the "cloudbeans" extra.
            List<CloudBean> cloudBeanList = data.getParcelableArrayListExtra("cloudbeans");
            // Once items are picked, the add placeholder gives way to the grid.
            mLlAddExtra.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mBeans.addAll(cloudBeanList);
            mPictureAdapter.notifyDataSetChanged();
            // The drag callback is handed the refreshed list and adapter after the adapter has
            // been notified.
            myCallBack.updateData(mBeans, mPictureAdapter);
        }
    }

    @Override
    public void toolbacCallback(int toolbarID) {
        super.toolbacCallback(toolbarID);
        if (toolbarID == R.id.toolbar_text_button) {
            mToolbar.setToolbarTextEnable(true);
            String bodyInfo = mEditBody.getEditableText().toString();
            // havePicture is sent as 0 when at least one bean is selected and as 1 when none is.
            int havePicture = 1;//是否有图片
            int allowComment;
            if (mTivComment.isChecked()) {
                allowComment = 1;
            } else {
                allowComment = 0;
            }
            // Joins the bean resource ids with commas. Ids 5, 9 and 12 give "5,9,12" once the
            // trailing comma is removed. With no beans the string stays empty.
            StringBuffer buffer = new StringBuffer();
            if (mBeans != null && mBeans.size() > 0) {
                havePicture = 0;
                for (CloudBean bean : mBeans) {
                    buffer.append(bean.getResId()).append(",");
                }
            } else {
                havePicture = 1;
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            // With no presenter attached, the tap sends nothing.
            if (getPresenter() != null) {
                getPresenter().publishBlog(bodyInfo, havePicture, allowComment, buffer.toString());
            }
        }
    }


    /**
     * Required by the AdapterView listener interface. The grid uses the RecyclerView touch
     * listener, so this method does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    private LoadingDialog mLoading;

    @Override
    public void showWaitingDialog() {
        // The dialog is built once, on first use, and then reused for later loads.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.LoadingDialogStyle);
            mLoading.setMessage(R.string.loading_hint);
        }
        mLoading.startLoading();
    }

    @Override
    public void hideWaitingDialog() {
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    public void publishBlogResult(int result) {
        // The publish button is disabled after every result, whether or not it succeeded.
        mToolbar.setToolbarTextEnable(false);
        // A result of 0 means success and -1 means an image error; any other value is shown as a
        // failed publish.
        if (result == 0) {
            toast(R.string.publish_blog_success);
            // The close is posted on the edit view with a 1000 ms delay, so the success toast is
            // shown before the screen returns RESULT_OK.
            mEditBody.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 1000);
        } else if (result == -1) {
            toast(R.string.image_empty_error);
        } else {
            toast(R.string.article_push_fail);
        }
    }
}
