/*
 * Drives a home screen made of a pull-to-refresh page, an auto-scrolling banner, cards of
 * recommended courseware grouped by type, a bottom tab bar that opens the course list, and an
 * update prompt. initData binds the views and wires the listeners. onActivityCreated and each
 * pull-to-refresh ask the presenter for banner and recommendation data, which comes back through
 * bannerListResult and recommendListResult. The banner runs a single-thread scheduler that
 * advances currentItem and posts to the Handler, and the Handler moves the pager. That scheduler
 * is replaced on every banner result and stopped in onDestroyView. checkVersion and downloadResult
 * carry the update flow, either installing a stored package or downloading one through the
 * presenter.
 */
package com.velderen.views.activitys.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.EduTabWidget;
import com.edu.viewlibrary.view.EduTabWidget.OnTabChangedListener;
import com.edu.viewlibrary.view.banner.LoopViewPager;
import com.edu.viewlibrary.view.swipe.AbsRefreshLayout;
import com.edu.viewlibrary.view.swipe.NestRefreshLayout;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.RecommendBean;
import com.velderen.mvp.presenter.MainCenterPresenter;
import com.velderen.mvp.presenter.impl.MainCenterPresenterImpl;
import com.velderen.mvp.views.MainCenterView;
import com.velderen.utils.AnimUtils;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.course.CourseInfoActivity;
import com.velderen.views.adapters.BannerAdapter;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

//MvpClass注解：参数是相应的presenter的实现类对应的Class对象,
// 用来自动创建presenter实现类
@MvpClass(mvpClass =  MainCenterPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968688)
public class MainCenterFragment extends BasicFragment<MainCenterPresenter> implements OnTabChangedListener, AbsRefreshLayout.OnRefreshListener, MainCenterView {

    /**
     * The ButterKnife binder fills these fields in initData and nulls them on unbind, so they are
     * usable only between initData and onDestroyView.
     */
    @Bind(R.id.nrl_refresh)
    NestRefreshLayout mNrlRefresh; //刷新控件
    @Bind(R.id.tabw_bottom)
    EduTabWidget mTabWidget;
    @Bind(R.id.tv_banner_title)
    TextView mBannerTitle;
    @Bind(R.id.lvp_loop)
    LoopViewPager mLoopViewPager;
    @Bind(R.id.ll_recommend_root)
    LinearLayout mRecommendRoot;
    @Bind(R.id.ll_indicator)
    LinearLayout mIndicator;
    /**
     * Created lazily by the first showWaitingDialog call and reused afterwards.
     */
    private LoadingDialog mLoading;
    /**
     * These hold the latest version name and notes last passed to checkVersion.
     */
    private String mLastVersionName;
    private String mLastVersionInfo;
    /**
     * Holds the installed app's version name, read in initData and compared with mLastVersionName
     * in checkVersion.
     */
    private String mCurAppVersionName;
    /**
     * Collects every item view built by createCourseView, in creation order, across all cards.
     */
    private List<View> mItemView;

    /**
     * Set to the host activity in onActivityCreated. The tab and card click handlers start
     * activities from it, so they rely on onActivityCreated having run.
     */
    Context mContext = null;
    private BannerAdapter mBannerAdapter = null;
    /**
     * Created once, with the host activity. The banner adapter and every course row share this
     * same helper.
     */
    CheckCourseHelper mCourseHelper;
    /**
     * Holds the current banner data. The page-change listener and the auto-scroll task both index
     * into it, so it is replaced before either of them is installed.
     */
    List<CoursewareBean> mBannerlist = new ArrayList<CoursewareBean>();
    /**
     * Holds one indicator dot per banner; index j matches position j in mBannerlist.
     */
    List<ImageView> dotViewLists;
    //轮播任务
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * The scheduler thread writes this next banner position, and the Handler reads it.
     */
    int currentItem;
    //切换当前显示的图片
    Handler handler = new Handler() {
        // Every message, whatever it contains, only moves the pager to currentItem.
        public void handleMessage(android.os.Message msg) {
            mLoopViewPager.setCurrentItem(currentItem);//切换当前显示的图片
        }
    };

    @Override
    protected int getLayoutID() {
        return 0;
    }

    @Override
    protected void initData() {
        // Binding has to come first, because every line below uses the bound fields.
        ButterKnife.bind(this, mFragmentView);
        mItemView = new ArrayList<>();
        // The guard keeps a single helper across repeated initData calls.
        if(mCourseHelper == null){
            mCourseHelper = new CheckCourseHelper((BasicActivity)getContext());
        }
        mNrlRefresh.setOnLoadingListener(this);
        // Only pull-down refresh is used and pull-up loading stays off, which matches the empty
        // onLoading.
        mNrlRefresh.setPullLoadEnable(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLoopViewPager.getLayoutParams();
        // The banner height is half the screen width, giving a 2:1 box; a screen 1080 px wide gets
        // a banner 540 px high.
        params.height = DensityUtils.getInstance().getScreenWidth() / 2;
        mLoopViewPager.setLayoutParams(params);
        mTabWidget.setOnTabChangedListener(this);
        mCurAppVersionName = AppSystemUtils.getVersionName(getActivity());
        // While a finger drags the banner, pull-to-refresh is switched off so that horizontal
        // swipes are not read as a pull, and it comes back on release or cancel. Returning false
        // leaves the event for the pager to handle.
        mLoopViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mNrlRefresh.setPullRefreshEnable(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mNrlRefresh.setPullRefreshEnable(true);
                        break;
                }
                return false;
            }
        });
        if(getPresenter()!=null) {
            //注册广播
            getPresenter().initBC();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void netChanged(boolean netConnect) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mContext must be set before any click handler fires, because the tab and card listeners
        // start activities with it.
        super.onActivityCreated(savedInstanceState);
        mContext = this.getActivity();
        // The results come back through bannerListResult and recommendListResult.
        getPresenter().bannerCoursewareList();
        getPresenter().recommendCoursewareList();
    }

    @Override
    public void onDestroyView() {
        // shutdownNow cancels the pending auto-scroll task, so it stops posting once the views go
        // away. removeCallbacksAndMessages then drops any message already queued; otherwise
        // handleMessage could still reach the pager after unbinding.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(mFragmentView);
        if(getPresenter()!=null) {
            getPresenter().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onTabChangedListener(TextView tabView, int currentPosition, int tabId) {
        Intent intent = new Intent(mContext, CourseInfoActivity.class);
        switch (tabId) {
            case 0:
                intent.putExtra("app_type", -1);
                break;
            case 1:
                intent.putExtra("app_type", 2);
                break;
            case 2:
                intent.putExtra("app_type", 3);
                break;
            case 3:
                intent.putExtra("app_type", 8);
                break;
        }
        mContext.startActivity(intent);
    }

    @Override
    public void showWaitingDialog() {
        // There is one dialog per fragment, built on the first call; later calls only start it
        // again.
        if (mLoading == null) {
            mLoading = new LoadingDialog(getActivity(), 2131361993);
            mLoading.setMessage(2131230792);
        }
        mLoading.startLoading();
    }

    @Override
    public void hideWaitingDialog() {
        // This does nothing if showWaitingDialog was never called.
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    public void onRefresh(AbsRefreshLayout refreshLayout) {
        // A refresh reloads both the banner and the recommendations; refreshComplete stops the
        // refresh indicator.
        if(getPresenter() != null) {
            //刷新轮播
            getPresenter().bannerCoursewareList();
            //刷新推荐课件
            getPresenter().recommendCoursewareList();
        }
    }

    @Override
    public void onLoading(AbsRefreshLayout refreshLayout) {

    }

    @Override
    public void refreshComplete() {
        // The null check covers a call that arrives after the views were unbound.
        if (mNrlRefresh != null) mNrlRefresh.onLoadFinished();
    }

    /**
     * MainCenterView中相应方法的实现，更新轮播控件
     */
    @Override
    public void bannerListResult(List<CoursewareBean> banners) {
        // A null list leaves the banner unchanged. An empty list sets a fallback background and
        // still runs through the rest of the setup.
        if (banners == null) {
        } else {
            if (banners.size() == 0) {
                mLoopViewPager.setBackgroundResource(2130903097);
            }
            // This is stored before the listener is created, because its initializer and callbacks
            // read mBannerlist.
            mBannerlist = banners;
            mBannerAdapter = new BannerAdapter(getContext(),banners);
            mBannerAdapter.setPlayCourseListener(mCourseHelper);
            mLoopViewPager.setAdapter(mBannerAdapter);
            mLoopViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                {
                    dotViewLists = new ArrayList<ImageView>();
                    if (mIndicator != null) {
                        mIndicator.removeAllViews();
                    }
                    for (int i = 0; i < mBannerlist.size(); i++) {
                        ImageView iv = new ImageView(MainApp.getInstance());
                        //              点
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Margins are raw pixels, 10 on each side, not scaled for density.
                        layoutParams.leftMargin = 10;
                        layoutParams.rightMargin = 10;

                        if (i == 0) {
                            iv.setBackgroundResource(2130837648);
                        } else {
                            iv.setBackgroundResource(2130837649);
                        }
                        mIndicator.addView(iv, layoutParams);
                        dotViewLists.add(iv);
                    }
                }

                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                    // i modulo the list size maps the page onto a dot, so with 4 banners page 5
                    // lights dot 1, and each other dot is reset.
                    for (int j = 0; j < mBannerlist.size(); j++) {

                        if (i % mBannerlist.size() == j) {
                            dotViewLists.get(j).setBackgroundResource(2130837648);
                        } else {
                            dotViewLists.get(j).setBackgroundResource(2130837649);
                        }
                    }
                    // The title shows the 1-based position and the name: page 0 of a resource
                    // named Intro reads 1:Intro.
                    mBannerTitle.setText(String.format("%d:%s", i+1, mBannerlist.get(i).getResourceName()));
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // 停掉上一次的轮播任务，避免刷新后重复轮播
            if (scheduledExecutorService != null) {
                // shutdown lets a tick already running finish but stops later ones, so a refresh
                // does not leave two timers advancing currentItem.
                scheduledExecutorService.shutdown();
            }
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            if (scheduledExecutorService != null) {
                // 一秒后开始，每五秒钟切换一次图片显示
                scheduledExecutorService.scheduleAtFixedRate(
                        new Runnable() {
                            public void run() {
                                // This wraps at the end, so with 4 banners 3 becomes 0. It runs on
                                // the scheduler thread, which is why the page change is handed to
                                // the Handler.
                                currentItem = (currentItem + 1) % mBannerlist.size();
                                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
                            }
                        }, 1, 5, TimeUnit.SECONDS);

            }
            if(banners != null && banners.size() > 0) {
                // The title is set here because the listener only reacts to page changes, not to
                // the page shown right after setAdapter.
                CoursewareBean banner = banners.get(mLoopViewPager.getRealCurrentItem());
                if (banner != null) {
                    mBannerTitle.setText(String.format("%d:%s", mLoopViewPager.getRealCurrentItem()+1, banner.getResourceName()));
                }
            }
        }
    }

    @Override
    public void recommendListResult(RecommendBean recommendList) {
        // A null result shows a toast and leaves the existing cards in place.
        if (recommendList == null) {
            toast(2131230892);
        } else {
            // Cards are rebuilt from scratch on every result, in a fixed order: Wk (type 2), Yk
            // (type 3), Doc (type 1), Pic (type 0). A null or empty group gets no card.
            mRecommendRoot.removeAllViews();
            if (recommendList.getWkInfo() != null && recommendList.getWkInfo().size() > 0) {
                mRecommendRoot.addView(createCardView(recommendList.getWkInfo(), 2));
            }
            if (recommendList.getYkInfo() != null && recommendList.getYkInfo().size() > 0) {
                mRecommendRoot.addView(createCardView(recommendList.getYkInfo(), 3));
            }
            if (recommendList.getDocInfo() != null && recommendList.getDocInfo().size() > 0) {
                mRecommendRoot.addView(createCardView(recommendList.getDocInfo(), 1));
            }
            if (recommendList.getPicInfo() != null && recommendList.getPicInfo().size() > 0) {
                mRecommendRoot.addView(createCardView(recommendList.getPicInfo(), 0));
            }
        }
    }

    /**
     * MainCenterView中相应方法的实现，有新版本时弹出更新对话框
     */
    @Override
    public void checkVersion(final String lastVersionName, String lastVersionInfo) {
        // These are kept in fields so that later reads see the last announced version.
        mLastVersionName = lastVersionName;
        mLastVersionInfo = lastVersionInfo;
        // The stored path of a downloaded package decides the button: if the file exists it is
        // installed, otherwise the presenter is asked to download it.
        final String apkLocalPath = PrefUtils.getString("version_apk_local_path");
        final boolean apkFileExists = FileUtils.fileExists(apkLocalPath);
        // The dialog appears only when the name, the notes and the installed version are all
        // non-empty and the installed version compares lower. An equal or newer version shows
        // nothing.
        if (!TextUtils.isEmpty(mLastVersionName) && !TextUtils.isEmpty(mCurAppVersionName) && !TextUtils.isEmpty(mLastVersionInfo)
                &&  AppSystemUtils.compareVersionNames(mCurAppVersionName, mLastVersionName) < 0) {
            final ConfirmDialog dialog = new ConfirmDialog(getActivity(), 2131361993);
            dialog.setTitle(getString(2131230793, mLastVersionName));
            // The version notes are rendered as HTML.
            dialog.setMessage(Html.fromHtml(mLastVersionInfo));
            dialog.setPositiveButton(apkFileExists ? 2131230977 : 2131230907, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (apkFileExists) {
                        AppSystemUtils.installApk(apkLocalPath, getActivity());
                    } else {
                        // The outcome of the download comes back through downloadResult.
                        getPresenter().downApp();

                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void downloadResult(String downloadFilePath) {
        // A path is installed as a package; null shows a toast instead.
        if (downloadFilePath != null) {
            AppSystemUtils.installApk(downloadFilePath, getActivity());
        } else {
            toast(2131230783);
        }
    }

    /**
     * Builds one recommendation card. type picks the title and also the app_type that the More
     * button sends, which is the same number as type, from 0 to 3. Each course becomes one row. A
     * type outside 0 to 3 gets no title text and a More intent without app_type.
     */
    private View createCardView(List<CoursewareBean> courseList, final int type) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflating with a null parent ignores the XML root's layout params; recommendListResult
        // adds the card to mRecommendRoot afterwards.
        View v = inflater.inflate(2130968714, null);
        TextView title = (TextView) v.findViewById(R.id.tv_card_title);
        TextView more = (TextView) v.findViewById(R.id.tv_more_btn);
        LinearLayout courseContainer = (LinearLayout) v.findViewById(R.id.ll_card_course_root);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourseInfoActivity.class);
                switch (type) {
                    case 0:
                        intent.putExtra("app_type", 0);
                        break;
                    case 1:
                        intent.putExtra("app_type", 1);
                        break;
                    case 2:
                        intent.putExtra("app_type", 2);
                        break;
                    case 3:
                        intent.putExtra("app_type", 3);
                        break;
                }
                mContext.startActivity(intent);
            }
        });
        switch (type) {
            case 0:
                title.setText(2131230889);
                break;
            case 1:
                title.setText(2131230887);
                break;
            case 2:
                title.setText(2131230888);
                break;
            case 3:
                title.setText(2131230886);
                break;
        }
        for (CoursewareBean course : courseList) {
            courseContainer.addView(createCourseView(course, courseList));
        }
        return v;
    }

    /**
     * 创建推荐课件卡片中单个课件的item View
     */
    private View createCourseView(final CoursewareBean course, List<CoursewareBean> courseList) {
        // The height is set explicitly because inflating with a null parent drops the root's
        // layout params.
        View v = LayoutInflater.from(mContext).inflate(2130968701, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.id2px(getContext(), 2131296296)));
        v.setTag(course.getResourceId());

        mItemView.add(v);

        ImageView ivThumbnail = (ImageView) v.findViewById(R.id.iv_course_thumb);
        TextView courseName = (TextView) v.findViewById(R.id.tv_course_name);
        TextView teacher = (TextView) v.findViewById(R.id.tv_teacher);
        TextView score = (TextView) v.findViewById(R.id.tv_course_score);
        final TextView powerCount = (TextView) v.findViewById(R.id.tv_play_count);
        TextView actionAudioType = (TextView) v.findViewById(R.id.tv_action_type);
        View divider = v.findViewById(R.id.v_divider);
        if (courseList != null && courseList.size() > 0) {
            // This compares references, so only the exact last object in the list hides its
            // divider. Rows are separated from each other, with no divider after the final one.
            if (courseList.get(courseList.size() - 1) == course) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(course != null) {
                    // When the helper reports the course detail, the shown count is redrawn as
                    // kickCount + 1 without a reload; for example 41 becomes 42.
                    mCourseHelper.checkCourse(course, new CheckCourseHelper.CourseDetaliListener() {
                        @Override
                        public void onCourseDetail(CoursewareBean coursewareBean) {
                            int power = coursewareBean.getKickCount();
                            power++;
                            AnimUtils.highlightBeforeTimesMark(String.format(getResources().getString(2131230863),
                                            String.valueOf(power)),
                                    getActivity().getResources().getColor(2131623991),
                                    powerCount);
                        }
                    });
                }
            }
        });
        // The image URL is the server address from preferences followed by the course's cover
        // value, with a placeholder shown while it loads.
        Glide.with(mContext).load(PrefUtils.getServerAddress() + course.getCover())
                .placeholder(2130903096).crossFade().into(ivThumbnail);
        courseName.setText(course.getResourceName());
        AnimUtils.highlightBeforeMinuteMark(String.format(getResources().getString(2131230862), String.valueOf(course.getScore())),
                getActivity().getResources().getColor(2131623991),
                score);
        teacher.setText(course.getTeaName());
        // This fills the same count view that a click later redraws with the incremented value.
        AnimUtils.highlightBeforeTimesMark(String.format(getResources().getString(2131230863), String.valueOf(course.getKickCount())),
                getActivity().getResources().getColor(2131623991),
                powerCount);

        // Resource types 1, 0 and 2 each get their own label, and any other value falls through to
        // a shared default label.
        if (course.getResourceType() == 1) {

            actionAudioType.setText(getResources().getString(2131230981));
        } else if (course.getResourceType() == 0) {
            actionAudioType.setText(getResources().getString(2131231122));
        } else if (course.getResourceType() == 2) {
            actionAudioType.setText(getResources().getString(2131231031));
        } else {
            actionAudioType.setText(getResources().getString(2131231028));
        }
        return v;
    }

}
