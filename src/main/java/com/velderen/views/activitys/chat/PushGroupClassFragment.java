/*
 * Shows a selectable list of classes or groups as push targets, chosen by the type integer that
 * getInstance stores in the arguments. initData binds views, reads the type, sets up the list with
 * a type-dependent empty-state message and attaches a PushGroupClassAdapter. onActivityCreated
 * then asks the presenter for classes (type 1) or groups (any other value), and the rows arrive
 * through setData. PushActivity reads the selection through getClassID or getGroupID, both
 * delegated to the adapter.
 */
package com.velderen.views.activitys.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.mvp.presenter.PushGroupClassPresenter;
import com.velderen.mvp.presenter.impl.PushGroupClassPresenterImpl;
import com.velderen.mvp.views.PushGroupClassView;
import com.velderen.views.adapters.PushGroupClassAdapter;

import java.util.List;

/**
 * Description: 推送课程的fragment
 */
@MvpClass(mvpClass = PushGroupClassPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968685)
public class PushGroupClassFragment extends BasicFragment<PushGroupClassPresenter> implements PushGroupClassView {


    @Bind(R.id.networkWaring)
    NetErrorView mNetworkWaring;

    @Bind(R.id.mRecyclerview)
    EduRecyclerView mRecyclerView;


    /**
     * 1 means classes. Anything else, including the default 0 when the argument is missing, is
     * treated as groups.
     */
    private int bundleType;

    private PushGroupClassAdapter pushGroupClassAdapter;


    /**
     * The type goes into the arguments Bundle under "class_pojo", which the fragment framework
     * keeps when it re-creates the fragment.
     */
    public static PushGroupClassFragment getInstance(int type) {
        PushGroupClassFragment instance = new PushGroupClassFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("class_pojo", type);
        instance.setArguments(arguments);
        return instance;
    }


    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this, mFragmentView);
        // Read here instead of in getInstance, so the value also comes back after re-creation.
        bundleType = getArguments().getInt("class_pojo", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        if (bundleType == 1) {
            mRecyclerView.setEmptyParam(2130903106, 2131230845);
        } else {
            mRecyclerView.setEmptyParam(2130903106, 2131230964);
        }
        // Both pull directions are disabled, so gestures never reload the list.
        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setCanPullDown(false);
        pushGroupClassAdapter = new PushGroupClassAdapter(getActivity());
        mRecyclerView.setAdapter(pushGroupClassAdapter);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean isConnected) {
        // Shows the network warning while offline and hides it once connected.
        if (!isConnected) {
            mNetworkWaring.show();
        } else {
            mNetworkWaring.hide();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 1 requests the class list; every other value requests groups.
        if (bundleType == 1) {
            getPresenter().reqClassList();
        } else {
            getPresenter().reqGroupList();
        }
    }

    @Override
    public String getPersonID() {
        // This list holds classes or groups, so no person ids are given. The activity's
        // TextUtils.isEmpty check treats this null as nothing selected.
        return null;
    }

    @Override
    public String getClassID() {
        return pushGroupClassAdapter.getClassIds();
    }

    @Override
    public String getGroupID() {
        return pushGroupClassAdapter.getGroupIds();
    }

    @Override
    public void setData(List data) {
        // Replaces the adapter's rows with the given list.
        pushGroupClassAdapter.setData(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the superclass has torn down the view.
        ButterKnife.unbind(this);
    }
}
