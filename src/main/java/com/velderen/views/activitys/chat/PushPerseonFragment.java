/*
 * Shows people as push targets, with a name filter and three bulk-selection buttons. initData sets
 * up the list and adapter and registers the fragment itself as the input's text watcher.
 * onActivityCreated asks the presenter for people, and setData keeps the full list in mListPerson
 * as well as showing it. Each text change builds a filtered list from mListPerson and hands it to
 * the adapter, so the full list stays available for the next query. PushActivity reads the
 * selection through getPersonID; the class and group getters return null.
 */
package com.velderen.views.activitys.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.PersonBean;
import com.velderen.mvp.presenter.PushGroupClassPresenter;
import com.velderen.mvp.presenter.impl.PushGroupClassPresenterImpl;
import com.velderen.mvp.views.PushGroupClassView;
import com.velderen.views.adapters.PushGroupClassAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 推送课程的个人
 */
@MvpClass(mvpClass = PushGroupClassPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968686)
public class PushPerseonFragment extends BasicFragment<PushGroupClassPresenter> implements PushGroupClassView, TextWatcher {

    @Bind(R.id.mEdit_input)
    EditText mEditInput;
    @Bind(R.id.all_check)
    RadioButton allCheckBtn;
    @Bind(R.id.all_uncheck)
    RadioButton allUncheckBtn;
    @Bind(R.id.all_cancle)
    RadioButton allCancleBtn;
    @Bind(R.id.mRecyclerview)
    EduRecyclerView mRecyclerView;
    private PushGroupClassAdapter pushGroupClassAdapter;
    /**
     * Full, unfiltered list from the last setData call. Filtering reads from it and never changes
     * it. It is null until data arrives.
     */
    private List<PersonBean> mListPerson;


    /**
     * The arguments are empty because the person list takes no type.
     */
    public static PushPerseonFragment getInstance() {
        PushPerseonFragment instance = new PushPerseonFragment();
        Bundle arguments = new Bundle();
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


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mRecyclerView.setEmptyParam(2130903106, 2131230845);
        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setCanPullDown(false);
        pushGroupClassAdapter = new PushGroupClassAdapter(getActivity());
        mRecyclerView.setAdapter(pushGroupClassAdapter);

        // Registered after the adapter exists, so onTextChanged always has an adapter to fill.
        mEditInput.addTextChangedListener(this);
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Always requests people; there is no type switch as in PushGroupClassFragment.
        getPresenter().reqPersonList();
    }

    @Override
    public String getPersonID() {
        // The selection lives in the adapter, so this reflects the rows the adapter currently
        // tracks.
        return pushGroupClassAdapter.getPersonIds();
    }

    @Override
    public String getClassID() {
        // A person list has no class or group ids; returning null makes a send with objectType 0
        // or 2 stop at the activity's empty check.
        return null;
    }

    @Override
    public String getGroupID() {
        return null;
    }

    @Override
    public void setData(List data) {
        // Stores the given list reference as the source that every later filter reads from.
        mListPerson = data;
        pushGroupClassAdapter.setData(data);
    }


    @OnClick({R.id.all_check, R.id.all_uncheck, R.id.all_cancle})
    public void onClick(View view) {
        // Each button calls one bulk-selection method on the adapter and changes no list data.
        switch (view.getId()) {
            case R.id.all_check:
                pushGroupClassAdapter.selectAll();
                break;
            case R.id.all_uncheck:
                pushGroupClassAdapter.toggleAll();
                break;
            case R.id.all_cancle:
                pushGroupClassAdapter.clearSelection();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Case-sensitive substring match on member name. With query "an", "Dan" is kept but "ANNA"
        // is not. An empty query matches every name, which restores the full list.
        List<BaseBean> listTemp = new ArrayList<BaseBean>();
        // Typing before any data has arrived changes nothing.
        if (mListPerson != null) {
            for (PersonBean bean : mListPerson) {
                if (bean.getMemberName().contains(s.toString())) {
                    listTemp.add(bean);
                }
            }
            pushGroupClassAdapter.setData(listTemp);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the superclass has torn down the view.
        ButterKnife.unbind(this);
    }
}
