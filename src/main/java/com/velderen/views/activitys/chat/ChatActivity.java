/*
 * Shows the message list for one contact. initView reads the contact key and receive type from the
 * intent, looks up the stored contact, sets the toolbar title and empty-list text by type, and
 * attaches a MsgGroupAdapter. The presenter loads message pages on each resume and on load-more,
 * and returns them through setMessageList, which appends them and decides whether more pages
 * exist. A tap records the position and asks the presenter for details, which come back in
 * detailMessage. A long press opens a confirm dialog whose delete button asks the presenter to
 * remove the message; the answer arrives in removeMessageResult.
 */
package com.velderen.views.activitys.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.beans.TeacherUserBean;
import com.velderen.mvp.presenter.MsgGroupPresenter;
import com.velderen.mvp.presenter.impl.MsgGroupPresenterImpl;
import com.velderen.mvp.views.ChatView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.classes.InformPublishActivity;
import com.velderen.views.adapters.MsgGroupAdapter;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = MsgGroupPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968606)
public class ChatActivity extends ToolbarActivity<MsgGroupPresenter> implements ISwipeRefresh.OnLoadMoreListener, SwipeMenuAdapter.OnItemClickListener, SwipeMenuAdapter.OnLongClickListener, ChatView {

    /**
     * Bundle key under which the tapped row's index is passed to MessageDetailActivity.
     */
    public static final String MSG_POSITION_KEY = "position_key";


    @Bind(2131690141)
    EduRecyclerView mRecyclerView;

    /**
     * Set only while a delete dialog exists; the cancel listener resets it so the next long press
     * builds a fresh dialog.
     */
    ConfirmDialog mConfirmDialog;

    /**
     * 接收的用户类型
     */
    private int receiveType;

    private MsgGroupAdapter mMsgGroupAdapter;
    /**
     * 标记是否刷新界面（首次显示时不刷新）
     */
    private boolean fristRefresh;

    private String mSideText;
    /**
     * Page index sent to the presenter; starts at 0 and grows by one on each load-more that runs
     * while isMore is true.
     */
    private int page;
    /**
     * Stays true until a page comes back with other than 20 messages.
     */
    private boolean isMore;
    private ContactBean mContactBean;
    /**
     * Index of the last tapped row, which detailMessage sends to the detail screen.
     */
    private int position;


    public ChatActivity() {
        super();
        fristRefresh = false;
        page = 0;
        isMore = true;
        position = 0;

    }


    @Override
    public void detailMessage(MessageBean message) {
        if (message != null) {
            // Sends the last tapped index together with the adapter's whole list; the cast needs
            // getMessages to return an ArrayList, otherwise a ClassCastException is thrown.
            Intent intent = new Intent(this, MessageDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(MSG_POSITION_KEY, position);
            bundle.putParcelableArrayList(MessageBean.class.getName(), (ArrayList<MessageBean>) mMsgGroupAdapter.getMessages());
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    public int getReceiveType() {
        return receiveType;
    }



    @Override
    protected void initView() {
        ButterKnife.bind(this);
        String key = getIntent().getStringExtra("user_id");
        // Falls back to 11 when the intent has no receive type; 11 also selects one of the
        // empty-list texts below.
        receiveType = getIntent().getIntExtra("receive_type", 11);
        mContactBean = MessageManager.getInstance().getMessageDao().getContact(key);
        // If no contact is stored for this key, none of the toolbar, list or adapter setup runs,
        // so mMsgGroupAdapter stays null.
        if (mContactBean != null) {
            switch (receiveType) {
                case -1:
                    // Only account type 2 is read as a TeacherUserBean; a leader (isLeader 1) gets
                    // the right-text mode with two toolbar items, everyone else only the back
                    // item.
                    if (AccountManager.getInstance().getAccountType() == 2) {
                        TeacherUserBean loginUser = (TeacherUserBean) AccountManager.getInstance().getUser();
                        if (loginUser.getIsLeader() == 1) {
                            mToolbar.setMode(Toolbar.ToolBarMode.RightText, 2131231065, new int[]{2130837607, 2131231162});
                        } else {
                            mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, 2131231065, new int[]{2130837607});
                        }
                    } else {
                        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, 2131231065, new int[]{2130837607});
                    }
                    break;
                case 12:
                case 13:
                    mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, mContactBean.getUserName(), new int[]{2130837607});
                    break;
                case 10:
                    mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, 2131231082, new int[]{2130837607});
                    break;
                default:
                    // Any other type titles the screen with the sender of the contact's last
                    // message, so that message and its sender must be set.
                    mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, mContactBean.getLastMessage().getFromUser().getUserName(), new int[]{2130837607});
                    break;
            }

            mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
            mSideText = getString(2131230895);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(ChatActivity.this, 1));
            mRecyclerView.setOnLoadMoreListener(this);
            // Pull-down is off, so new pages arrive only through onLoadMore.
            mRecyclerView.setCanPullDown(false);
            // Types 12, 13 and any other value set no empty-list text here.
            if (receiveType == -1) {
                mRecyclerView.setEmptyParam(2130903106, 2131231066);
            } else if (receiveType == 10) {
                mRecyclerView.setEmptyParam(2130903106, 2131231083);
            } else if (receiveType == 11) {
                mRecyclerView.setEmptyParam(2130903106, 2131231076);
            }
            mRecyclerView.getRecyclerView().setHasFixedSize(true);
            mMsgGroupAdapter = new MsgGroupAdapter(receiveType);
            mMsgGroupAdapter.setOnItemClickListener((SwipeMenuAdapter.OnItemClickListener) ChatActivity.this);
            mMsgGroupAdapter.setOnLongClickListener((SwipeMenuAdapter.OnLongClickListener) ChatActivity.this);

            mRecyclerView.setAdapter(mMsgGroupAdapter);

        }


    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets whatever receiveType holds at this point; the field is filled from
        // the intent only in initView.
        if(getPresenter() != null) getPresenter().setReceiveType(receiveType);    //设置接收用户类型
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        if(getPresenter() != null) getPresenter().release();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // Stored before the presenter call so that detailMessage can send this index.
        this.position = position;
        MessageBean message = mMsgGroupAdapter.getMessage(position);
        if (message != null) {
            if (getPresenter() != null)
                getPresenter().findDetailMessage(message);
        }
        // Re-sorts the list after every tap, whether or not a message was found.
        mMsgGroupAdapter.sortMessages();
    }

    @Override
    public void onLoadMore() {
        // While the last page was full, ask for the next one; otherwise end the list's loading
        // state.
        if (isMore) {
            page ++;
            if (getPresenter() != null) getPresenter().getMessageListByUserId(page,mContactBean.getUserId());
        } else {
            mRecyclerView.finishRefresh();
        }
    }

    @Override
    public void onLongClick(final int position) {
        // msg is read once and captured by the delete button, so the dialog acts on the row that
        // was long-pressed when it was built.
        final MessageBean msg = mMsgGroupAdapter.getMessage(position);
        // A long press while a dialog already exists does nothing.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(ChatActivity.this, 2131361993);
            mConfirmDialog.setTitle(2131231062);
            mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mConfirmDialog = null;
                }
            });
            mConfirmDialog.setPositiveButton(2131230824, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling also runs the cancel listener above, which clears mConfirmDialog.
                    mConfirmDialog.cancel();
                }
            });
            mConfirmDialog.setNegativeButton(2131230867, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no message at that position the button does nothing and the dialog
                    // stays open.
                    if (msg != null) {
                        if (getPresenter() != null)
                            getPresenter().removeMessageByMsgID(position, msg.getId());
                        mConfirmDialog.cancel();
                    }
                }
            });
            mConfirmDialog.show();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page on every resume; with page still at 0 this is the first page.
        if (getPresenter() != null && mContactBean != null) getPresenter().getMessageListByUserId(page,mContactBean.getUserId());
        // On the first resume the flag is false and is only set to true; every later resume
        // re-sorts the list through refreshMainUI.
        if (fristRefresh) {
            refreshMainUI();
        } else {
            fristRefresh = true;
        }
    }

    @Override
    public void receiptMessageResult(int status) {

    }

    @Override
    public void refreshMainUI() {
        if (mMsgGroupAdapter != null) {
            mMsgGroupAdapter.sortMessages();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void removeMessageResult(boolean erro, int position) {
        // When erro is true, the row at the reported position is dropped from the adapter;
        // otherwise only a message is shown.
        if (erro) {
            toast(2131231080);
            if (mMsgGroupAdapter != null) {
                mMsgGroupAdapter.removeMessage(position);
            }
        } else {
            toast(2131231079);
        }
    }

    @Override
    public void setMessageList(List<MessageBean> msgList) {
        if(msgList != null)
        {
            // A full page of 20 means more may follow: 20 items set isMore true, while 13 set it
            // false and the next onLoadMore only ends loading.
            this.isMore = msgList.size() == 20;
            // Appends to the adapter's list; the adapter exists only if initView found a stored
            // contact.
            mMsgGroupAdapter.addMessages(msgList);
        }

    }

    @Override
    public void toolbacCallback(int id) {
        super.toolbacCallback(id);
        // Only this toolbar item opens InformPublishActivity; other ids are left to the base
        // class.
        if(id == 2131690186){
            startActivity(new Intent(this,InformPublishActivity.class));
        }
    }
}
