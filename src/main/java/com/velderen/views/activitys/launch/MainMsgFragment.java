/*
 * Shows the list of recent conversations with a search header, pull-down refresh and a swipe-out
 * delete item per row, and passes list changes on to the host screen. The presenter does the data
 * work: initCreate runs when the activity is created and on each pull refresh, and onResume is
 * forwarded to it. Results come back through setContactlist or refreshUserInterface, which update
 * the adapter and then the host MainView. Incoming chat messages reach onChatListener through the
 * shared MessageManager, which this fragment joins in initData and leaves in onDestroyView.
 * Tapping a row opens the chat screen, and tapping the header opens message search.
 */
package com.velderen.views.activitys.launch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter.OnItemClickListener;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.swipe.Closeable;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh.OnRefreshListener;
import com.edu.viewlibrary.view.swipe.OnSwipeMenuItemClickListener;
import com.edu.viewlibrary.view.swipe.SwipeMenu;
import com.edu.viewlibrary.view.swipe.SwipeMenuCreator;
import com.edu.viewlibrary.view.swipe.SwipeMenuItem;
import com.edu.viewlibrary.view.swipe.SwipeMenuRecyclerView;
import com.velderen.R;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.presenter.MessagePresenter;
import com.velderen.mvp.presenter.impl.MessagePresenterImpl;
import com.velderen.mvp.views.MainView;
import com.velderen.mvp.views.MessageView;
import com.velderen.service.PreserverService;
import com.velderen.views.activitys.chat.ChatActivity;
import com.velderen.views.activitys.chat.MessageManager;
import com.velderen.views.activitys.chat.MessageSearchActivity;
import com.velderen.views.activitys.chat.OnChatListener;
import com.velderen.views.adapters.MessageAdapter;
import com.velderen.views.custom_view.dialog.ConfirmDialog;

import java.util.List;

/**
 * 消息fragment
 */
@MvpClass(mvpClass = MessagePresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.mainmsg_fragment)
public class MainMsgFragment extends BasicFragment<MessagePresenter> implements View.OnClickListener,
        OnItemClickListener, OnRefreshListener, MessageView, OnChatListener {

    private EduRecyclerView mRecyclerView;//列表
    MessageAdapter mLatelyMsgAdapter;//最近消息的选项adapter
    private View searchView;//搜索栏头部

    RelativeLayout mSearchRoot;//搜索栏根布局
    private GestureDetector gestureDetector;//手势检测

    private MessageManager messageManager;//消息的监听

    private MainView mMainView;
    /**
     * Label of the swipe delete item, and also the text whose measured width sets the menu width.
     */
    private String mSideText;

    /**
     * Sizes for the swipe delete item, computed once in initData before any row's menu is built.
     */
    int menuWidthSize, menuHeightSize, menuTextSize;

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    public void releaseView() {

    }

    @Override
    protected void initData() {
        mSideText = getString(R.string.delete);
        // Inflated with no parent: its root, rlSearchRoot, becomes the list header.
        searchView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search, null);
        gestureDetector = new GestureDetector(getActivity(), onGestureListener);
        // Height in px, so each delete item is as tall as an item_height row.
        menuHeightSize = DensityUtils.id2px(getContext(), R.dimen.item_height);
        // Width is twice the measured width of the delete label at text_view_size, so a 40 px
        // label gives an 80 px item and leaves room around the text.
        menuWidthSize = (int) (2 * DensityUtils.calculateTextWidth(getResources().getDimension(R.dimen.text_view_size),
                mSideText));
        // The dimension is read in px and converted to sp for the menu item's text size.
        menuTextSize = DensityUtils.px2sp(getContext(), getResources().getDimension(R.dimen.text_view_size));

        mRecyclerView = (EduRecyclerView) mFragmentView.findViewById(R.id.rvMsg);//查找id
        // Looked up in the inflated search layout, not in the fragment view.
        mSearchRoot = (RelativeLayout) searchView.findViewById(R.id.rlSearchRoot);//查找查询根布局的id

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The swipe menu creator and its click listener go on the inner SwipeMenuRecyclerView that
        // EduRecyclerView wraps.
        SwipeMenuRecyclerView recyclerView = mRecyclerView.getRecyclerView();
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setHasFixedSize(true);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        mSearchRoot.setOnClickListener(this);

        mLatelyMsgAdapter = new MessageAdapter(getContext());
        mRecyclerView.setAdapter(mLatelyMsgAdapter);
        // Only pull-down refresh is enabled, and it is handled by onRefresh.
        mRecyclerView.setCanPullUp(false);
        mRecyclerView.setOnRefreshListener(this);

        mLatelyMsgAdapter.setOnItemClickListener(this);

        mLatelyMsgAdapter.setHeaderView(mSearchRoot);

        // The manager comes from the service and may be null, in which case this fragment gets no
        // chat messages; onDestroyView removes the listener under the same check.
        messageManager = PreserverService.getMessageManager();
        if (messageManager != null) {
            messageManager.addChatListener(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != getPresenter()) {
            getPresenter().onResume();
        }
    }

    /**
     * 确认删除消息的对话框
     */
    public void msgEmpty() {
        // A dialog is built and shown only when none is held; cancel() fires the cancel listener,
        // which clears the field, so repeated calls while one is open do nothing.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(getActivity(),
                    R.style.eduDialog);
            mConfirmDialog.setTitle(R.string.confim_delete_msg);
            mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mConfirmDialog = null;
                }
            });
            // The positive button carries the cancel label and only closes the dialog.
            mConfirmDialog.setPositiveButton(R.string.common_dialog_cancel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mConfirmDialog.cancel();
                        }
                    });
            // The negative button carries the ok label; it asks the presenter to delete messages
            // and then closes the dialog.
            mConfirmDialog.setNegativeButton(R.string.common_dialog_ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getPresenter() != null) {
                                getPresenter().deleteMessage();
                            }
                            mConfirmDialog.cancel();
                        }
                    });
            mConfirmDialog.show();
        }
    }

    ConfirmDialog mConfirmDialog;

    @Override
    public void refreshView() {

    }

    @Override
    public void refreshUserInterface() {
        // Redraws the list first, then lets the host update its own display.
        mLatelyMsgAdapter.refresh();
        if (mMainView != null) {
            mMainView.refreshUserInterface();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregister before the view goes away so the shared MessageManager stops calling into
        // this fragment, then let the presenter clean up.
        if (messageManager != null) {
            messageManager.removeChatListener(this);
        }
        if (null != getPresenter()) {
            getPresenter().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load of the contact list; onRefresh repeats the same call.
        if (null != getPresenter()) {
            getPresenter().initCreate();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MainView, or this cast throws ClassCastException on
        // attach.
        mMainView = (MainView) context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSearchRoot:
                Intent intent = new Intent(getActivity(), MessageSearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChatListener(MessageBean messageBean, boolean send) {
        if (null != getPresenter()) {
            // Sent and received messages are both forwarded; the send flag is not used.
            getPresenter().addMessage(messageBean);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter maps the clicked position to a contact, whose user id and type identify the
        // chat to open.
        ContactBean contactBean = mLatelyMsgAdapter.getContact(position);

        Intent intent = new Intent(getContext(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", contactBean.getUserId());
        bundle.putInt("receive_type", contactBean.getType());

        intent.putExtras(bundle);
        startActivity(intent);//最近聊天的界面
    }

    @Override
    public void onRefresh() {
        if (null != getPresenter()) {
            getPresenter().initCreate();
        }
        // finishRefresh runs as soon as initCreate returns, so the indicator stops without waiting
        // for a later setContactlist callback.
        mRecyclerView.finishRefresh();
    }

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A fling with a missing start or end event changes nothing but is still consumed.
            if (e2 == null || e1 == null) {
            } else {
                // A positive disY means the finger moved down: from y 300 to y 420 gives 120 and
                // shows the search bar, a negative value hides it, and zero leaves it as is.
                float disY = e2.getY() - e1.getY();
                if (disY > 0) {
                    //往下
                    if (mSearchRoot.getVisibility() == View.GONE) {
                        mSearchRoot.setVisibility(View.VISIBLE);
                    }
                } else if (disY < 0) {
                    //往上

                    if (mSearchRoot.getVisibility() == View.VISIBLE) {
                        mSearchRoot.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        }
    };

    /**
     * 菜单创建实例
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 添加右侧的删除菜单
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext()).setBackground(R.mipmap.delete)
                    .setText(getString(R.string.delete))
                    .setTextColor(Color.WHITE).setTextSize(menuTextSize).setWidth(menuWidthSize).setHeight(menuHeightSize);
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };
    //菜单选项点击监听器
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable menuBridge, int adapterPosition, int menuPosition, int direction) {
            // 先关闭菜单
            menuBridge.closeMenu();
            // 删除该联系人
            if (direction == -1 && menuPosition == 0 && menuPosition == 0) {
                getPresenter().removeLatelyContact(mLatelyMsgAdapter.getItemWithIndex(adapterPosition));
            }
        }
    };

    @Override
    public void setContactlist(List<ContactBean> contactList) {
        // Replaces the list contents, then asks the host to refresh its own interface.
        mLatelyMsgAdapter.setData(contactList);
        if (mMainView != null) {
            mMainView.refreshUserInterface();
        }
    }


}
