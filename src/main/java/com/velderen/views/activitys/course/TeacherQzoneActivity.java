/*
 * Shows a teacher's personal space: a header with name, blog title, school, courses, avatar and
 * four count tabs above a four-page ViewPager, plus one function button. initView reads the
 * teacher id, name and follow state from the launching intent, then builds the pages and the tab
 * list. onCreate decides whether the viewer is that teacher and asks the presenter for the
 * teacher's data. userQzoneInfo fills the header from a TeacherQzoneBean. The function button
 * either opens the publish screen for a result, after which the blog page is shown and refreshed,
 * or follows or unfollows through the presenter. concernResult and unconcernResult then update the
 * button and pass the new state back as the activity result.
 */
package com.velderen.views.activitys.course;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.CircleImageView;
import com.edu.viewlibrary.view.TextImageView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CourseBean;
import com.velderen.beans.TeacherQzoneBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.listener.IPlayCourseListener;
import com.velderen.mvp.presenter.TeacherQzonePresenter;
import com.velderen.mvp.presenter.impl.TeacherQzonePresenterImpl;
import com.velderen.mvp.views.TeacherQzoneView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.adapters.SectionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:代表个人空间
 */
@MvpClass(mvpClass = TeacherQzonePresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_teacher_qzone)
public class TeacherQzoneActivity extends BasicActivity<TeacherQzonePresenter> implements ViewPager.OnPageChangeListener, IFragmentListener, IPlayCourseListener, TeacherQzoneView {

    /**
     * Request code given to startActivityForResult for the publish screen; onActivityResult
     * matches on it.
     */
    public static final int SendQzoneQUEST = 1;
    /**
     * Extra key under which setmIntent returns the follow state to the caller.
     */
    public static final String TOPTEACHERKEY = "topTeacherKey";
    @Bind(R.id.span)
    View mSpan;
    @Bind(R.id.sendtalk)
    View mView;
    @Bind(R.id.tea_qzone_title)
    TextView mTextTitle;
    @Bind(R.id.sdv_pic)
    CircleImageView mSdvPic;
    @Bind(R.id.text_qzone_function)
    TextImageView mTextFunction;
    @Bind(R.id.text_qzone_name)
    TextView mTextName;
    @Bind(R.id.text_qzone_info)
    TextView mTextInfo;
    @Bind(R.id.down_one)
    TextView mTabOne;
    @Bind(R.id.down_two)
    TextView mTabTwo;
    @Bind(R.id.down_thre)
    TextView mTabThree;
    @Bind(R.id.down_four)
    TextView mTabFour;
    @Bind(R.id.pager_qzone)
    ViewPager mQzonePageView;
    @Bind(R.id.appbar)
    AppBarLayout mBarLayout;
    @Bind(R.id.qzone_rootview)
    RelativeLayout rootView;
    private List<Fragment> fragments;
    private Intent mIntent;
    /**
     * True only when the current user's id equals mTeaID. The function button then means "publish"
     * rather than follow or unfollow.
     */
    private boolean sendTalk = false;
    private CheckCourseHelper mCourseHelper;
    private String mTeaID;
    private String mTeaName;
    private String mTeaPic;
    /**
     * Follow state: 0 means not followed, and any other value counts as followed. It is read from
     * the "tea_concern" extra and set to 1 or 0 after a successful change.
     */
    private int coucern;

    /**
     * Tabs in page order, so that index i is the label for pager page i; initView fills it.
     */
    private List<TextView> mTabs = new ArrayList<TextView>();

    /**
     * Index of the tab currently highlighted; onPageSelected keeps it in step with the pager.
     */
    private int mCurPage = 0;



    @OnClick({R.id.btn_back,R.id.text_qzone_function,R.id.down_one,
    R.id.down_two,R.id.down_thre,R.id.down_four})
    protected void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;

            case R.id.text_qzone_function:
                // In the teacher's own space the button opens the publish screen. Otherwise
                // coucern picks the request: 0 asks to follow, anything else asks to unfollow.
                if(sendTalk){
                    Intent sendIntent = new Intent(this,TeacherBlogPublishActivity.class);
                    startActivityForResult(sendIntent,SendQzoneQUEST);
                }else{
                    if(getPresenter() != null){
                        if(coucern == 0){
                            getPresenter().reqConcernUser(mTeaID);
                        }else{
                            getPresenter().reqUnconcernUser(mTeaID);
                        }
                    }
                }
                break;

            case R.id.down_one:
                // Skipped when the page is already showing; otherwise the pager scrolls there with
                // animation, and onPageSelected recolours the tabs.
                if(mQzonePageView != null && mQzonePageView.getCurrentItem() != 0)
                    mQzonePageView.setCurrentItem(0, true);
                break;
            case R.id.down_two:
                if(mQzonePageView != null && mQzonePageView.getCurrentItem() != 1)
                    mQzonePageView.setCurrentItem(1, true);
                break;
            case R.id.down_thre:
                if(mQzonePageView != null && mQzonePageView.getCurrentItem() != 2)
                    mQzonePageView.setCurrentItem(2, true);
                break;
            case R.id.down_four:
                if(mQzonePageView != null && mQzonePageView.getCurrentItem() != 3)
                    mQzonePageView.setCurrentItem(3, true);
                break;
        }
    }


    @Override
    public void userQzoneInfo(TeacherQzoneBean teacherQzoneBean) {
        // A null bean leaves the header as it was.
        if(teacherQzoneBean != null){
            mTextName.setText(mTeaName);
            mTextTitle.setText(teacherQzoneBean.getBlogName());
            mTextInfo.setText(teacherQzoneBean.getSchlName());
            // When sendTalk is true, the publish label set in onCreate stays. Otherwise the label
            // and icon show the current follow state.
            if(!sendTalk){
                sendTalk = false;
                if(coucern == 0){
                    mTextFunction.setText(R.string.im_toconcern);
                    mTextFunction.setImageRes(R.drawable.concern_unsel);
                }else{
                    mTextFunction.setImageRes(R.drawable.concerned);
                    mTextFunction.setText(R.string.im_concerned);
                }
                mTextFunction.setVisibility(View.VISIBLE);
            }
            // Course names are joined with commas and the trailing comma removed. For courses Math
            // and Art the text becomes "Math,Art", and mTextInfo becomes the school name, a space,
            // then "Math,Art". This replaces the school-only text set above.
            StringBuilder builder = new StringBuilder();
            if(teacherQzoneBean.getCourseInfo() != null){
                for (CourseBean courseBean : teacherQzoneBean.getCourseInfo()) {
                    builder.append(courseBean.getCourseName()).append(",");
                }

                if(builder.length() > 0){
                    builder.deleteCharAt(builder.length() - 1);
                }
            }
            mTextInfo.setText(teacherQzoneBean.getSchlName() + " " + builder);
            // The avatar URL is the server address followed by picurl. A default icon shows until
            // the image loads, and it is kept in mTeaPic.
            Glide.with(getApplicationContext()).load(PrefUtils.getServerAddress() + teacherQzoneBean.getPicurl()).placeholder(R.drawable.tea_default_icon).crossFade().into(mSdvPic);
            mTeaPic = PrefUtils.getServerAddress() + teacherQzoneBean.getPicurl();
            // Each tab label gets one count through its string resource: blog, resource, visit and
            // follower counts, in tab order.
            for(int i = 0 ; i < 4 ; i ++){
                switch (i){
                    case 0:
                        mTabOne.setText(ResUtils.getString(R.string.im_tea_blogcount, teacherQzoneBean.getDyncout()));
                        break;
                    case 1:
                        mTabTwo.setText(ResUtils.getString(R.string.im_tea_rescount, teacherQzoneBean.getRescout()));
                        break;
                    case 2:
                        mTabThree.setText(ResUtils.getString(R.string.im_tea_viscount, teacherQzoneBean.getViscout()));
                        break;
                    case 3:
                        mTabFour.setText(ResUtils.getString(R.string.im_tea_concerncount, teacherQzoneBean.getFolcout()));
                        break;
                }
            }
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public int getDataType() {
        // This screen always reports data type 0.
        return 0;
    }

    @Override
    public void releaseView() {

    }

    @Override
    protected void initView() {
        // Fields must be bound before any view is touched below.
        ButterKnife.bind(this);

        mTeaName = getIntent().getStringExtra("tea_name");
        mTeaID = getIntent().getStringExtra("tea_id");
        // Expects the intent to carry an extras bundle; getExtras() returns null without one.
        coucern = getIntent().getExtras().getInt("tea_concern");
        // Without a teacher id the page closes before any fragment or adapter is created, so
        // fragments stays null.
        if(TextUtils.isEmpty(mTeaID)){//获取用户id失败，退出页面
            finish();
            return;
        }
        fragments = new ArrayList<Fragment>();

        // Page order must match mTabs, the tab indices in onClick and the cast of page 0 in
        // onActivityResult.
        fragments.add(TeacherBlogFragment.getInstance(mTeaID,mTeaName,mTeaPic));
        fragments.add(CourseFragment.getInstance(2,mTeaID));
        fragments.add(TeacherBlogDataFragment.getInstance(5,mTeaID));
        fragments.add(TeacherBlogDataFragment.getInstance(6,mTeaID));
        mTabs.clear();
        mTabs.add(mTabOne);
        mTabs.add(mTabTwo);
        mTabs.add(mTabThree);
        mTabs.add(mTabFour);

        SectionAdapter adapter = new SectionAdapter(getSupportFragmentManager(),fragments);

        mQzonePageView.setAdapter(adapter);

        // With four pages, a limit of 3 keeps every page alive, so switching tabs does not rebuild
        // fragments.
        mQzonePageView.setOffscreenPageLimit(3);
        mQzonePageView.addOnPageChangeListener(this);
        mTextName.setText(mTeaName);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19) on, so older versions keep the
        // normal status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // If mTeaID is null, equals returns false and the viewer is treated as a visitor.
        if(getPresenter().getCurUserBean().getUserId().equals(mTeaID)){
            sendTalk = true;
            mTextFunction.setText(R.string.action_msg_publish);
            mTextFunction.setImageRes(R.drawable.talk_icon);
            mTextFunction.setVisibility(View.VISIBLE);
        }

        if(getPresenter() != null)
            getPresenter().getTeacherInfo(mTeaID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful publish, and only if initView built the pages.
        if(requestCode == SendQzoneQUEST && resultCode == RESULT_OK &&fragments != null && fragments.size() > 0){

            if(mQzonePageView != null && mQzonePageView.getCurrentItem() != 0)
                mQzonePageView.setCurrentItem(0,true);//切换到个人博客页

            // The cast depends on page 0 being the TeacherBlogFragment added in initView.
            TeacherBlogFragment fragment = (TeacherBlogFragment) fragments.get(0);
            fragment.refreshView();
        }
    }


    @Override
    public void onFragmentCallback(int ID, Object arg0, Object... datas) {
        // ID 0 hides mSpan, 0x105 collapses the app bar, and any other ID shows mSpan.
        if(ID == 0){
            mSpan.setVisibility(View.GONE);
        }else if(ID == 0x105){
            mBarLayout.setExpanded(false);
        }else{
            mSpan.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Going from page 0 to page 2 turns tab 0 gray, sets mCurPage to 2 and turns tab 2 blue.
        // Selecting the same page changes nothing.
        if(mCurPage != position){
            mTabs.get(mCurPage).setTextColor(ResUtils.getColor(R.color.im_color_gray));
            mCurPage = position;
            mTabs.get(mCurPage).setTextColor(ResUtils.getColor(R.color.basic_app_color_blue));
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPlayCourseListener( BaseBean baseBean) {
        // The helper is created on the first play request and reused after that.
        if(mCourseHelper == null){
            mCourseHelper = new CheckCourseHelper(this);
        }

        mCourseHelper.onPlayCourseListener(baseBean);
    }

    public void onPlayCourseListener( BaseBean baseBean, CheckCourseHelper.CourseDetaliListener detaliListener) {

    }

    /**
     * Sets RESULT_OK with the latest coucern under TOPTEACHERKEY. Each successful change calls
     * this again, so the caller receives the last state.
     */
    private void setmIntent(){
        mIntent = new Intent();
        mIntent.putExtra(TOPTEACHERKEY, coucern);//将关注状态返回给上个界面
        setResult(RESULT_OK,mIntent);
    }

    @Override
    public void concernResult(int state) {
        // A state of 0 marks the page as followed; any other state leaves coucern as it was and
        // shows a failure toast.
        if(state == 0){
            coucern = 1;
            mTextFunction.setText(R.string.im_concerned);
            mTextFunction.setImageRes(R.drawable.concerned);
            setmIntent();
        }else{
            toast(R.string.concern_fail);
        }
    }

    @Override
    public void unconcernResult(int state) {
        // A state of 0 marks the page as not followed; any other state leaves coucern as it was
        // and shows a failure toast.
        if(state == 0){
            coucern = 0;
            mTextFunction.setText(R.string.im_toconcern);
            mTextFunction.setImageRes(R.drawable.concern_unsel);
            setmIntent();
        }else{
            toast(R.string.unconcern_fail);
        }
    }

    @Override
    public void netChanged(boolean isActive) {

    }

    @Override
    public void onHideFooter() {

    }
}
