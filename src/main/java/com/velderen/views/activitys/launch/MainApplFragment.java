/*
 * Shows a set of entry rows and routes each tap to an activity, to a classroom start that first
 * asks for CAMERA permission, or to a presenter request. initData binds the eight row fields.
 * onActivityCreated then hides rows according to user type and asks the presenter for live and
 * interactive previews. The presenter answers through liveForeshowResult, interForeshowResult and
 * cloudCountResult, which update row subtitles or open a web page. onDestroyView unbinds and
 * leaves the fields null, even if results arrive later.
 */
package com.velderen.views.activitys.launch;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberex.utils.EngineAgent;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.SettingItemView;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.beans.RoomForeshowBean;
import com.velderen.beans.TeacherUserBean;
import com.velderen.mvp.presenter.MainApplPresenter;
import com.velderen.mvp.presenter.impl.MainApplPresenterImpl;
import com.velderen.mvp.views.MainApplView;
import com.velderen.views.activitys.EnjoyVRActivity;
import com.velderen.views.activitys.WebViewActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.classes.ClassRoomActivity;
import com.velderen.views.activitys.course.PingAnActivity;
import com.velderen.views.activitys.course.TeacherBlogPublishActivity;
import com.velderen.views.activitys.course.TopTeacherActivity;
import com.velderen.views.activitys.video.CourseRecordActivity;
import com.velderen.views.utils.PermissionHelper;

@MvpClass(mvpClass = MainApplPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_mainappl_layout)
public class MainApplFragment extends BasicFragment<MainApplPresenter> implements MainApplView {


    /***************************UI绑定****************************/
    @Bind(R.id.siv_record)
    SettingItemView mSivRecord;
    @Bind(R.id.siv_live)
    SettingItemView mSivLive;
    @Bind(R.id.siv_inter)
    SettingItemView mSivInter;
    @Bind(R.id.siv_publish)
    SettingItemView sivPublish;
    @Bind(R.id.siv_teaqzone)
    SettingItemView sivTeaqzone;
    @Bind(R.id.siv_cloud)
    SettingItemView sivCloud;
    @Bind(R.id.siv_campus)
    SettingItemView sivCampus;
    @Bind(R.id.siv_vr)
    SettingItemView sivVR;

    /**
     * Dispatches on the clicked view's id. The intent variable is declared in the siv_record case
     * and only assigned in siv_teaqzone and siv_vr, because all cases share one switch scope.
     * Moving those cases above siv_record would stop them compiling.
     */
    @OnClick({R.id.siv_record, R.id.siv_teaqzone, R.id.siv_live, R.id.siv_inter, R.id.siv_publish, R.id.siv_cloud, R.id.siv_campus, R.id.siv_vr})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_record:
                Intent intent = new Intent(mContext, CourseRecordActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.siv_teaqzone:
                intent = new Intent(mContext, TopTeacherActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.siv_live: //直播
                PermissionHelper.requestPermissions(getActivity(), () -> {

                    // On API level 24 and above, the engine is created and started on the
                    // application instance with hardware codec off before the classroom opens. On
                    // lower levels this step is skipped.
                    if (Build.VERSION.SDK_INT >= 24) {
                        EngineAgent.createAndStart(MainApp.getInstance());
                        EngineAgent.getInstance().setHardwareCodec(false);
                    }
                    Intent intentClass = new Intent(mContext, ClassRoomActivity.class);
                    // siv_live and siv_inter open the same ClassRoomActivity and differ only in
                    // this app_type extra: 5 here and 6 there.
                    intentClass.putExtra("app_type", 5);
                    mContext.startActivity(intentClass);
                }, () -> {

                }, new String[]{Manifest.permission.CAMERA});
                break;
            case R.id.siv_inter:    //互动
                PermissionHelper.requestPermissions(getActivity(), () -> {

                    if (Build.VERSION.SDK_INT >= 24) {
                        EngineAgent.createAndStart(MainApp.getInstance());
                        EngineAgent.getInstance().setHardwareCodec(false);
                    }
                    Intent intentClass = new Intent(mContext, ClassRoomActivity.class);
                    intentClass.putExtra("app_type", 6);
                    startActivity(intentClass);
                }, () -> {

                }, new String[]{Manifest.permission.CAMERA});
                break;
            case R.id.siv_publish:  //博客发布
                startActivity(new Intent(mContext, TeacherBlogPublishActivity.class));
                break;
            case R.id.siv_cloud:    //云
                // This row only sends a request. cloudCountResult receives the answer and either
                // opens a page or shows a toast.
                if (getPresenter() != null) {
                    getPresenter().reqCloudCount();
                }
                break;
            case R.id.siv_vr:    //VR

                intent = new Intent(mContext, EnjoyVRActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("webview_url", "http://www.player.example/yzplayerAction!play1.action?autoPlay=false&playType=uLive&userVideoID=100032461");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.siv_campus: //平安校园
                PermissionHelper.requestPermissions(getActivity(), () -> {

                    if (Build.VERSION.SDK_INT >= 24) {
                        EngineAgent.createAndStart(MainApp.getInstance());
                        EngineAgent.getInstance().setHardwareCodec(false);
                    }
                    startActivity(new Intent(mContext, PingAnActivity.class));
                }, () -> {

                }, new String[]{Manifest.permission.CAMERA});

                break;
        }
    }


    /***************************界面逻辑处理****************************/
    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        // Binding fills the eight fields from mFragmentView, so the setRightVisible calls below
        // depend on running after it.
        ButterKnife.bind(this, mFragmentView);

        mSivRecord.setRightVisible(false);
        mSivLive.setRightVisible(false);
        mSivInter.setRightVisible(false);
        sivPublish.setRightVisible(false);
        sivTeaqzone.setRightVisible(false);
        sivCloud.setRightVisible(false);
        sivCampus.setRightVisible(false);
        sivVR.setRightVisible(false);
    }

    /**
     * Any user type other than 2 hides the record and cloud rows. Type 2 keeps them and shows
     * campus only when getIsSafeCampus() is nonzero. For example, type 1 hides two rows and leaves
     * campus as laid out, while type 2 with isSafeCampus 0 hides campus only.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //非教师用户隐藏录播和资源云入口
        if (getPresenter() != null) {
            if (getPresenter().getUserType() != 2) {
                mSivRecord.setVisibility(View.GONE);
                sivCloud.setVisibility(View.GONE);
            }

            //教师：isSafeCampus为0时隐藏平安校园入口
            if (getPresenter().getUserType() == 2) {
                // The cast relies on AccountManager holding a TeacherUserBean whenever
                // getUserType() returns 2. Any other user class throws ClassCastException here.
                TeacherUserBean teacherUserBean = (TeacherUserBean) AccountManager.getInstance().getUser();
                if (teacherUserBean.getIsSafeCampus() == 0) {
                    sivCampus.setVisibility(View.GONE);
                } else {
                    sivCampus.setVisibility(View.VISIBLE);
                }
            }
        }

        //直播预告
        getPresenter().reqForeshowLive();
        getPresenter().reqForeshowInter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the row fields, which is why the result callbacks check mSivLive and
        // mSivInter before using them.
        ButterKnife.unbind(this);
    }


    /***************************事件处理****************************/
    @Override
    public void netChanged(final boolean isOnline) {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {


    }


    /***************************业务逻辑****************************/

    @Override
    public void liveForeshowResult(RoomForeshowBean data) {
        //无线直播预告
        if (data == null || mSivLive == null) return;
        //1. code=1,有预发布无直播
        if (data.getCode() == 1) {
            // Code 1 shows the placeholder string. Code 0 formats getData() into the preview
            // string, and code 2 formats it into the in-progress string. Any other code leaves the
            // subtitle as it was.
            mSivLive.setMinorTitleText(R.string.service_live_place);
        }
        //2. code=0,有预发布直播倒计时
        else if (data.getCode() == 0) {
            mSivLive.setMinorTitleText(data.getData());
            mSivLive.setMinorTitleText(ResUtils.getString(R.string.service_live_foreshow, data.getData()));
        }
        //3. code=2,正在进行直播
        else if (data.getCode() == 2) {
            mSivLive.setMinorTitleText(ResUtils.getString(R.string.service_live_inning, data.getData()));

        }
    }

    /**
     * Only codes 1 and 0 change the interactive row: 1 shows the placeholder and 0 formats
     * getData() into the preview string. Code 2 or any other value leaves the subtitle unchanged,
     * and so does a null result or an unbound row.
     */
    @Override
    public void interForeshowResult(RoomForeshowBean data) {
        //无线互动预告
        if (data == null || mSivInter == null) return;
        //1. code=1
        if (data.getCode() == 1) {
            mSivInter.setMinorTitleText(R.string.service_inter_place);
        }
        //2. code=0,互动预告
        else if (data.getCode() == 0) {
            mSivInter.setMinorTitleText(ResUtils.getString(R.string.service_inter_foreshow, data.getData()));
        }

    }

    /**
     * A result opens WebViewActivity only if it contains "http" anywhere. The page gets
     * webview_typ 2 and the whole string as webview_url. For example, "abc" or null shows the
     * resource-cloud toast instead.
     */
    @Override
    public void cloudCountResult(final String result) {
        if(result!=null&&result.contains("http")){
            Intent intent = new Intent(mContext, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("webview_typ", 2);
            bundle.putString("webview_url", result);
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            toast(R.string.service_resource_cloud);
        }
    }
}
