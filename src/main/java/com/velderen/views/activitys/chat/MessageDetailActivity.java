/*
 * Shows one message picked from a message list carried in the intent: sender, time, HTML body, a
 * receiver or team line chosen by message type, and a list of attachments parsed from a JSON
 * string. initView binds the views, reads the intent and may finish when no message is found,
 * fills the form, then sets the toolbar title, which for some types is taken from the attachment
 * adapter. The next button starts this activity with position plus one and the same list, and
 * onNewIntent repeats the read, form and title steps for a delivered intent. Attachment and team
 * clicks go to the presenter, which answers through coursewareResult and groupUsersResult.
 */
package com.velderen.views.activitys.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DateUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.edu.viewlibrary.utils.NetUtils;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.TextImageView;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.GroupCrewBean;
import com.velderen.beans.MessageAttachmentBean;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.presenter.MessageDetailPresenter;
import com.velderen.mvp.presenter.impl.MessageDetailPresenterImpl;
import com.velderen.mvp.views.MessageDetailView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.adapters.AttachmentAdapter;
import com.velderen.views.custom_view.LoadingView;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.dialog.GroupUserDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * MessageDetailActivity
 * 消息详情
 */

@MvpClass(mvpClass = MessageDetailPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968624)
public class MessageDetailActivity extends ToolbarActivity<MessageDetailPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener,
        MessageDetailView {

    @Bind(R.id.detail_title)
    TextImageView mDetailTitle;
    @Bind(R.id.text_receive_person)
    TextImageView mTextReceivePerson;
    @Bind(R.id.text_team)
    TextView mTextTeam;
    @Bind(R.id.inform_date)
    TextView mInformDate;
    @Bind(R.id.text_body)
    TextView mTextBody;
    @Bind(R.id.attachment_view)
    ListView mAttachmentView;
    @Bind(R.id.next)
    TextView next;

    /**
     * The message on screen. It is set by getMsgIntent from the list entry at position; initForm,
     * onClick and groupUsersResult dereference it.
     */
    private MessageBean mMsgPojo;
    /**
     * Rebuilt by initForm for each message and set to null when the message has no attachment
     * string. initParam reads it for the title and onItemClick reads its rows.
     */
    private AttachmentAdapter mAttachAdapter;
    /**
     * Created on the first showWaitingDialog and reused after that.
     */
    private LoadingDialog mLoading;
    /**
     * Created on the first courseware result of resource type 0 or 1.
     */
    private CheckCourseHelper mCourseHelper;
    private GroupUserDialog mGroupUserDialog;

    /**
     * Index into messageBeanList. It is 0 when the intent has no position_key, and the next button
     * opens position plus one.
     */
    private int position = 0;//当前消息在列表中的位置
    /**
     * The whole list travels with each next intent, so every instance can step further through it.
     */
    private List<MessageBean> messageBeanList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView read the message before the presenter was made: its receipt is sent now
        if (getPresenter() != null && mMsgPojo != null) getPresenter().receiptMessageByUsmId(mMsgPojo.getUsmID());
    }
    @Override
    protected int getTitleID() {
        // No title resource is given here; initParam sets the toolbar title text itself.
        return 0;
    }

    @Override
    protected void initView() {
        // Views must be bound before initForm writes to them.
        ButterKnife.bind(this);

        // Reads the intent first; when no message is found, initParam has already called finish,
        // so the form is not filled.
        initParam();
        if (mMsgPojo == null) return;
        initForm();
        initParam();
    }

    @Override
    public void netChanged(boolean isAvailable) {

    }

    /**
     * 获取意图参数
     *
     */
    private void getMsgIntent() {
        // Reads extras from getIntent, which onNewIntent replaces, so the values belong to the
        // newest intent.
        position = getIntent().getExtras().getInt("position_key", 0);
        messageBeanList = getIntent().getExtras().getParcelableArrayList(MessageBean.class.getName());

        // mMsgPojo changes only for a non-empty list, and position must lie inside it. Example: a
        // list of 3 with position 2 selects the third message.
        if (messageBeanList!=null&&messageBeanList.size()>0) {
            mMsgPojo = messageBeanList.get(position);
        }
        //发送通知服务器已经阅读该消息是否阅读
        if (getPresenter() != null) getPresenter().receiptMessageByUsmId(mMsgPojo.getUsmID());
    }

    @Override
    public void releaseView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getMsgIntent would go on reading the extras of the intent that first
        // created the activity.
        this.setIntent(intent);

        // Same order as initView: the form builds mAttachAdapter before initParam reads it for the
        // title.
        getMsgIntent();
        initForm();
        initParam();
    }

    private void initForm() {
        //添加文本域滚动
        mTextBody.setMovementMethod(ScrollingMovementMethod.getInstance());

        //发送者名称和发送时间
        mDetailTitle.setText(ResUtils.getString(2131231077, mMsgPojo.getFromUser().getUserName()));
        // createTime is kept as a string and must hold a decimal long, or Long.parseLong throws
        // NumberFormatException.
        mInformDate.setText(DateUtils.formatTime(Long.parseLong(mMsgPojo.getCreateTime())));

        //发送消息内容
        mTextBody.setText(Html.fromHtml(mMsgPojo.getDesc()));
        // Tapping next is handled in onClick.
        next.setOnClickListener(this);
        //根据消息类型动态加载文字图标类型
        switch (mMsgPojo.getType()) {
            case 1:
            case 3:
                mTextReceivePerson.setVisibility(View.VISIBLE);
                //区分接收者是否为群
                if (mMsgPojo.getToUser().getType() == 13) {
                    mTextTeam.setVisibility(View.VISIBLE);
                    mTextTeam.setOnClickListener(this);
                } else {
                    mTextTeam.setVisibility(View.GONE);
                }
                // 接收者用户名
                mTextReceivePerson.setText(ResUtils.getString(2131231078, mMsgPojo.getToUser().getUserName()));
                break;
            case 2:
                mTextReceivePerson.setVisibility(View.GONE);
                mTextTeam.setVisibility(View.GONE);
                break;
            case 4:
                mTextReceivePerson.setVisibility(View.VISIBLE);
                mTextReceivePerson.setText(ResUtils.getString(2131231078, mMsgPojo.getToUser().getUserName()));
                mTextTeam.setVisibility(View.GONE);
                break;
            default:
                mTextReceivePerson.setVisibility(View.GONE);
                mTextTeam.setVisibility(View.GONE);
                break;
        }
        // The attachment is a JSON array string. When it is empty, the item listener and
        // mAttachAdapter are cleared.
        String resAttach = mMsgPojo.getAttachment();
        //转换附件对象
        try {
            Gson gson = new Gson();
            // TypeToken carries the generic List type to Gson, so each array element becomes a
            // MessageAttachmentBean.
            if (!TextUtils.isEmpty(resAttach)) {
                mAttachmentView.setOnItemClickListener(this);
                List<MessageAttachmentBean> attachments = gson.fromJson(resAttach, new TypeToken<List<MessageAttachmentBean>>() {
                }.getType());
                mAttachAdapter = new AttachmentAdapter(this, attachments);
                mAttachmentView.setAdapter(mAttachAdapter);
            } else {
                mAttachAdapter = null;
                mAttachmentView.setAdapter(null);
                mAttachmentView.setOnItemClickListener(null);
            }
        } catch (Exception e) {
            // A parse failure is only logged, so the screen still shows the rest of the message.
            EduLog.log("log", "data convert error! " + e);
        }
    }

    /**
     * 初始化页面参数
     */
    private void initParam() {
        // Re-reads the extras on each call, so both calls from initView pick the same message.
        getMsgIntent();
        // With no message to show, for example when the list is missing or empty, the activity
        // closes.
        if (mMsgPojo == null) {
            finish();
            return;
        }

        // Stays null for types outside 0 to 4 and for types 1 and 3 with no attachments, and is
        // passed to the toolbar as is.
        String modename = null;

        switch (mMsgPojo.getType()) {
            case 0:
                modename = mMsgPojo.getTitle();
                break;
            // For types 1 and 3 the title is the first attachment's resource name. This needs
            // mAttachAdapter, which initForm builds, so initView runs initParam again after
            // initForm.
            case 1:
            case 3:
                // Example: a type 3 message whose attachment array holds two items gets the first
                // item's resource name as its title.
                if (mAttachAdapter != null && mAttachAdapter.getCount() > 0) {
                    modename = mAttachAdapter.getItem(0).getResourceName();
                }
                break;
            case 2:
                modename = mMsgPojo.getTitle();
                break;
            case 4:
                modename = mMsgPojo.getTitle();
                break;
        }
        // 设置标题栏
        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, modename, new int[]{
                2130837607
        });
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.text_team:
                // Without a network, a toast is shown and no request is made.
                if (!NetUtils.isNetworkAvailable(this)) {
                    toast(2131231102);
                    return;
                }
                // Requests the members of the receiver's id; the answer comes back in
                // groupUsersResult.
                if (getPresenter() != null) getPresenter().reqGroupUserList(mMsgPojo.getToUser().getUserId());
                break;
            case R.id.next:
                // Example: position 2 in a list of size 3 gives i = 3, which reaches the size, so
                // a toast is shown and nothing opens.
                int i=position+1;
                if (messageBeanList!=null&&i>=messageBeanList.size()) {
                    toast(2131231302);
                    return;
                }
                Intent intent=new Intent(this,MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position_key", i);
                // The cast holds for a list read by getParcelableArrayList, which returns an
                // ArrayList.
                bundle.putParcelableArrayList(MessageBean.class.getName(), (ArrayList<? extends Parcelable>) messageBeanList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Outstanding requests are cancelled before the activity is torn down, so their results do
        // not reach a destroyed view.
        if (getPresenter() != null) getPresenter().cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here position is the clicked row in the attachment list; the parameter hides the
        // message-list field.
        MessageAttachmentBean bean = mAttachAdapter.getItem(position);
        // The presenter looks up the courseware by resource id and type and answers in
        // coursewareResult.
        if (getPresenter() != null) getPresenter().getCoursewareByResIDAndResType(bean.getResourceId(), bean.getResourceType());
    }

    @Override
    public void showWaitingDialog() {
        // The dialog is built once; its dismiss listener does nothing.
        if (null == mLoading) {
            mLoading = new LoadingDialog(this, 2131361993);
            mLoading.setMessage(2131230882);
            mLoading.setDismissListener(new LoadingView.LoadingViewDismiss() {
                @Override
                public void onDismiss() {

                }
            });
        }
        mLoading.startLoading();
    }

    @Override
    public void hideWaitingDialog() {
        // Does nothing when no dialog was ever shown.
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    public void coursewareResult(CoursewareBean result) {
        // A null result means no courseware was found, and only a toast is shown.
        if (result == null) {
            toast(2131230879);
        } else {
            // Resource types 0 and 1 go to CheckCourseHelper; every other type opens
            // CloudVideoActivity with the bean under msg_bean.
            if (result.getResourceType() == 0 || result.getResourceType() == 1) {
                if (mCourseHelper == null) {
                    mCourseHelper = new CheckCourseHelper(this);
                }
                mCourseHelper.onPlayCourseListener(result);
            } else { // 云资源执行跳转
                Intent intent = new Intent();
                intent.setClass(this, CloudVideoActivity.class);
                intent.putExtra("msg_bean", result);
                startActivity(intent);
            }
        }
    }

    @Override
    public void groupUsersResult(List<GroupCrewBean> users) {
        // The dialog is built once; its title and users are set on every result.
        if (mGroupUserDialog == null) {
            mGroupUserDialog = new GroupUserDialog(this);
        }
        // The dialog title is the receiver's name from the message on screen.
        mGroupUserDialog.setTitle(mMsgPojo.getToUser().getUserName());
        mGroupUserDialog.setUsers(users);
        mGroupUserDialog.show();
    }
}
