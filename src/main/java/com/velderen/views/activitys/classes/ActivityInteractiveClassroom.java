/*
 * Runs a live classroom video screen with remote and local video frames, a bottom toolbar that
 * hides itself, a VR mode driven by sensor angles, zoom and drag panning, and drawing over video.
 * Button taps and lifecycle steps go to the presenter from getPresenter(), which may be null. The
 * presenter calls back through the InterClsRoomView methods to change icons, dialogs, the user
 * list, subtitles and the preview size. onCreate must bind views in initView before presenter init
 * and before listeners are registered; it then creates the VRControlManager, which from then on
 * receives all of the activity's touch events. Zoom, pan offsets and angles are kept in fields
 * that are shared by the VR callbacks and touchEventListener. The new values are pushed to the
 * EngineAgent singleton.
 */
package com.velderen.views.activitys.classes;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralberex.engine.AnyvEngine;
import com.ralberex.utils.EngineAgent;
import com.ralberex.utils.RoomUser;
import com.beautyfilter.filter.resource.FilterHelper;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.R;
import com.velderen.beans.SubtitleParam;
import com.velderen.mvp.presenter.InterClsRoomPresenter;
import com.velderen.mvp.presenter.impl.InterClsRoomPresenterImpl;
import com.velderen.mvp.views.InterClsRoomView;
import com.velderen.utils.AudioUtils;
import com.velderen.utils.MathUtils;
import com.velderen.views.adapters.InterClsRoomUserAdapter;
import com.velderen.views.adapters.PreviewFilterAdapter;
import com.velderen.views.adapters.ToolColorAdapter;
import com.velderen.views.custom_view.CameraLayoutView;
import com.velderen.views.custom_view.TextSurfaceView;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.velderen.views.utils.PermissionHelper;
import com.simope.simopecontrol.VRControlManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.webrtc.videoengine.ViESurfaceRenderer;

@MvpClass(mvpClass = InterClsRoomPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_interactive_classroom)
public class ActivityInteractiveClassroom extends BasicActivity<InterClsRoomPresenter>
        implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener,InterClsRoomView,VRControlManager.OnEulerAngleChangeListener {

    /**
     * These fields are assigned by ActivityInteractiveClassroom$$ViewBinder when
     * ButterKnife.bind(this) runs in initView. They are null before that point, which is why they
     * are not private.
     */
    @Bind(R.id.remote_video_view)
    FrameLayout mRemoteVideoView;
    @Bind(R.id.local_video_view)
    FrameLayout mLocalVideo;
    @Bind(R.id.layout_camera)
    CameraLayoutView mCameraLayout;
    @Bind(R.id.iv_camera_switch)
    ImageView mCameraSwitch;

    @Bind(R.id.tv_video)
    TextView mVideo;
    @Bind(R.id.tv_audio)
    TextView mAudio;
    @Bind(R.id.tv_mode)
    TextView mMode;
    @Bind(R.id.tv_user_list)
    TextView mUserlist;
    @Bind(R.id.tv_user_tools)
    TextView mUserTools;
    @Bind(R.id.tv_back)
    TextView mBack;

    @Bind(R.id.layout_bottom_toolbar)
    LinearLayout mBottomToolbar;
    @Bind(R.id.conf_subtitle)
    FrameLayout mConfSubTitle;

    @Bind(R.id.cb_vr)
    CheckBox vrChebox;
    @Bind(R.id.cb_screen)
    CheckBox screenChebox;

    @Bind(R.id.video_area)
    RelativeLayout mParentView;
    @Bind(R.id.layout_cover)
    RelativeLayout mVideoCover;
    @Bind(R.id.yellow)
    LinearLayout mToollayout;

    @Bind(R.id.gv_videoDraw_color)
    GridView mColorGrid;
    @Bind(R.id.cb_bigpen)
    CheckBox mBigPen;
    @Bind(R.id.cb_smallpen)
    CheckBox mSmallPen;
    @Bind(R.id.cb_square)
    CheckBox mSquare;
    @Bind(R.id.selectpencolor)
    CheckBox mPencolor;

    @Bind(R.id.eraser)
    Button mEraser;
    @Bind(R.id.delete)
    Button mDelete;


    /**
     * Created in startGestureListener during onCreate. onStart, onStop and onTouchEvent check it
     * for null, but onCheckedChanged and onDoubleClick do not, so those may only run after
     * onCreate has finished.
     */
    private VRControlManager mVRControlManager;
    private AudioUtils mAudioUtils;

    /**
     * Turns a drag distance in pixels into a pan offset. For example, 200 px to the right gives
     * 200 × 0.003 = 0.6.
     */
    private static final double MOVE_SCALE = 0.003;
    /**
     * Time in milliseconds (10 s) from showing the toolbar to the HIDE_BOTTOM_MSG that hides it.
     */
    private static final int HIDE_BOTTOM_DELAY = 10000;
    private static final int HIDE_BOTTOM_MSG = 0x01;
    private static final int CONTROL_VOLUME = 0x02;

    private TextSurfaceView mTextSurfaceView;

    /**
     * Set by openVideoUserId and passed as the first argument of every VideoDraw* call. It stays 0
     * until the presenter supplies an id.
     */
    private int mVideoDrawUserId;
    private AnyvEngine mAnyvEngine;
    /**
     * Pan offsets built up in touchEventListener. While zoomed they stay within ±(mZoomFactor −
     * 1), and onDoubleClick sets them back to 0.
     */
    private float moveX;
    private float moveY;
    /**
     * Screen size in pixels, used to turn touch coordinates into fractions of the screen. For
     * example, x = 540 on a 1080 px wide screen becomes 0.5.
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * These angles build up through changeEulerAngleBy while in VR mode. Turning VR off resets yaw
     * and pitch to 0.
     */
    private float mCurrentYaw, mCurrentPitch, mCurrentRoll;// 当前角度
    /**
     * Only the cb_vr branch of onCheckedChanged sets this. It decides whether sensor angle changes
     * are applied (true) or drag panning and the double-tap reset are (false).
     */
    private boolean vrFlag = false; // VR模式标志 true:VR模式，false:普通模式


    private ListView user_list_view;
    /**
     * Anchor point for measuring drags. ACTION_DOWN and ACTION_UP set it, and ACTION_MOVE moves it
     * forward only when zoomed, so without zoom every move is measured from the original
     * touch-down point.
     */
    private float downLocationX;
    private float downLocationY;
    private float nowLocationX;
    private float nowLocationY;
    int mControl;
    /**
     * Background thread that runs filterHelper.initFilters() once started by initResources.
     * onDestroy interrupts it and clears the field.
     */
    private Thread thread;

    FilterHelper filterHelper;
    private ToolColorAdapter mToolColorAdapter;

    ConfirmDialog mConfirmDialog;
    LoadingDialog mReconnectDialog;
    /**
     * Tap detection state: onDownTouch sets it to 10 and onScollListener sets it to 9 outside VR
     * mode. The delayed message 10 toggles the toolbar only if the value is still 10.
     */
    protected int mTouchAction;
    private ConfirmDialog mKickDialog;
    //画图
    int mVideoDrawColor;
    /**
     * Shape code sent with VideoDrawAdd: 1, 2 or 3 while cb_bigpen, cb_smallpen or cb_square is
     * checked, and 0 after a box is unchecked.
     */
    private int mVideoDrawType;

    /**
     * The order here must match the grid positions 0–5 handled by the mColorGrid item-click
     * listener in onCreate, because that listener picks the ARGB value by position.
     */
    private int[] mColorArray = new int[] { R.color.yellowpencil, R.color.whitepencil, R.color.blackpencil,
            R.color.bluepencil, R.color.greenpencil,
            R.color.orangepencil };

    /**预览窗口尺寸*/
    private static int PREVIEW_WIDTH_PX;
    /**
     * These sizes are static and are read from dimension resources in initView, so
     * showPreviewWindow must not run before initView.
     */
    private static int PREVIEW_HEIGHT_PX;
    private static int PREVIEW_WIDTH_MINI_PX;
    private static int PREVIEW_HEIGHT_MINI_PX;
    private static int MARGIN_PX;

    /**用户列表*/
    private InterClsRoomUserAdapter mUserAdapter;
    /**滤镜*/
    private PreviewFilterAdapter mFilterAdapter;
    /**预览窗控制*/
    private float mZoomFactor = 1.0f;
    /**
     * Zoom from changeZoomFactor: 1.0 means not zoomed. Panning in touchEventListener only happens
     * above 1.0.
     */
    private LinearLayoutManager mFilterLayoutManager;

    /**
     * The handler is created along with the activity, so it uses the main thread's Looper and its
     * messages change views on the UI thread. It acts on two message codes: hiding the toolbar,
     * and the delayed tap check.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HIDE_BOTTOM_MSG:
                    mBottomToolbar.setVisibility(View.GONE);
                    break;
                // Posted 200 ms after a touch-down. If a scroll has set mTouchAction to 9 in the
                // meantime, the touch is not treated as a tap.
                case 10:
                    if (mTouchAction == 10) {
                        onClick();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * When showing the toolbar, it first removes any pending hide message so that an earlier timer
     * cannot hide the new toolbar too soon, then starts a fresh 10 s timer. Hiding leaves any
     * pending message in place, and that message just sets GONE again.
     */
    private void changeVisibilityOfToolbar(){
        if (mBottomToolbar.getVisibility() == View.GONE) {
            mHandler.removeMessages(HIDE_BOTTOM_MSG);
            mBottomToolbar.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_MSG, HIDE_BOTTOM_DELAY );
        } else {
            mBottomToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Gives each toolbar button its top icon and click action. setBounds must come before
     * setCompoundDrawables, because that method draws the drawable at the bounds it already has.
     */
    private void initBottomToolbar(){
        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(R.drawable.videooff);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mVideo.setCompoundDrawables(null,drawable,null,null);
        mVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onClickLocalPreview();
                }
            }
        });

        drawable = resources.getDrawable(R.drawable.microphoneon);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mAudio.setCompoundDrawables(null,drawable,null,null);
        mAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onClickAudio();
                }
            }
        });

        drawable = resources.getDrawable(R.drawable.trainmodeoff);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mMode.setCompoundDrawables(null,drawable,null,null);
        mMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onClickMode(vrChebox.isChecked());
                }
                // Unchecking the screen box fires the cb_screen case of onCheckedChanged if it was
                // checked, which puts ViESurfaceRenderer back into display mode 0.
                screenChebox.setChecked(false);
            }
        });

        drawable = resources.getDrawable(R.drawable.participants);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mUserlist.setCompoundDrawables(null,drawable,null,null);
        mUserlist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onClickUserList();
                }
            }
        });

        drawable = resources.getDrawable(R.drawable.tools);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mUserTools.setCompoundDrawables(null, drawable, null, null);
        mUserTools.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserTools();
            }
        });

        drawable = resources.getDrawable(R.drawable.logout);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mBack.setCompoundDrawables(null,drawable,null,null);
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }
    /**
     * filterHelper must already exist, so this may only be called after initView has created it.
     */
    private void initResources(){
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                filterHelper.initFilters();
            }
        });
        thread.start();
    }

    /**
     * A new dialog is built on each call. Cancelling it sets the field back to null through the
     * cancel listener.
     */
    final void showConfirmDialog() {
        mConfirmDialog = new ConfirmDialog(this, R.style.dialog);
        mConfirmDialog.setTitle(R.string.prompt);
        mConfirmDialog.setMessage(R.string.prompt_exit_room);
        mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mConfirmDialog = null;
            }
        });
        mConfirmDialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs the OnCancelListener, which sets mConfirmDialog to null before the
                // presenter is asked to exit.
                mConfirmDialog.cancel();
                if (getPresenter() != null) {
                    getPresenter().onConfirmExit();
                }
            }

        });
        mConfirmDialog.show();
    }

    /** 开启重力感应 */
    private void startGestureListener() {
        // The manager starts disabled. Checking cb_vr enables it, and unchecking cb_vr or a double
        // tap disables it again.
        mVRControlManager = new VRControlManager(this);
        mVRControlManager.setOnEulerAngleChangeListener(this);
        mVRControlManager.setEnabled(false);
    }

    @Override
    public void changeEulerAngleBy(float yaw, float roll, float pitch) {
        if (vrFlag) {
            setEulerAngle(mCurrentYaw + yaw, mCurrentPitch + roll,
                    mCurrentRoll + pitch);
        }
    }

    @Override
    public void changeZoomFactor(float scaleFactor) {
        this.mZoomFactor = scaleFactor;
        //通知sdk底层
        EngineAgent.getInstance().setZoomFactor(scaleFactor);
    }

    @Override
    public FrameLayout getLocalVideoLayout() {
        return mLocalVideo;
    }

    @Override
    public FrameLayout getRemoteVideoLayout() {
        return mRemoteVideoView;
    }

    @Override
    public void hideReconnetDialog() {
        if (mReconnectDialog != null) {
            mReconnectDialog.cancel();
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mAnyvEngine = EngineAgent.getAE();
        filterHelper = new FilterHelper(this);
        initBottomToolbar();
        // This list is not part of the ButterKnife binding. isUserListShow allows it to be null.
        user_list_view= (ListView) findViewById(R.id.userlistview);
        mCameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().onSwichCamera();
                }
            }
        });
        mVideoDrawColor= Color.argb(255, 255, 255, 255);
        mScreenWidth = DensityUtils.getInstance().getScreenWidth();
        mScreenHeight = DensityUtils.getInstance().getScreenHeight();
        Resources resources = getResources();
        // getDimensionPixelOffset rounds each size down to a whole number of pixels.
        PREVIEW_WIDTH_PX = resources.getDimensionPixelOffset(R.dimen.preview_width);
        PREVIEW_HEIGHT_PX = resources.getDimensionPixelOffset(R.dimen.preview_height);
        PREVIEW_WIDTH_MINI_PX = resources.getDimensionPixelOffset(R.dimen.preview_width_mini);
        PREVIEW_HEIGHT_MINI_PX = resources.getDimensionPixelOffset(R.dimen.preview_height_mini);
        MARGIN_PX = resources.getDimensionPixelOffset(R.dimen.iv_margin);
    }

    @Override
    public boolean isUserListShow(){
        return user_list_view != null && user_list_view.getVisibility() == View.VISIBLE;
    }
    /*确定是否显示画笔相关工具*/
    public boolean isVideoDraw(){
        // Drawing is on only while the tool panel is visible and one shape box is checked.
        // touchEventListener checks this on every event, so hiding the panel stops a stroke
        // partway.
        return mToollayout.getVisibility() == View.VISIBLE &&
                (mBigPen.isChecked() || mSmallPen.isChecked() || mSquare.isChecked());
    }
    @Override
    public void netChanged(boolean networdEnable) {
    }

    @Override
    public void onBackPressed() {
        showConfirmDialog();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_vr:
                // The presenter is told about VR before sensor input is enabled, and only then is
                // the screen-mode box shown.
                if (isChecked) {
                    vrFlag = true;

                    if(getPresenter() != null){
                        getPresenter().onClickVrVideo(vrFlag);
                    }
                    mVRControlManager.setEnabled(true);
                    screenChebox.setVisibility(View.VISIBLE);
                } else {
                    // Leaving VR hides and unchecks the screen box, which sets display mode 0. It
                    // also resets yaw, pitch and zoom and sends those values to the engine.
                    vrFlag = false;
                    if(getPresenter() != null) {
                        getPresenter().onClickVrVideo(vrFlag);
                    }
                    mVRControlManager.setEnabled(false);
                    screenChebox.setVisibility(View.GONE);
                    screenChebox.setChecked(false);
                    mCurrentYaw = 0.0f;
                    mCurrentPitch = 0.0f;
                    mZoomFactor = 1.0f;
                    EngineAgent.getInstance().setZoomFactor(mZoomFactor);
                    EngineAgent.getInstance().setEularAngleXY(mCurrentYaw, mCurrentPitch);
                }
                break;
            case R.id.cb_screen:
                if (isChecked) {
                    // Display mode 1 with the "centerScreen" label, or mode 0 with the
                    // "screen_double" label. The label shows which mode a tap would switch to.
                    ViESurfaceRenderer.setDisplayMode(1);
                    screenChebox.setText(getResources().getString(R.string.centerScreen));
                } else {
                    ViESurfaceRenderer.setDisplayMode(0);
                    screenChebox.setText(getResources().getString(R.string.screen_double));
                }
                break;

            // The three pen boxes exclude each other: checking one unchecks the other two, and
            // unchecking a box sets mVideoDrawType to 0. The checked box sets its type after the
            // others are unchecked, so their reset does not undo it.
            case R.id.cb_bigpen:
                // The three pen boxes exclude each other. Each unchecks the other two first and
                // sets its own type last, so the 0 written by the others' uncheck callbacks is
                // overwritten.
                if(isChecked){
                    mSmallPen.setChecked(false);
                    mSquare.setChecked(false);
                    mVideoDrawType = 1;
                }else{
                    mVideoDrawType = 0;
                }
                break;
            case R.id.cb_smallpen:
                if(isChecked){
                    mBigPen.setChecked(false);
                    mSquare.setChecked(false);
                    mVideoDrawType = 2;
                }else{
                    mVideoDrawType = 0;
                }
                break;
            case R.id.cb_square:
                if(isChecked){
                    mBigPen.setChecked(false);
                    mSmallPen.setChecked(false);
                    mVideoDrawType = 3;
                }else{
                    mVideoDrawType = 0;
                }
                break;
            case R.id.selectpencolor:
                if (isChecked) {
                    // The color adapter is built once, on the first check, and reused after that.
                    if (mToolColorAdapter == null) {
                        mToolColorAdapter = new ToolColorAdapter(this, mColorArray);
                        mColorGrid.setAdapter(mToolColorAdapter);
                    }
                    mColorGrid.setVisibility(View.VISIBLE);
                } else {
                    mColorGrid.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The toolbar is only toggled once the conference is set up, or when there is no presenter.
     */
    void onClick() {
        if(getPresenter() == null || getPresenter().isConfInitCompleted()){
            changeVisibilityOfToolbar();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eraser:
                // Eraser and delete both call VideoDrawDel for the current draw user and differ
                // only in the boolean passed (false for eraser, true for delete).
                mAnyvEngine.VideoDrawDel(mVideoDrawUserId, false);
                break;
            case R.id.delete:
                mAnyvEngine.VideoDrawDel(mVideoDrawUserId, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the presenter's init, because init may call back into view
        // methods. If init fails, finish() is called, but the lines after it still run.
        initView();
        if(getPresenter() != null) {
            if (!getPresenter().init()) {
                finish();
            }
        }
        startGestureListener();
        vrChebox.setOnCheckedChangeListener(this);
        screenChebox.setOnCheckedChangeListener(this);
        mPencolor.setOnCheckedChangeListener(this);
        mBigPen.setOnCheckedChangeListener(this);
        mSmallPen.setOnCheckedChangeListener(this);
        mSquare.setOnCheckedChangeListener(this);
        mEraser.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        // Maps a grid position to an ARGB value and the matching checkbox icon, in the same order
        // as mColorArray. Positions other than 0–5 change nothing. The grid is then hidden.
        mColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
                switch (position) {
                    case 0:
                        mVideoDrawColor = Color.argb(255, 255, 255, 0);
                        mPencolor.setButtonDrawable(getResources().getDrawable(R.drawable.yellowpencil));
                        break;
                    case 1:
                        mVideoDrawColor = Color.argb(255, 255, 255, 255);
                        mPencolor.setButtonDrawable(getResources().getDrawable(R.drawable.whitepencil));
                        break;
                    case 2:
                        mVideoDrawColor = Color.argb(255, 0, 0, 0);
                        mPencolor.setButtonDrawable(getResources().getDrawable(R.drawable.blackpencil));
                        break;
                    case 3:
                        mVideoDrawColor = Color.argb(255, 0, 0, 255);
                        mPencolor.setButtonDrawable(getResources().getDrawable(R.drawable.bluepencil));
                        break;
                    case 4:
                        mVideoDrawColor = Color.argb(255, 0, 128, 0);
                        mPencolor.setButtonDrawable(getResources().getDrawable(R.drawable.greenpencil));
                        break;
                    case 5:
                        mVideoDrawColor = Color.argb(255, 255, 165, 0);
                        mPencolor.setButtonDrawable(getResources().getDrawable(R.drawable.orangepencil));
                        break;
                    default:
                        break;
                }
                if(mColorGrid.getVisibility() == View.VISIBLE) {
                    mColorGrid.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down before super.onDestroy. Interrupting the filter thread only
        // sets its interrupt flag.
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void onDoubleClick(MotionEvent event) {
        // Outside VR mode, a double tap clears zoom, angles and pan and sends the cleared values
        // to the engine. In VR mode it does nothing.
        if(!vrFlag) {
            mCurrentYaw = 0.0f;
            mCurrentPitch = 0.0f;
            mZoomFactor = 1.0f;
            moveX = 0.0f;
            moveY = 0.0f;
            //通知sdk底层
            EngineAgent.getInstance().setZoomFactor(mZoomFactor);
            EngineAgent.getInstance().setEularAngleXY(mCurrentYaw, mCurrentPitch);
            mVRControlManager.setEnabled(false); // 禁用VR控件
        }

    }

    @Override
    public void onDownTouch() {
        // Each touch-down arms the tap check: if no scroll arrives within 200 ms, message 10
        // toggles the toolbar. The user list is also hidden.
        mTouchAction = 10;
        mHandler.sendEmptyMessageDelayed(10, 200);
        user_list_view.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to PermissionHelper, which handles the request codes.
        PermissionHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on while visible and starts the hide timer, so a shown toolbar
        // disappears after 10 s.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM_MSG, HIDE_BOTTOM_DELAY );
        if (getPresenter() != null) {
            getPresenter().onResume();
        }
    }

    @Override
    public void onScollListener(float distanceX, float distanceY) {
        // Setting 9 cancels the pending tap check. In VR mode a scroll does not cancel it, so the
        // toolbar can still toggle.
        if(!vrFlag) {
            mTouchAction = 9;
        }
    }

    @Override
    public void onSingleClick(MotionEvent event) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mVRControlManager!=null) {
            // Sensor updates run only between onStart and onStop.
            mVRControlManager.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mVRControlManager!=null) {
            mVRControlManager.stop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Once the manager exists, it handles all of the activity's touch events and
        // super.onTouchEvent is never reached.
        if (mVRControlManager != null) {
            return mVRControlManager.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void openVRstate(boolean flag) {
        // Both branches uncheck both boxes, which also runs the VR-off and display-mode-0 paths in
        // onCheckedChanged. Only the false branch hides the boxes and tells the presenter to close
        // VR video.
        if (flag) {
            vrChebox.setVisibility(View.VISIBLE);
            vrChebox.setChecked(false);
            screenChebox.setChecked(false);
        } else {
            vrChebox.setVisibility(View.GONE);
            screenChebox.setVisibility(View.GONE);
            vrChebox.setChecked(false);
            screenChebox.setChecked(false);
            if(getPresenter() != null) {
                getPresenter().closeVrVideo();
            }
        }
    }

    @Override
    public void openVideoUserId(int nUserId){
        // The id given here is used by every later VideoDraw* call.
        mVideoDrawUserId = nUserId;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {
        finish();
    }

    @Override
    public void setAudioBroadcastStatus(int status) {
        // Status 0, 1 or 2 picks the audio icon and label. Any other value leaves draw at 0, so
        // the button keeps its current look.
        EduLog.d("audio","state:"+status);
        int draw = 0;
        int textRes = 0;
        switch (status) {
            case 0:
                draw = R.drawable.microphoneon;
                textRes = R.string.speak;
                break;
            case 1:
                draw = R.drawable.microphoneoff;
                textRes = R.string.speking;
                break;
            case 2:
                draw = R.drawable.microphonelock;
                textRes = R.string.speak_locked;
                break;
            default:
                break;
        }
        if (draw != 0) {
            Drawable drawable = getResources().getDrawable(draw);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mAudio.setCompoundDrawables(null,drawable,null,null);
            mAudio.setText(textRes);
        }

    }

    @Override
    public void setBackgroundResource(boolean flag){
        // true hides the cover layer over the video and false shows it.
        if (flag) {
            mVideoCover.setVisibility(View.GONE);
        } else {
            mVideoCover.setVisibility(View.VISIBLE);
        }
    }

    public synchronized void setEulerAngle(float yaw, float pitch, float roll) {
        // synchronized, so a full angle triple is written at once. The engine receives roll and
        // yaw, in that order, as its X and Y values.
        mCurrentYaw = yaw;
        mCurrentPitch = pitch;
        mCurrentRoll = roll;
        EngineAgent.getInstance().setEularAngleXY(mCurrentRoll, mCurrentYaw);
    }

    public void setLocalPreviewStatus(boolean flag) {
        // A true flag shows the "video_off" text and false shows "video_on".
        mVideo.setText(flag ? R.string.video_off : R.string.video_on);
    }

    @Override
    public void setMode(int mode) {
        Resources resources = getResources();
        // Only modes 2 and 3 change the mode button. Other values are ignored.
        if(mode == 2){
            Drawable drawable = resources.getDrawable(R.drawable.trainmodeoff);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mMode.setCompoundDrawables(null,drawable,null,null);
            mMode.setText(R.string.mode_train);
        }else if(mode == 3){
            Drawable drawable = resources.getDrawable(R.drawable.gridmodeoff);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mMode.setCompoundDrawables(null,drawable,null,null);
            mMode.setText(R.string.mode_full);
        }
    }

    @Override
    public void setVideoBroadcastStatus(int state) {
        // Only state 2 shows the "videoon" icon. Every other value falls back to "videooff".
        int draw = R.drawable.videooff;
        switch (state) {
            case 2:
                draw = R.drawable.videoon;
                break;
            default:
                break;
        }
        Drawable drawable = getResources().getDrawable(draw);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mVideo.setCompoundDrawables(null,drawable,null,null);
    }

    @Override
    public void showBottomToolbar() {
        mBottomToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showKickDialog() {
        // No dialog is shown. The presenter exits the room the same way as the confirm dialog, and
        // a toast tells the user why.
        if (getPresenter() != null) {
            getPresenter().onConfirmExit();
        }
        toast(R.string.kickout_classroom);
    }

    @Override
    public void showPreviewWindow(boolean flag) {
        // Changes the existing layout params in place and applies them again at the end. On, the
        // preview takes the full preview size with top and right margins; off, it takes the mini
        // size with no margins.
        FrameLayout.LayoutParams localVideoLP = (FrameLayout.LayoutParams) mLocalVideo.getLayoutParams();
        if (flag) {
            Drawable drawable = getResources().getDrawable(R.drawable.videoon);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mVideo.setCompoundDrawables(null,drawable,null,null);
            mVideo.setText(R.string.video_on);
            mCameraSwitch.setVisibility(View.VISIBLE);
            mCameraLayout.setVisibility(View.VISIBLE);

            localVideoLP.width = PREVIEW_WIDTH_PX;
            localVideoLP.height = PREVIEW_HEIGHT_PX;
            localVideoLP.topMargin = MARGIN_PX;
            localVideoLP.rightMargin = MARGIN_PX;
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.videooff);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mVideo.setCompoundDrawables(null,drawable,null,null);
            mVideo.setText(R.string.video_off);
            mCameraSwitch.setVisibility(View.GONE);
            mCameraLayout.setVisibility(View.GONE);

            localVideoLP.width = PREVIEW_WIDTH_MINI_PX;
            localVideoLP.height = PREVIEW_HEIGHT_MINI_PX;
            localVideoLP.topMargin = 0;
            localVideoLP.rightMargin = 0;
        }
        mLocalVideo.setLayoutParams(localVideoLP);
    }

    @Override
    public void showReconnetDialog() {
        // Created only while no dialog exists, so repeated calls do not stack. Cancelling stops
        // the animation, clears the field and calls cancelReconnect on the presenter.
        if (mReconnectDialog == null) {
            mReconnectDialog = new LoadingDialog(this, R.style.dialog_nobg);
            mReconnectDialog.setMessage(R.string.msg_in_the_reconnect_dialog);
            mReconnectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mReconnectDialog.dismissLoading();
                    mReconnectDialog = null;
                    if (getPresenter() != null) {
                        getPresenter().cancelReconnect();
                    }
                }
            });
            mReconnectDialog.startLoading();
        }
    }

    @Override
    public void showSubtitle(SubtitleParam subtitleParam) {
        // Removing the views first means the single reused TextSurfaceView never has a parent when
        // addView runs. A view that already had one would throw.
        mConfSubTitle.removeAllViews();
        if (mTextSurfaceView == null) {
            mTextSurfaceView = new TextSurfaceView(this, true);
        }else {
            mTextSurfaceView.reset();
        }
        // When the subtitle's time is up, the container is emptied. A later call resets and
        // re-adds the same view.
        mTextSurfaceView.setTimeUpListener(new TextSurfaceView.TimeUpListener() {
            @Override
            public void onTimeUp() {
                mConfSubTitle.removeAllViews();
            }
        });
        mTextSurfaceView.setFontColor(subtitleParam.mColor);
        mTextSurfaceView.getBackground().setAlpha(subtitleParam.mAlpha);
        mTextSurfaceView.setContent(subtitleParam.mText);
        mTextSurfaceView.setMove(subtitleParam.isMove);
        mTextSurfaceView.setFontSize(subtitleParam.mFontSize);
        mTextSurfaceView.setTimes(subtitleParam.mTimes);
        mTextSurfaceView.setOrientation(subtitleParam.mOrient);
        mConfSubTitle.addView(mTextSurfaceView);
        // The z-order is set after the view is added, using the value from the subtitle
        // parameters.
        mTextSurfaceView.setZOrderOnTop(subtitleParam.isZOnTop);
    }

    @Override
    public void showUserList(ArrayList<RoomUser> list) {
        // The tool panel is closed first, so the panel and the user list are never open together.
        if (mToollayout.getVisibility() == View.VISIBLE) {
            mToollayout.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.tools);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mUserTools.setCompoundDrawables(null,drawable,null,null);
        }
        // If the list is already visible, the adapter only gets the new items. Otherwise an
        // adapter is created or reused and attached, and the list is shown.
        if (isUserListShow()){
            mUserAdapter.setItems(list);
            mUserAdapter.notifyDataSetChanged();
        } else {
            if (mUserAdapter == null) {
                mUserAdapter = new InterClsRoomUserAdapter(this, list);
            } else {
                mUserAdapter.setItems(list);
            }
            user_list_view.setAdapter(mUserAdapter);
            user_list_view.setVisibility(View.VISIBLE);
        }
    }

    public  void showUserTools(){
        // The user list is hidden first, then the tool panel and its icon are toggled between
        // "tools" and "toolspressed".
        if(isUserListShow()) {
            user_list_view.setVisibility(View.GONE);
        }
        if(mToollayout.getVisibility()== View.VISIBLE) {
            mToollayout.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.tools);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mUserTools.setCompoundDrawables(null,drawable,null,null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.toolspressed);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mUserTools.setCompoundDrawables(null,drawable,null,null);
            mToollayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void touchEventListener(MotionEvent event) {
            // Offsets are rounded to six decimal places before they are used, with a point as
            // Float.parseFloat reads it whatever the device's locale.
            DecimalFormat df = new DecimalFormat("##0.000000", DecimalFormatSymbols.getInstance(Locale.US));
            Double offset1;
            Double offset2;
            float MoveX, MoveY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downLocationX = event.getX();
                    downLocationY = event.getY();
                    EduLog.d("MotionEvent", "touch  down  ---   x-" + (float) downLocationX/ mScreenWidth + "     y-" + (float) downLocationY / mScreenHeight);
                    if(isVideoDraw()){//画图
                        // A stroke starts with VideoDrawAdd, which carries color and shape, and
                        // then VideoDrawBegin at the same point.
                        mAnyvEngine.VideoDrawAdd(mVideoDrawUserId, downLocationX / mScreenWidth, downLocationY / mScreenHeight,
                                mVideoDrawColor, mVideoDrawType);
                        mAnyvEngine.VideoDrawBegin(mVideoDrawUserId, downLocationX / mScreenWidth, downLocationY / mScreenHeight);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    downLocationX = event.getX();
                    downLocationY = event.getY();
                    EduLog.d("MotionEvent", "touch  up  ---   x-" + (float) downLocationX/ mScreenWidth + "   y-" + (float) downLocationY / mScreenHeight);
                    if(isVideoDraw()) {//画图
                        // Ends the stroke at the lift-off point and also stores that point as the
                        // new anchor.
                        mAnyvEngine.VideoDrawEnd(mVideoDrawUserId, downLocationX / mScreenWidth, downLocationY / mScreenHeight);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    nowLocationX = event.getX();
                    nowLocationY = event.getY();
                    if(isVideoDraw()){//画图
                        mAnyvEngine.VideoDrawMove(mVideoDrawUserId, nowLocationX / mScreenWidth, nowLocationY / mScreenHeight);
                    }
                    EduLog.d("MotionEvent", "touch  move  ---   x-" + (float) nowLocationX/ mScreenWidth + "   y-" + (float) nowLocationY / mScreenHeight);
                    if(!vrFlag) {//普通模式下
                        // The X offset is (now − anchor) × 0.003. For example, a 200 px drag gives
                        // 0.6, which becomes "0.600000" and is parsed back as 0.6f.
                        offset1 = MathUtils.subtract(Double.parseDouble(String.valueOf(nowLocationX)), Double.parseDouble(String.valueOf(downLocationX)));
                        offset2 = MathUtils.multiply(offset1, MOVE_SCALE);

                        MoveX = Float.parseFloat(df.format(offset2));

                        offset1 = MathUtils.subtract(Double.parseDouble(String.valueOf(nowLocationY)), Double.parseDouble(String.valueOf(downLocationY)));
                        offset2 = MathUtils.multiply(offset1, MOVE_SCALE);

                        MoveY = Float.parseFloat(df.format(offset2));

                        // Without zoom the picture has no room to move, so no pan is applied and
                        // the anchor stays in place.
                        boolean notZoomed = mZoomFactor <= 1.0f;

                        if (!notZoomed) {
                            // moveX stays within [1 − zoom, zoom − 1]. For example, at zoom 1.5
                            // with moveX 0.4 and MoveX 0.3, the sum 0.7 is at least 0.5, so moveX
                            // becomes 0.5.
                            if (MoveX != 0.0f) {
                                if (MoveX < 0.0f) {
                                    if (moveX + MoveX <= 1.0f - mZoomFactor) {
                                        moveX = 1.0f - mZoomFactor;
                                    } else {
                                        moveX = moveX + MoveX;
                                    }
                                } else {
                                    if (moveX + MoveX >= mZoomFactor - 1.0f) {
                                        moveX = mZoomFactor - 1.0f;
                                    } else {
                                        moveX = moveX + MoveX;
                                    }
                                }
                            }

                            // The Y offset is subtracted, so a downward drag (positive MoveY)
                            // lowers moveY. It stays within the same ±(zoom − 1) range.
                            if (MoveY != 0.0f) {
                                if (MoveY < 0.0f) {
                                    if (moveY - MoveY >= mZoomFactor - 1.0f) {
                                        moveY = mZoomFactor - 1.0f;
                                    } else {
                                        moveY = moveY - MoveY;
                                    }
                                } else {
                                    if (moveY - MoveY < 1.0f - mZoomFactor) {
                                        moveY = 1.0f - mZoomFactor;
                                    } else {
                                        moveY = moveY - MoveY;
                                    }
                                }
                            }
                            // Moving the anchor forward makes the next move measure only the new
                            // distance, so the pan grows step by step instead of counting the same
                            // drag again.
                            downLocationX = nowLocationX;
                            downLocationY = nowLocationY;
                            //通过sdk底层平移画面
                            EngineAgent.getInstance().setEularAngleXY(moveX, moveY);
                        }
                    }
                    break;
                default:
                    break;
            }
    }
}
