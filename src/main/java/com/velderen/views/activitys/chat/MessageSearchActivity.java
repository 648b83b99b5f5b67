/*
 * Search screen for contacts. When the keyboard's search action is pressed, the typed text goes to
 * the presenter and the keyboard is hidden. The presenter returns matches through setContactlist,
 * and they are shown in a MessageAdapter list. Tapping a row opens ChatActivity for that contact's
 * type and id.
 */
package com.velderen.views.activitys.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.beans.ContactBean;
import com.velderen.mvp.presenter.MsgSearchPresenter;
import com.velderen.mvp.presenter.impl.MsgSearchPresenterImpl;
import com.velderen.mvp.views.MsgSearchView;
import com.velderen.utils.KeyboardUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.MessageAdapter;
import com.velderen.views.custom_view.Toolbar;

import java.util.List;

/**
 * 信息查找
 */

@MvpClass(mvpClass = MsgSearchPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968625)
public class MessageSearchActivity extends ToolbarActivity<MsgSearchPresenter> implements TextView.OnEditorActionListener,
        CommRecyclerAdapter.OnItemClickListener, MsgSearchView {

    @Bind(R.id.msg_search)
    EditText msgSearch;
    @Bind(R.id.mRecyclerView)
    EduRecyclerView mRecyclerView;

    private MessageAdapter mLatelyMsgAdapter;

    @Override
    protected int getTitleID() {
        return 2131231270;
    }

    @Override
    protected void initView() {
        // Binding must come first, because the toolbar and list setup below use the bound views.
        ButterKnife.bind(this);

        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, 2131231270, new int[]{
                2130837607
        });
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyParam(2130903106, 2131231084);
        mLatelyMsgAdapter = new MessageAdapter(this);
        mRecyclerView.setAdapter(mLatelyMsgAdapter);
        // With pull-down and pull-up turned off, the list changes only through setContactlist.
        mRecyclerView.setCanPullDown(false);
        mRecyclerView.setCanPullUp(false);

        mLatelyMsgAdapter.setOnItemClickListener(this);
        msgSearch.setOnEditorActionListener(this);
    }

    @Override
    public void netChanged(boolean isAvailable) {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the presenter is destroyed.
        ButterKnife.unbind(this);
        if (getPresenter() != null) getPresenter().onDestroy();
        super.onDestroy();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action sends a query; other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (getPresenter() != null) getPresenter().searchMsg(v.getText().toString());
            KeyboardUtils.hideKeyboard(this, msgSearch);
        }
        // Returning false marks the action as not consumed, so the editor also runs its default
        // handling.
        return false;
    }

    @Override
    public void setContactlist(List<ContactBean> contals) {
        // An empty result shows a toast and keeps the previous rows; a null result is passed to
        // setData.
        if (contals != null && contals.size() == 0) {
            toast(2131231084);
        } else {
            mLatelyMsgAdapter.setData(contals);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // A null contact for the row is ignored.
        ContactBean contal = mLatelyMsgAdapter.getContact(position);
        if (contal != null) {

            Intent intent = new Intent(this, ChatActivity.class);
            Bundle b = new Bundle();
            // The contact's type and user id go to ChatActivity under receive_type and user_id.
            b.putInt("receive_type", contal.getType());
            b.putString("user_id", contal.getUserId());
            intent.putExtras(b);
            startActivity(intent);

        }
    }
}
