/*
 * Runs a search screen where text entry, voice input, hot-tag taps and history taps each set a
 * keyword and ask the presenter for page 1, while load-more asks for later pages with the same
 * keyword. The presenter answers through searchResult or albumResult, which swap the hot and
 * history panels for the result list, and through historySearch, which fills the history grid. The
 * resource type read from the launching intent picks the recycler adapter once in initView, and
 * later code branches on that same value. Item taps either open album detail or pass the
 * courseware to a helper whose callback updates the view count shown.
 */
package com.velderen.views.activitys.course;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.WordWrapView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CourseAlbumBean;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.HistoryBean;
import com.velderen.mvp.presenter.SearchPresenter;
import com.velderen.mvp.presenter.impl.SearchPresenterImpl;
import com.velderen.mvp.views.SearchView;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.adapters.CourseInfoAdapter;
import com.velderen.views.adapters.HistoryAdapter;
import com.velderen.views.adapters.SearchAdapter;
import com.velderen.views.custom_view.dialog.ConfirmDialog;
import com.velderen.views.custom_view.dialog.LoadingDialog;
import com.velderen.views.custom_view.dialog.SpeakDialog;

import java.util.ArrayList;
import java.util.List;

@MvpClass(mvpClass = SearchPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.fragment_base)
public class SearchActivity extends BasicActivity<SearchPresenter>
        implements View.OnClickListener, AdapterView.OnItemClickListener, CommRecyclerAdapter.OnItemClickListener, ISwipeRefresh.OnLoadMoreListener, SearchView, SpeakDialog.SpeakCompleteListener {
    private LoadingDialog mLoading;
    /**
     * Set only for resource type 8, where it is passed to CourseInfoAdapter as the row layout.
     */
    private int itemLayout;
    /**
     * Intent extra key read in initView; the values 2, 3 and 8 are kept and any other value
     * becomes -1.
     */
    public static String SEARCH_INTENT_TYPE = "search_type";
    @Bind(R.id.top_back)
    ImageView mTopBack;
    @Bind(R.id.top_edit)
    EditText mTopEdit;
    @Bind(R.id.top_voice)
    ImageView mTopVoice;
    @Bind(R.id.top_search)
    TextView mTopSearch;
    @Bind(R.id.lately_root)
    RelativeLayout mLatelyRoot;
    @Bind(R.id.lately_delete)
    ImageView mLatelyDelete;
    @Bind(R.id.lately_grid)
    GridView mLatelyGrid;
    @Bind(R.id.hot_root)
    RelativeLayout mHotRoot;
    @Bind(R.id.word_wrap)
    WordWrapView mWrodWrap;
    @Bind(R.id.recycler_view)
    EduRecyclerView mRecyclerView;

    @Bind(R.id.top_root)
    LinearLayout mTopRoot;

    private HistoryAdapter mHistoryAdapter;
    SearchAdapter mAdapter;
    private CourseInfoAdapter mCourseAdapter;

    /**
     * Holds the current result list: cleared before a new search, replaced by each searchResult,
     * and indexed by itemIndex in onActivityResult.
     */
    List<CoursewareBean> mList;

    /**
     * Page numbers start at 1: every new search resets this to 1 and each load-more adds one.
     */
    int pageIndex = 1;

    /**
     * Keyword of the last search, reused by onLoadMore so later pages match the first page even if
     * the text box has changed since.
     */
    String keyword;
    int resourceType;

    ConfirmDialog mConfirmDialog;

    /**
     * Position of the last tapped result, which onActivityResult uses to find the item to update.
     */
    private int itemIndex;
    private SpeakDialog mSpeakDialog;
    private CheckCourseHelper mCourseHelper;

    private void initListener() {
        // The listener sits on the WordWrapView and casts the clicked view to TextView, so the
        // view handed to it must be a TextView.
        mWrodWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null) {
                    mList.clear();
                }
                // The tag text becomes the keyword and is copied into the box with the cursor at
                // its end, so later load-more calls search the same tag.
                keyword = ((TextView) v).getText().toString();
                mTopEdit.setText(keyword);
                mTopEdit.setSelection(keyword.length());
                pageIndex = 1;
                if (getPresenter() != null) {
                    getPresenter().startSearch(keyword, resourceType, pageIndex);
                }

                if (getPresenter() != null) {
                    getPresenter().historySearch();
                }
            }
        });

        mTopBack.setOnClickListener(this);
        mTopVoice.setOnClickListener(this);
        mTopSearch.setOnClickListener(this);

        mLatelyGrid.setOnItemClickListener(this);
        mLatelyDelete.setOnClickListener(this);

        // Keeps the two top buttons in step with the text: the voice button starts voice input or
        // clears the box depending on whether the text is empty, as onClick checks.
        mTopEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the search button and shows the voice icon; any text enables
                // search and shows the cancel icon.
                if(s.toString().isEmpty()){
                    mTopSearch.setEnabled(false);
                    mTopVoice.setImageResource(R.drawable.icon_restart_voice_input);
                }else{
                    mTopSearch.setEnabled(true);
                    mTopVoice.setImageResource(R.drawable.icon_cancle);
                }
            }
        });
    }


    /**
     * A non-empty list fills the course adapter and shows the result list in place of both panels.
     * A null or empty list clears the text, which also reloads the history, and shows the hot-tag
     * panel again.
     */
    @Override
    public void albumResult(List<BaseBean> beans) {
        if (beans != null && beans.size() != 0) {
            mCourseAdapter.setData(beans);
            mRecyclerView.setVisibility(View.VISIBLE);
            mHotRoot.setVisibility(View.GONE);
            mLatelyRoot.setVisibility(View.GONE);
        }else{
            clearEdit();
            mHotRoot.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void clearEdit() {
        // Setting empty text fires the watcher, which disables search and restores the voice icon
        // before the history is reloaded.
        mTopEdit.setText("");
        initSearch();
    }

    @Override
    public void hideWaiting() {
        if (mLoading != null) {
            mLoading.dismissLoading();
        }
    }

    @Override
    public void historySearch(List<HistoryBean> beans) {
        // The history panel is shown only when at least one entry exists; null or empty hides it.
        if (beans != null && !beans.isEmpty()) {//搜索历史
            mLatelyRoot.setVisibility(View.VISIBLE);
            // The adapter is created and attached to the grid on the first non-empty history only;
            // later results just replace its beans.
            if (mHistoryAdapter == null) {
                mHistoryAdapter = new HistoryAdapter(this, 0);
                mHistoryAdapter.setBeans(beans);
                mLatelyGrid.setAdapter(mHistoryAdapter);
            } else {
                mHistoryAdapter.setBeans(beans);
            }
        }else{
            mLatelyRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Only requests the history; the result arrives later through historySearch.
     */
    public void initSearch() {
        if (getPresenter() != null) {
            getPresenter().historySearch();
        }
    }

    /**
     * Views must be bound before anything else runs here, and resourceType must be resolved before
     * the adapter is chosen from it.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);

        mList = new ArrayList<>();

        // A missing extra reads as 0 and, like 5, falls to the default and becomes -1; only 8 also
        // sets the course row layout.
        resourceType = getIntent().getIntExtra(SEARCH_INTENT_TYPE, 0);
        switch (resourceType) {
            case 2:
                resourceType = 2;
                break;
            case 3:
                resourceType = 3;
                break;
            case 8:
                itemLayout = R.layout.viewholder_course_info;
                resourceType = 8;
                break;
            default:
                resourceType = -1;
                break;
        }

        //初始化recyclerview
        mRecyclerView.setCanPullDown(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1));
        // Type 8 is the only case given a CourseInfoAdapter; every other type uses SearchAdapter,
        // and onItemClick branches the same way.
        if(resourceType == 8) {
            mCourseAdapter = new CourseInfoAdapter(this, itemLayout, resourceType);
            mCourseAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mCourseAdapter);
        }else {
            mAdapter = new SearchAdapter(this);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }
        mRecyclerView.setOnLoadMoreListener(this);

        initListener();

        // Fixed hot tags; tapping one runs a search through the WordWrapView listener set in
        // initListener.
        mWrodWrap.addTag("数学");
        mWrodWrap.addTag("语文");
        mWrodWrap.addTag("思想品德");
        mWrodWrap.addTag("科学与自然");
        mWrodWrap.addTag("人文地理");
        mWrodWrap.addTag("天文知识");
        mWrodWrap.addTag("IT行业");
        mWrodWrap.addTag("英语");

    }

    @Override
    public void netChanged(boolean isConnected) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair request 10 and result 100 is handled. The returned item's count plus one
        // is written to the item at itemIndex; for example, a returned count of 4 stores 5.
        if (requestCode == 10 && resultCode == 100) {
            CoursewareBean coursewareBean = (CoursewareBean) data.getExtras().getParcelable("intent_cour");
            mList.get(itemIndex).setKickCount(coursewareBean.getKickCount() + 1);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.top_voice:
                // The voice button doubles as a clear button: with empty text it starts voice
                // input, otherwise it clears the box and reloads the history.
                keyword = mTopEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    startVoiceSearch();
                }else{
                    clearEdit();
                }
                break;
            case R.id.top_search:
                // A button search starts over: the old list is emptied, the box text becomes the
                // keyword, and page 1 is requested.
                if (mList != null) {
                    mList.clear();
                }
                keyword = mTopEdit.getText().toString();
                pageIndex = 1;
                if (getPresenter() != null) {
                    getPresenter().startSearch(keyword, resourceType, pageIndex);
                }
                break;
            case R.id.lately_delete:
                // The confirm dialog is built once and reused. Its positive button closes it and
                // asks the presenter to delete all history.
                if (mConfirmDialog == null) {
                    mConfirmDialog = new ConfirmDialog(this, R.style.MMTheme_DataSheet);
                    mConfirmDialog.setTitle(R.string.toast_delete_all_history);
                    mConfirmDialog.setMessage(R.string.toast_delete_all_history_hint);
                    mConfirmDialog.setPositiveButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mConfirmDialog.dismiss();
                            if (getPresenter() != null) {
                                getPresenter().deleteAll();
                            }
                        }
                    });
                }
                mConfirmDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clearEdit touches mTopEdit and the presenter, so it relies on the views being bound by
        // the time super.onCreate returns.
        clearEdit();
    }

    @Override
    protected void onDestroy() {
        // The speech dialog exists only after the first voice search, hence the null check before
        // releasing it.
        if(mSpeakDialog!=null){
            mSpeakDialog.release();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stored before either branch so onActivityResult can find the tapped item later.
        itemIndex = position;
        if(resourceType == 8) {
            CourseAlbumBean data = (CourseAlbumBean) mCourseAdapter.getItemWithIndex(position);
            // An album whose total count is zero or less shows a toast and does not open.
            if(data.getAllCount()<=0){
                toast(R.string.toast_no_resource);
                return;
            }
            Intent intent = new Intent(this, AlbumDetailActivity.class);
            intent.putExtra("album_name", data.getAlbumName());
            intent.putExtra("album_id", data.getId());
            startActivity(intent);
        } else {
            final CoursewareBean itemWithIndex = (CoursewareBean) mAdapter.getItemWithIndex(position);
            if (mCourseHelper == null) {
                mCourseHelper = new CheckCourseHelper(this);
            }
            mCourseHelper.checkCourse(itemWithIndex, new CheckCourseHelper.CourseDetaliListener() {
                @Override
                public void onCourseDetail(CoursewareBean coursewareBean) {
                    int i = coursewareBean.getKickCount();
                    if (coursewareBean.getResourceType() == 0 || coursewareBean.getResourceType() == 1){
                        i++;
                    }
                    itemWithIndex.setKickCount(i);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Searches the history entry from page 1. The entry also becomes the stored keyword.
        String content = mHistoryAdapter.getBean(position).getContent();
        keyword = content;
        mTopEdit.setText(content);
        mTopEdit.setSelection(content.length());

        pageIndex = 1;
        if (getPresenter() != null) {
            getPresenter().startSearch(content, resourceType, pageIndex);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the first load-more after a search asks for
        // page 2 using the stored keyword rather than the current box text.
        pageIndex += 1;
        if (getPresenter() != null) {
            getPresenter().startSearch(keyword, resourceType, pageIndex);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs only on API 19: the title bar is padded by the status-bar height and its height set
        // to that height plus the title dimension. For example, a 50 px status bar with a 144 px
        // title gives 50 px top padding and a 194 px height.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {

            DensityUtils densityUtils = DensityUtils.getInstance();

            int statusBarHeight = densityUtils.getStatusBarHeight();
            mTopRoot.setPadding(0, statusBarHeight, 0, 0);

            ViewGroup.LayoutParams layoutParams = mTopRoot.getLayoutParams();
            layoutParams.height = statusBarHeight + DensityUtils.id2px(this, R.dimen.height_title_48dp);


        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void refreshComplete() {
        // Guards against a callback arriving when no recycler view is bound.
        if (mRecyclerView != null) {
            mRecyclerView.finishRefresh();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseView() {

    }

    @Override
    public void searchResult(List<CoursewareBean> data) {
        // A non-null empty list only shows a toast and returns, leaving the previous results and
        // panels as they were. A null list goes on to the else branch, which clears the text and
        // shows the hot tags.
        if (data != null && data.size() == 0) {
            toast(R.string.search_result_null);
            return;
        }
        // The incoming list replaces mList rather than being appended to it.
        mList = data;
        if (mList != null && mList.size() != 0) {
            mAdapter.setData(mList);
            mRecyclerView.setVisibility(View.VISIBLE);
            mHotRoot.setVisibility(View.GONE);
            mLatelyRoot.setVisibility(View.GONE);
        }else{
            clearEdit();
            mHotRoot.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWaiting() {
        // The dialog is created once, and startLoading runs only when it is not already showing,
        // so repeated calls do not start it twice.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, R.style.MMTheme_DataSheet);
            mLoading.setMessage(R.string.loading);
        }
        if (!mLoading.isShowing()) {
            mLoading.startLoading();
        }
    }

    @Override
    public void speakComplete(CharSequence content) {
        // Recognised text is only put in the box, which enables the search button through the
        // watcher; no search starts until the user presses it. An empty result leaves the box
        // unchanged.
        if(!TextUtils.isEmpty(content)) {
            mTopEdit.setText(content);
            mTopEdit.setSelection(content.length());
        }
    }


    public void startVoiceSearch(){
        // Created once with this activity as its completion listener; every later voice search
        // restarts the same dialog.
        if(mSpeakDialog == null){
            mSpeakDialog = new SpeakDialog(this);
            mSpeakDialog.setCompleteListener(this);
        }

        mSpeakDialog.start();
    }

}
