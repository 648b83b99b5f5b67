/*
 * Lists published class notices with pull-to-refresh and load-more, paging by the createTime of
 * the last loaded item. Request parameters come from eduReqParam, and results arrive through
 * setData into a single ClassInformAdapter. An account of type 2 gets a right toolbar icon that
 * opens InformPublishActivity for a result; returning with InformCodeResult sends a new PULL
 * request. List clicks go to the presenter by position, while onItemClick(bean) turns one notice
 * into a one-item MessageBean list for MessageDetailActivity.
 */
package com.velderen.views.activitys.classes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.PublishMessageBean;
import com.velderen.mvp.presenter.ClassInformPresenter;
import com.velderen.mvp.presenter.impl.ClassInformPresenterImpl;
import com.velderen.mvp.views.PublishInfoView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageDetailActivity;
import com.velderen.views.adapters.ClassInformAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = ClassInformPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968687)
public class InformManageActivity extends ToolbarActivity<ClassInformPresenter> implements CommRecyclerAdapter.OnItemClickListener,
        ISwipeRefresh.OnLoadMoreListener,ISwipeRefresh.OnRefreshListener,PublishInfoView<PublishMessageBean>{
    /**
     * Request code for the publish screen, paired with InformCodeResult (0x11); onActivityResult
     * reloads only when both match.
     */
    public static final int InformCodeRequest = 0x10;
    public static final int InformCodeResult = 0x11;
    @Bind(R.id.activity_classroom_recycler)
    protected EduRecyclerView mRecyclerView;
    @Bind(R.id.layout_network_warning)
    FrameLayout mNetworkWarning;
    private ClassInformAdapter mClassInformAdapter;
    private String mCreateTime;

    @Override
    public EduReqParam eduReqParam() {
        EduReqParam eduReqParam = new EduReqParam();
        // createTime is put even when null: PULL requests send null, and MORE requests send the
        // last item's createTime as the cursor.
        eduReqParam.put("createTime",mCreateTime);
        return eduReqParam;
    }

    @Override
    protected int getTitleID() {
        return 2131231048;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // only a teacher publishes: the others get no add icon
        mToolbar.setMode(AccountManager.getInstance().getAccountType() == 2 ? Toolbar.ToolBarMode.RightIcon : Toolbar.ToolBarMode.LeftBack,
                getTitleID(), new int[]{2130837607, 2130903151});
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyParam(2130903106, 2131231075);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        // The adapter reports clicks by position to onItemClick(View, int).
        mClassInformAdapter = new ClassInformAdapter(this);
        mClassInformAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mClassInformAdapter);
    }

    @Override
    public boolean isRefreshing() {
        // Has no null check, so it needs initView to have bound the views.
        return mRecyclerView.isRefreshing();
    }

    @Override
    public void netChanged(boolean netAvaiable) {
        // Unlike the room list, this toggles the warning even after the activity starts exiting.
        if (!netAvaiable) mNetworkWarning.setVisibility(View.VISIBLE);
        else mNetworkWarning.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match, so returning with any other result, such as a plain back press,
        // leaves the list as it is.
        if (requestCode == InformCodeRequest && resultCode == InformCodeResult) {
            // No reload once isActivityExit is set.
            if (!isActivityExit) {
                getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the position is passed on; with no presenter the click does nothing.
        if (getPresenter() != null) getPresenter().onItemClick(position);
    }

    @Override
    public void onItemClick(PublishMessageBean bean) {
        Intent intent = new Intent(InformManageActivity.this, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen reads a message list and a position, as the chat screen sends them.
        MessageBean message = new MessageBean();
        message.setUsmID(bean.getUsmId());
        message.setTitle(bean.getTitle());
        message.setDesc(bean.getContent());
        message.setCreateTime(bean.getCreateTime());
        message.setType(bean.getUsmType());
        message.setReceipt(bean.getReceipt());
        ContactBean from = new ContactBean();
        from.setUserId(bean.getUserId());
        from.setUserName(bean.getUserName());
        from.setPicUrl(bean.getInPicUrl());
        message.setFromUser(from);
        ContactBean to = new ContactBean();
        // The recipient carries only an empty name.
        to.setUserName("");
        message.setToUser(to);
        ArrayList<MessageBean> list = new ArrayList<MessageBean>();
        list.add(message);
        // The list is stored under MessageBean's class name, so the detail screen must read it
        // with that same key.
        bundle.putParcelableArrayList(MessageBean.class.getName(), list);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // The cursor is the createTime of the last item; for example, if the last shown notice has
        // createTime T, the MORE request sends T. An empty list sends null, just as a refresh
        // does.
        if(mClassInformAdapter.getItemCount()>0){
            PublishMessageBean messageBean = (PublishMessageBean) mClassInformAdapter.getItemWithIndex(mClassInformAdapter.getItemCount()-1);
            mCreateTime = messageBean.getCreateTime();
        }else{
            mCreateTime = null;
        }
        if (getPresenter() != null) getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
    }

    @Override
    public void onRefresh() {
        // With the cursor cleared, the PULL request goes out with a null createTime.
        mCreateTime = null;
        if (getPresenter() != null) getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
    }

    @Override
    public void refreshComplete() {
        mRecyclerView.finishRefresh();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }


    @Override
    public void rightIconClick() {
        // Started under InformCodeRequest so that a return with InformCodeResult reaches
        // onActivityResult and reloads the list.
        startActivityForResult(new Intent(InformManageActivity.this,InformPublishActivity.class),InformCodeRequest);
    }

    @Override
    public void setData(List<PublishMessageBean> list) {
        mClassInformAdapter.setData(list);
    }

    @Override
    public void showRefreshingView(boolean show) {
        // Like refreshComplete and setData, this has no null check and needs initView to have run.
        mRecyclerView.setRefreshing(show);
    }
    @Override
    public void toolbacCallback(int viewId) {
        // The base toolbar handling runs first. Only the toolbar add image then triggers
        // publishNotice.
        super.toolbacCallback(viewId);
        if (viewId == R.id.toolbar_add_image){
            getPresenter().publishNotice();
        }
    }
}
