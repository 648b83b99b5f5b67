/*
 * Shows one of two room lists, chosen by the "app_type" intent extra: type 5 pages live rooms by
 * page number, and type 6 lists interactive rooms sorted by current user count. The activity
 * builds request parameters in eduReqParam and passes refresh, load-more and item clicks to a
 * ClassRoomPresenter. Results come back through the ClassRoomView callbacks setData, setRoomList,
 * resultAddress and roomLiveUrlListResult. roomType is read once in initView and then drives the
 * title, adapter, parameters, loading text and click handling, so it must be set before any of
 * them run.
 */
package com.velderen.views.activitys.classes;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralberex.engine.RoomInfo;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.RecordBean;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.mvp.presenter.ClassRoomPresenter;
import com.velderen.mvp.presenter.impl.ClassRoomPresenterImpl;
import com.velderen.mvp.views.ClassRoomView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.video.PlayLiveActivity;
import com.velderen.views.adapters.ClassRoomAdapter;
import com.velderen.views.adapters.InterRoomAdapter;
import com.velderen.views.custom_view.LoadingView;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@MvpClass(mvpClass = ClassRoomPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968687)
public class ClassRoomActivity extends ToolbarActivity<ClassRoomPresenter> implements CommRecyclerAdapter.OnItemClickListener,
        ISwipeRefresh.OnLoadMoreListener, ISwipeRefresh.OnRefreshListener, ClassRoomView {


    @Bind(R.id.activity_classroom_recycler)
    protected EduRecyclerView mRecyclerView;
    @Bind(R.id.layout_network_warning)
    protected NetErrorView mNetView;
    /**
     * Read from the "app_type" extra in initView, and -1 when the extra is absent. Only 5 and 6
     * create an adapter.
     */
    private int roomType;
    private ClassRoomAdapter mClassRoomAdapter;//高清直播
    private InterRoomAdapter mRoomAdapter;//互动课堂
    /**
     * onRefresh resets this to 1 and onLoadMore advances it before a MORE request; only type 5
     * sends it.
     */
    private int page = 1;////高清直播
    /**
     * Sent as createTime for type 6 only when non-empty; onRefresh sets it back to null.
     */
    private String mCreateTime;
    /**
     * Built on the first showLoading call and reused after that.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam eduReqParam = new EduReqParam();
        switch (roomType) {
            case 5://高清直播
                eduReqParam.put("page", page);
                eduReqParam.setReqType(5);
                break;
            case 6://互动课堂
                if (!TextUtils.isEmpty(mCreateTime)) {
                    eduReqParam.put("createTime", mCreateTime);
                }
                eduReqParam.setReqType(6);
                break;
        }
        return eduReqParam;
    }

    @Override
    public void enterInterClassRoom() {
        startActivity(new Intent(this, ActivityInteractiveClassroom.class));
    }

    @Override
    public void enterRoomFailed(int msgId) {
        toast(msgId);
    }

    @Override
    public void enterRoomFailed(String message) {
        toast(message);
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    @Override
    public int getRoomType() {
        return roomType;
    }

    @Override
    protected int getTitleID() {
        // Every type except 5 keeps this default title. initView calls this only after roomType is
        // read.
        int titleId = 2131231019;
        switch (roomType) {
            case 5://高清直播
                titleId = 2131231022;
                break;
        }
        return titleId;
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran, since the dialog is created lazily.
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
    }

    @Override
    protected void initView() {
        // Binding must come first, because the lines below use mRecyclerView, which stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this);
        // Must be read before getTitleID and the switch below, because both branch on it.
        roomType = getIntent().getIntExtra("app_type", -1);
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, getTitleID(), new int[]{2130837607});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        // Only the adapter for roomType is created and the other field stays null; setData,
        // setRoomList and onItemClick depend on that split.
        switch (roomType) {
            case 5://高清直播
                mClassRoomAdapter = new ClassRoomAdapter(this);
                mRecyclerView.setAdapter(mClassRoomAdapter);
                mClassRoomAdapter.setOnItemClickListener(this);
                mRecyclerView.setEmptyParam(2130903106, 2131231097);
                break;
            case 6://互动课堂
                mRoomAdapter = new InterRoomAdapter(this);
                mRecyclerView.setAdapter(mRoomAdapter);
                mRoomAdapter.setOnItemClickListener(this);
                mRecyclerView.setEmptyParam(2130903106, 2131231096);
                break;
        }
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public boolean isRefreshing() {
        // Returns false while the view is not yet bound.
        return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
    }

    @Override
    public void netChanged(boolean netAvaiable) {
        // The warning view is left alone once isActivityExit is set.
        if (!isActivityExit) {
            if (!netAvaiable)//进入时无网络
                mNetView.setVisibility(View.VISIBLE);
            else mNetView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onItemClick(View view, int position) {
        // The network check comes before any branch, so with no network nothing reaches the
        // presenter.
        if (!NetUtils.isNetworkAvailable(this)) {
            toast(2131231102);//无法连接网络
            return;
        }
        if(roomType == 5){//高清直播
            RoomLiveBean liveBean = (RoomLiveBean) mClassRoomAdapter.getItemWithIndex(position);
            // Only status 1 logs in. Statuses 0 and 2 show different toasts, and any other status
            // does nothing.
            switch (liveBean.getStatus()) {
                case 0:
                    toast(2131230985);//还未开播,属于直播间未开始的状态
                    break;
                case 1:
                    getPresenter().loginRoom(position);
                    break;
                case 2:
                    toast(2131230983);
                    break;
            }
        }else {
            // Type 6, and any roomType other than 5, logs in with no status check.
            getPresenter().loginRoom(position);
        }
    }

    @Override
    public void onLoadMore() {
        if (roomType == 6) {
            RoomInfo roomInfo = (RoomInfo) mRoomAdapter.getItemWithIndex(mRoomAdapter.getItemCount() - 1);
        } else {
            // The page is advanced first so eduReqParam asks for the next one; for example, after
            // the first load it goes from 1 to 2.
            page++;
            // With an empty list the method returns here and sends no request.
            if (mClassRoomAdapter.getItemCount() == 0) return;
            RoomLiveBean roomLiveBean = (RoomLiveBean) mClassRoomAdapter.getItemWithIndex(mClassRoomAdapter.getItemCount() - 1);
        }
        // Both branches end in a MORE request whose parameters come from eduReqParam.
        getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
    }

    @Override
    protected void onPause() {
        // The presenter hears of pause before super.onPause, while onResume tells it after
        // super.onResume; onStop and onStart follow the same pairing.
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Type 5 restarts at page 1. Other types drop the createTime cursor, so eduReqParam leaves
        // it out.
        if (roomType == 5) {
            page = 1;
        }else{
            mCreateTime=null;
        }
        getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    protected void onStop() {
        if (getPresenter() != null) {
            getPresenter().onStop();
        }
        super.onStop();
    }

    @Override
    public void refreshComplete() {
        if (mRecyclerView != null) mRecyclerView.finishRefresh();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void resultAddress(RecordBean bean) {
        // A null record is ignored; otherwise its address is passed to the presenter's fronLogin.
        if (bean != null) {
            getPresenter().fronLogin(bean.getAddr());
        }
    }

    @Override
    public void roomLiveUrlListResult(RoomLiveBean liveBean, List<RoomLiveUrlBean> roomLiveUrlBeans) {
        // A null or empty URL list shows a toast instead of opening the player.
        if(roomLiveUrlBeans != null && roomLiveUrlBeans.size()>0){
            List<RoomLiveUrlBean> innerBeans = new ArrayList<RoomLiveUrlBean>();
            List<RoomLiveUrlBean> publicBeans = new ArrayList<RoomLiveUrlBean>();
            String innerURl = null;
            String publicUrl = null;
            // Only URLs with live type 2 are sorted into private and public groups; all others are
            // skipped.
            for(RoomLiveUrlBean urlBean:roomLiveUrlBeans){
                /**直播类型,1：手机直播，2：多点直播*/
                if(urlBean.getLiveType() == 2){
                    int ipStart = urlBean.getLiveUrl().indexOf("//") + 2;
                    int ipEnd = urlBean.getLiveUrl().lastIndexOf(":");
                    if (ipEnd < ipStart) {
                        ipEnd = urlBean.getLiveUrl().indexOf("/", ipStart);
                        if (ipEnd < 0) ipEnd = urlBean.getLiveUrl().length();
                    }
                    String ip = urlBean.getLiveUrl().substring(ipStart, ipEnd);
                    // innerURl and publicUrl each keep the last URL seen of their kind.
                    if(NetUtils.isPrivateAddress(ip)) {
                        innerBeans.add(urlBean);
                        innerURl = urlBean.getLiveUrl();
                    }else{
                        publicBeans.add(urlBean);
                        publicUrl = urlBean.getLiveUrl();
                    }
                }
            }
            Intent intent = new Intent(this, PlayLiveActivity.class);
            intent.putExtra("cour_id", liveBean.getLiveId());//直播id
            intent.putExtra("cour_type", 4);//分类
            intent.putExtra("cour_title", liveBean.getLiveName());//视频名称
            // The stored network preference picks one group. If that group is empty, cour_url is
            // null and cour_list is empty; the casts hold because both lists were built as
            // ArrayList.
            if(PrefUtils.isInnerNet()) {//是否内网
                intent.putExtra("cour_url", innerURl);//cdn直播地址
                intent.putParcelableArrayListExtra("cour_list", (ArrayList<RoomLiveUrlBean>)innerBeans);
            }else{
                intent.putExtra("cour_url", publicUrl);//cdn直播地址
                intent.putParcelableArrayListExtra("cour_list", (ArrayList<RoomLiveUrlBean>)publicBeans);
            }
            startActivity(intent);
        }else{
            toast(2131230828);
        }


    }

    @Override
    public void setData(List<BaseBean> list) {
        // Only type 5 creates mClassRoomAdapter, so for other types the list is dropped.
        if (mClassRoomAdapter != null) mClassRoomAdapter.setData(list);
    }

    @Override
    public void setRoomList(List<RoomInfo> list) {
        // Sorts the caller's list in place by current user count, highest first; counts 3, 10, 7
        // become 10, 7, 3, and equal counts compare as 0.
        Collections.sort(list, new Comparator<RoomInfo>() {

            @Override
            public int compare(RoomInfo roomInfo1, RoomInfo roomInfo2) {
                return compareByUserCount(roomInfo1, roomInfo2);
            }

            public int compareByUserCount(RoomInfo roomInfo1, RoomInfo roomInfo2) {
                int t = roomInfo2.getCurUserCount() - roomInfo1.getCurUserCount();
                if (t == 0) {
                    t = roomInfo2.getCurUserCount() - roomInfo1.getCurUserCount();
                }
                return t;
            }
        });

        // Applied only when type 6 created mRoomAdapter.
        if (mRoomAdapter != null) mRoomAdapter.setData(list);
    }

    @Override
    public void showLoading() {
        // The message is fixed by roomType when the dialog is first built: type 6 gets one text
        // and every other type the other.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, 2131362168);
            mLoadingDialog.setMessage(roomType == 6 ? 2131230868 : 2131230869);
            mLoadingDialog.setDismissListener(new LoadingView.LoadingViewDismiss() {
                @Override
                public void onDismiss() {
                    // Dismissing the dialog asks the presenter to cancel the pending load.
                    if (getPresenter() != null) getPresenter().cancelLoading();
                }
            });
        }
        mLoadingDialog.startLoading();

    }

    @Override
    public void showRefreshingView(boolean show) {
        // Does nothing while the view is not bound.
        if (mRecyclerView != null) mRecyclerView.setRefreshing(show);
    }


}
