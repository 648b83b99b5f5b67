/*
 * Shows one album: it reads the album id and name from the launching intent, asks the presenter
 * for the album's resources, and, when albumList delivers them, requests the album's comments and
 * builds one card per non-empty resource group with a clickable row per item. Comments sit in a
 * recycler view with pull refresh turned off. Tapping the comment button shows the send bar and
 * keyboard, a sent message goes to the presenter, and a successful coursewareComment result
 * appends it. A global layout listener infers the keyboard height from the window's visible frame
 * and shows the send bar only while the keyboard is up.
 */
package com.velderen.views.activitys.course;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.NestRefreshLayout;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.RecommendBean;
import com.velderen.mvp.presenter.AlbumDetailPresenter;
import com.velderen.mvp.presenter.impl.AlbumDetailPresenterImpl;
import com.velderen.mvp.views.AlbumDetailView;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.KeyboardUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.adapters.CoursewareCommentAdapter;
import com.velderen.views.custom_view.EduSendMsgView;
import com.velderen.views.custom_view.Toolbar;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = AlbumDetailPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_album_detail_layout)
public class AlbumDetailActivity extends ToolbarActivity<AlbumDetailPresenter>
                            implements View.OnClickListener, AlbumDetailView, EduSendMsgView.OnSendMsgListener {

    /**
     * Message input bar; the layout listener hides it whenever the measured keyboard height
     * returns to 0.
     */
    @Bind(R.id.sendMsgView)
    EduSendMsgView mSmvView;
    @Bind(R.id.send_comment)
    TextView sendComment;
    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.root_refresh_view)
    NestRefreshLayout mRootRefreshView;
    @Bind(R.id.album_list)
    LinearLayout mAlbumListView;
    @Bind(R.id.recycler_view)
    EduRecyclerView mRecyclerView;
    private CoursewareCommentAdapter mCommentAdapter;
    private String albumId;
    private String albumName;
    private int screenHeight = 0;// 屏幕高度
    private int keyHeight = 0; // 软件盘弹起后所占高度
    // 当前键盘高度
    int mKeyBoradHeight = 0;
    // 首次获得的可视区域底部，作为界面的高度
    int mScreenFreeHeight = 0;

    //列表数据高亮显示时候保存View
    private List<View> mItemView;

    CheckCourseHelper mCourseHelper;


    @Override
    protected void initView() {

        // Must run before any bound field below is touched, or they are still null.
        ButterKnife.bind(this);

        mItemView = new ArrayList<View>();

        //接收传过来的参数
        albumId = getIntent().getStringExtra("album_id");
        albumName = getIntent().getStringExtra("album_name");

        mToolbar.setMode(Toolbar.ToolBarMode.LeftBack, albumName, new int[]{R.drawable.download});
        mToolbar.setToolbarThemeMode(Toolbar.THEME_LIGHT);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        // A third of the display height, e.g. 1920 px gives 640 px.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        mSmvView.setMsgAddVisibility(false);
        mSmvView.setMsgIconVisibility(false);
        mSmvView.setMsgVoiceVisibility(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setCanPullDown(false); //是否可以下拉刷新
        mRecyclerView.setCanPullUp(false);  //是否可以上拉刷新
        // Starts with no data; coursewareCommentListResult fills it later.
        mCommentAdapter = new CoursewareCommentAdapter(this, null);
        mRecyclerView.setAdapter(mCommentAdapter);  //添加适配器

        mRootRefreshView.setPullRefreshEnable(false);
        mRootRefreshView.setPullLoadEnable(false);

        if(mCourseHelper == null)
            mCourseHelper = new CheckCourseHelper(this);


        sendComment.setOnClickListener(this);
        mSmvView.setOnSendMsgListener(this);


        // 监听键盘隐藏与显示的状态
        View decorView = getWindow().getDecorView();
        View contentView = findViewById(android.R.id.content);

        // The listener closes over decorView and the two keyboard fields, so it runs on every
        // layout pass of the window.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));


    }

    /**
     * @param decorView 根布局，用于获取当前界面可视部分
     * @param contentView 内容布局
     * @return 根据键盘高度移动并显示或隐藏编辑控件的监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        // Keyboard height is the first-seen visible bottom minus the current one. E.g. baseline
        // 1800, keyboard opens with bottom 1000: height 800 differs from the stored 0, so the bar
        // is shown (and on old APIs slid from 0 to -800). When bottom returns to 1800 the height
        // is 0, and the bar slides back and is hidden.
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(r);
                //保存首次获得的值，作为界面的高度
                if(mScreenFreeHeight == 0)
                    mScreenFreeHeight = r.bottom;

                //获取屏幕的高度
                int screenHeight = mScreenFreeHeight;
                //获取键盘高度
                int keyboardHeight = screenHeight - r.bottom;

                // Only a change in height does anything, so ordinary layout passes leave the bar
                // alone.
                if (mKeyBoradHeight != keyboardHeight) {
                    if(mSmvView != null) {
                        // On API level 19 and lower the bar is moved by hand to follow the
                        // keyboard; newer levels only toggle visibility.
                        if (Build.VERSION.SDK_INT <= 19) { // lower api
                            //使编辑控件在动画中随键盘移动相同的高度
                            ObjectAnimator animator = ObjectAnimator.ofFloat(mSmvView, "translationY", -mKeyBoradHeight, -keyboardHeight);
                            animator.setDuration(100);
                            animator.start();
                        }
                        //保存键盘当前高度
                        mKeyBoradHeight = keyboardHeight;
                        if (keyboardHeight == 0) {
                            //隐藏编辑控件
                            mSmvView.setVisibility(View.GONE);
                        }else{
                            mSmvView.setVisibility(View.VISIBLE);
                        }
                    }
                }


            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // albumId is read after super.onCreate, so the request carries it only if initView has run
        // by then.
        super.onCreate(savedInstanceState);

        if (getPresenter() != null) {
            getPresenter().reqAlbumList(albumId);
        }

    }

    @Override
    public void refreshView() {

    }
    @Override
    public void releaseView() {
    }

    @Override
    public void albumList(RecommendBean recommendBean) {

        // The comment request goes out whether or not recommendBean is null. createTime "-1" and
        // resource type 6 are sent as is; 6 is also the type onSendMsgListener passes to
        // commentAlbum.
        if (getPresenter() != null) {
            JSONParams params = new JSONParams();
            params.put("resourceId", albumId);
            params.put("resourceType", 6);
            params.put("createTime","-1");
            getPresenter().reqAlbumCommentList(params);
        }

        if (recommendBean == null) {
            toast(R.string.repeat_detail_null);
        }else{

            //清空所有View
            mAlbumListView.removeAllViews();

            // Cards are added in the order video (3), audio (2), word (1), picture (0); a null or
            // empty group gets no card.
            if(recommendBean.getYkInfo() != null && recommendBean.getYkInfo().size() > 0)
                mAlbumListView.addView(createCardView(recommendBean.getYkInfo(),3));
            if(recommendBean.getWkInfo() != null && recommendBean.getWkInfo().size() > 0)
                mAlbumListView.addView(createCardView(recommendBean.getWkInfo(),2));
            if(recommendBean.getDocInfo() != null && recommendBean.getDocInfo().size() > 0)
                mAlbumListView.addView(createCardView(recommendBean.getDocInfo(),1));
            if(recommendBean.getPicInfo() != null && recommendBean.getPicInfo().size() > 0)
                mAlbumListView.addView(createCardView(recommendBean.getPicInfo(),0));



        }

    }


    @Override
    public void coursewareCommentListResult(List<CoursewareCommentBean> commentBeans) {
        if (mCommentAdapter != null) {
            // Replaces the adapter's whole list with the delivered comments.
            mCommentAdapter.setData(commentBeans);
        }
    }


    public void coursewareDetailResult(CoursewareBean coursewareBean) {

    }


    @Override
    public void coursewareComment(int code, CoursewareCommentBean coursewareCommentBean) {
        // Code 0 is success: the new comment is appended locally instead of reloading the list;
        // any other code only shows an error toast.
        if (code == 0) {
            commentScoreResult(false);
            mCommentAdapter.addComment(coursewareCommentBean);
        } else {
            toast(R.string.common_submit_error);
        }
    }

    @Override
    public void commentScoreResult(boolean coursewareBean) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_comment:
                // Shows the bar before the keyboard opens; the layout listener then keeps it
                // visible while the keyboard height is nonzero.
                mSmvView.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(this, mSmvView.getEditText());
                break;
        }
    }

    @Override
    public void onSendMsgListener(String msg) {
        // The keyboard is hidden even when nothing is sent, which also lets the layout listener
        // hide the bar.
        KeyboardUtils.hideKeyboard(this, mSmvView.getEditText());

        // TextUtils.isEmpty is true for both null and "", so blank messages are dropped.
        if(!TextUtils.isEmpty(msg) && getPresenter() != null){
            CoursewareCommentBean mCommentBean = new CoursewareCommentBean();
            mCommentBean.setEvaluteContent(msg);
            mCommentBean.setScore(0);
            // Send time is the current epoch time in milliseconds as a string, and score is fixed
            // at 0 for album comments.
            mCommentBean.setEvaluteTime(String.valueOf(System.currentTimeMillis()));
            mCommentBean.setResourceId(albumId);

            // 通知presenter保存数据，发送请求
            getPresenter().commentAlbum(6, mCommentBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断来自什么地方
        if (requestCode == 10 && resultCode == 100) {

            Bundle bundle = data.getExtras();
            CoursewareBean mCoursewareBean = bundle.getParcelable("intent_cour");
            // Every stored row whose tag equals the returned resource id is updated, so duplicate
            // rows for one resource all change.
            for(View view:mItemView){
                if(view.getTag().equals(mCoursewareBean.getResourceId())){
                    TextView kickCountView = (TextView )view.findViewById(R.id.aist_kick_count);
                    // Shows the returned count plus one, e.g. 4 becomes 5, then highlights the
                    // number.
                    String kickString = String.format(getResources().getString(R.string.item_overall_kick_times), String.valueOf(mCoursewareBean.getKickCount() + 1));
                    Integer color = getResources().getColor(R.color.red_FF4545);
                    AnimUtils.highlightBeforeTimesMark(kickString, color, kickCountView);
                }
            }

        }
    }



    @Override
    public void netChanged(boolean isNetWorkConnected) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * type picks the title: 0 picture, 1 word, 2 audio, 3 video; any other value leaves the
     * layout's default title.
     */
    private View createCardView(final List<CoursewareBean> data,int type) {

        View cardView = LayoutInflater.from(this).inflate(R.layout.activity_album_list_card, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);

        TextView cardTitle = (TextView)cardView.findViewById(R.id.icl_title);
        LinearLayout cardList = (LinearLayout)cardView.findViewById(R.id.icl_list);

        switch (type){
            case 0:
                cardTitle.setText(R.string.picture);
                break;
            case 1:
                cardTitle.setText(R.string.word);
                break;
            case 2:
                cardTitle.setText(R.string.audio);
                break;
            case 3:
                cardTitle.setText(R.string.video);
                break;
        }

        // One row per item, in list order; each row is also recorded in mItemView by
        // createCourseView.
        for(CoursewareBean item:data){

            cardList.addView(createCourseView(item));
        }
        return cardView;
    }


    /**
     * Builds one clickable row and registers it in mItemView under its resource id before filling
     * in the text.
     */
    private View createCourseView(final CoursewareBean data) {
        View courseView = LayoutInflater.from(this).inflate(R.layout.item_course, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.id2px(this, R.dimen.course_item_height));
        // setMargins takes pixels, so this is a 2 px gap above each row.
        params.setMargins(0, 2, 0, 0);
        courseView.setTag(data.getResourceId());
        mItemView.add(courseView);
        courseView.setLayoutParams(params);
        ImageView aistCourseIcon = (ImageView) courseView.findViewById(R.id.aist_icon);
        TextView aistTitle = (TextView) courseView.findViewById(R.id.aist_title);
        TextView aistTeacherName = (TextView) courseView.findViewById(R.id.aist_teacher_name);
        TextView aistMinutesCount = (TextView) courseView.findViewById(R.id.aist_minutes_count);
        final TextView kickCountView = (TextView)courseView.findViewById(R.id.aist_kick_count);
        TextView typeView = (TextView)courseView.findViewById(R.id.aist_type);

        courseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null) {
                    // On click, checkCourse handles the item; when it reports details, the row's
                    // kick count is redrawn from them.
                    mCourseHelper.checkCourse(data, new CheckCourseHelper.CourseDetaliListener() {
                        @Override
                        public void onCourseDetail(CoursewareBean coursewareBean) {
                            Integer kickCount = coursewareBean.getKickCount();
                            // Only resource types 0 and 1 add one to the shown count, e.g. 7 shows
                            // as 8 for type 1 but stays 7 for type 2.
                            if(coursewareBean.getResourceType() == 0 || coursewareBean.getResourceType() ==1 ){
                                kickCount++;
                            }
                            String kickString = String.format(getResources().getString(R.string.item_overall_kick_times), String.valueOf(kickCount));
                            Integer color = getResources().getColor(R.color.red_FF4545);
                            AnimUtils.highlightBeforeTimesMark(kickString, color, kickCountView);
                        }
                    });
                }
            }
        });

        // 将图片设置到imageView上
        Glide.with(this).load(PrefUtils.getServerAddress() + data.getCover())
                .placeholder(R.mipmap.icon_moren)
                .crossFade()
                .into(aistCourseIcon);

        aistTitle.setText(data.getResourceName());

        // The minutes label is filled from the bean's score value.
        String minuteCount = String.format(getResources().getString(R.string.item_overall_minutes), String.valueOf(data.getScore()));
        Integer color = getResources().getColor(R.color.red_FF4545);
        AnimUtils.highlightBeforeMinuteMark(minuteCount, color, aistMinutesCount);
        aistTeacherName.setText(data.getTeaName());

        String kickCount = String.format(getResources().getString(R.string.item_overall_kick_times), String.valueOf(data.getKickCount()));
        color = getResources().getColor(R.color.red_FF4545);
        AnimUtils.highlightBeforeTimesMark(kickCount, color, kickCountView);

        // Row labels differ from card titles: 1 word, 0 classroom, 2 audio, and any other type
        // video.
        if(data.getResourceType() == 1){
            typeView.setText(getResources().getString(R.string.word));
        }else if(data.getResourceType() == 0){
            typeView.setText(getResources().getString(R.string.classroom));
        }else if(data.getResourceType() == 2){
            typeView.setText(getResources().getString(R.string.audio));
        }else{
            typeView.setText(getResources().getString(R.string.video));
        }

        return courseView;
    }



}
