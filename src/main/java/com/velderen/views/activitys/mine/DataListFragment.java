/*
 * Shows one list of a single data type, chosen by the host activity, with pull-to-refresh,
 * load-more paging and a right-side swipe action that asks the presenter to remove a row. onAttach
 * stores the host as IFragmentListener, and initData then binds the views and sets the empty view,
 * swipe label, item layout and load-more support for that type. Paging state lives in mPage and
 * mCreateTime: onRefresh resets them, onLoadMore advances them from the last row, and eduReqParam
 * turns them into request parameters. Swipe removals are held in mPendingItems until the matching
 * result callback either removes that row or discards it.
 */
package com.velderen.views.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.basic.BasicFragment;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.edu.viewlibrary.utils.DensityUtils;
import com.edu.viewlibrary.view.NetErrorView;
import com.edu.viewlibrary.view.swipe.Closeable;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.edu.viewlibrary.view.swipe.ISwipeRefresh;
import com.edu.viewlibrary.view.swipe.OnSwipeMenuItemClickListener;
import com.edu.viewlibrary.view.swipe.SwipeMenu;
import com.edu.viewlibrary.view.swipe.SwipeMenuAdapter;
import com.edu.viewlibrary.view.swipe.SwipeMenuCreator;
import com.edu.viewlibrary.view.swipe.SwipeMenuItem;
import com.edu.viewlibrary.view.swipe.SwipeMenuRecyclerView;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ConcernBean;
import com.velderen.beans.CoursewareCollectBean;
import com.velderen.beans.CoursewareShareBean;
import com.velderen.listener.IFragmentListener;
import com.velderen.mvp.presenter.DataListPresenter;
import com.velderen.mvp.presenter.impl.DataListPresenterImpl;
import com.velderen.mvp.views.DataListView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.course.TeacherQzoneActivity;
import com.velderen.views.activitys.launch.CheckCourseHelper;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.adapters.DataTypeAdapter;

import java.util.List;

/**
 * 共享、授课、关注、收藏
 * <ol>
 * <li>共享:1</li>
 * <li>授课:2</li>
 * <li>关注:3</li>
 * <li>收藏:4</li>
 * </ol>
 */
@MvpClass(mvpClass = DataListPresenterImpl.class)
@MvpLayoutId(layoutID = 2130968687)
public class DataListFragment extends BasicFragment<DataListPresenter>
		implements ISwipeRefresh.OnLoadMoreListener,
		ISwipeRefresh.OnRefreshListener, SwipeMenuAdapter.OnItemClickListener,
		DataListView {


	/**
	 * Filled by the generated binder when initData binds the fragment, and set back to null in
	 * onDestroyView.
	 */
	@Bind(R.id.mNetworkWaring) protected NetErrorView mNetworkWaring;
	@Bind(R.id.recyclerview) protected EduRecyclerView mRecyclerView;

	/**
	 * Created at the end of initData and null before then, which is why setData and refreshAdapter
	 * check it.
	 */
	DataTypeAdapter mDataAdapter;

	/** 当前页 */
	private int mPage = 1;


	/**
	 * Paging cursor taken from the last loaded row; null asks for the first page. onLoadMore sets
	 * it, onRefresh clears it and eduReqParam sends it.
	 */
	private String mCreateTime;

	/**
	 * Created lazily on the first click that plays courseware, then reused for later clicks.
	 */
	private CheckCourseHelper mCourseHelper;

	/**
	 * These swipe-menu values are set in initData and read each time the menu creator builds a
	 * row's menu. The default data type leaves the label null and the height zero.
	 */
	String mSideText;
	int menuTextSize;
	int menuHeightSize;
	int menuWidthSize;
	/**
	 * Set in onAttach by casting the host context, so a host that does not implement
	 * IFragmentListener fails there with a ClassCastException.
	 */
	private IFragmentListener mFragmentListener;

	/**
	 * Item layout passed to the adapter, chosen per data type in initData.
	 */
	private int itemLayoutID;

	/** Rows awaiting a removal reply, keyed by the position sent with the request */
	private final SparseArray<Object> mPendingItems = new SparseArray<>();

	// 添加滑动菜单
	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

		// Called for each row that gets a menu; it adds one item on the right and reads the label,
		// size and colour fields at that moment.
		@Override public void createMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int i) {
			// 添加侧滑菜单项
			SwipeMenuItem cancleCollectItem = new SwipeMenuItem(getContext())
					.setBackground(2130837618)
					.setText(mSideText)
					.setTextColor(Color.WHITE)
					.setTextSize(menuTextSize)
					.setWidth(menuWidthSize)
					.setHeight(menuHeightSize);
			swipeRightMenu.addMenuItem(cancleCollectItem);// 添加菜单到右侧。

		}
	};

	private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
		@Override
		public void onSwipeMenuItemClick(Closeable menuBridge,int adapterPosition, int direction, int menuPosition) {
			// 先关闭菜单
			menuBridge.smoothCloseMenu();
			// Only the row's single right-side item is handled here. Teaching (type 2) has no
			// case, so its swipe action does nothing. The row is remembered under the position sent
			// on, so the matching result callback can remove that row even if it has moved.
			if (menuPosition == -1 && direction == 0) {
				switch (getDataType()) {
					// 共享
					case 1:
						CoursewareShareBean shareBean = (CoursewareShareBean) mDataAdapter.getItemAt(adapterPosition);
						mPendingItems.put(adapterPosition, shareBean);
						getPresenter().deleteShare(shareBean.getResourceId(), shareBean.getShareObjectId(), adapterPosition);
						break;
					// 关注
					case 3:
						ConcernBean concernBean = (ConcernBean) mDataAdapter.getItemAt(adapterPosition);
						mPendingItems.put(adapterPosition, concernBean);
						getPresenter().cancelConcern(concernBean.getUserId(),adapterPosition);
						break;
					// 收藏
					case 4:
						CoursewareCollectBean collectBean = (CoursewareCollectBean) mDataAdapter.getItemAt(adapterPosition);
						mPendingItems.put(adapterPosition, collectBean);
						getPresenter().cancelCollect(collectBean.getResourceId(),collectBean.getResourceType(),adapterPosition);
						break;
				}
			}
		}


	};



	@Override
	protected int getLayoutID() {
		return 0;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// initData, getDataType and every other type switch depend on this field, so attach must
		// come before them.
		mFragmentListener = (IFragmentListener) context;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}



	@Override
	protected void initData() {
		// Binding comes first because every step below reads mRecyclerView.
		ButterKnife.bind(this,mFragmentView);
		Context context = (Context) mFragmentListener;
		mRecyclerView.setLayoutManager(new LinearLayoutManager((Context) mFragmentListener));
		// Only types 1, 3 and 4 register load-more, and only types 1 and 4 add a divider; type 2
		// and unknown types refresh by pulling down only.
		switch (mFragmentListener.getDataType()) {
			// 共享
			case 1:
				menuHeightSize = DensityUtils.id2px(getContext(), 2131296296);
				mRecyclerView.setEmptyParam(2130903106, 2131231301);
				mSideText = getString(2131231294);
				itemLayoutID = 2130968702;
				mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(
						context, 1));
				mRecyclerView.setOnLoadMoreListener(this);
				break;
			// 授课
			case 2:
				menuHeightSize = DensityUtils.id2px(getContext(), 2131296302);
				mRecyclerView.setEmptyParam(2130903106, 2131231165);
				mSideText = getString(2131231311);
				itemLayoutID = 2130968705;
				break;
			// 关注
			case 3:
				menuHeightSize = DensityUtils.id2px(getContext(), 2131296302);
				mRecyclerView.setEmptyParam(2130903106, 2131230866);
				mSideText = getString(2131231367);
				itemLayoutID = 2130968704;
				mRecyclerView.setOnLoadMoreListener(this);
				break;
			// 收藏
			case 4:
				menuHeightSize = DensityUtils.id2px(getContext(), 2131296296);
				mRecyclerView.setEmptyParam(2130903106, 2131231095);
				mSideText = getString(2131230859);
				itemLayoutID = 2130968702;
				mRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(
						context, 1));
				mRecyclerView.setOnLoadMoreListener(this);
				break;
			default:
				itemLayoutID = 2130968705;
				break;
		}

		// Must follow the switch because it measures mSideText. The button is 1.5 times the
		// label's measured width at that text size, so a label 40 px wide gives a 60 px button.
		menuWidthSize = (int) (1.5f * DensityUtils.calculateTextWidth(getResources().getDimension(2131296310), mSideText));
		menuTextSize = DensityUtils.px2sp(context, getResources().getDimension(2131296310));

		SwipeMenuRecyclerView recyclerView = mRecyclerView.getRecyclerView();
		recyclerView.setSwipeMenuCreator(swipeMenuCreator);
		// Adapter changes do not resize the RecyclerView itself, so RecyclerView can skip relayout
		// of its own bounds.
		recyclerView.setHasFixedSize(true);
		recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
		mRecyclerView.setOnRefreshListener(this);

		mDataAdapter = new DataTypeAdapter(context, itemLayoutID, mFragmentListener.getDataType());
		mDataAdapter.setOnItemClickListener(this);
		mRecyclerView.setAdapter(mDataAdapter);

	}


	public void playCourseWare(Intent intent) {

	}




	@Override
	public void onDestroyView() {
		// Unbinding before super clears the view fields, and the null checks in isRefreshing,
		// refreshComplete and showRefreshingView depend on that.
		ButterKnife.unbind(this);
		super.onDestroyView();
	}

	/**
	 * Asks the host on every call instead of caching the type.
	 */
	public int getDataType() {
		return mFragmentListener.getDataType() ;
	}

	/**
	 * The request type equals the data type. Type 1 sends either the createTime cursor or the page
	 * number, chosen by the stored platform version string; types 2 to 4 always send createTime,
	 * which is null on the first page.
	 */
	@Override
	public EduReqParam eduReqParam() {
		EduReqParam param = new EduReqParam();
		switch (mFragmentListener.getDataType()) {
			// 共享
			case 1:
				param.setReqType(1);
				if(PrefUtils.getString("version_platform_name").equals("2.0.0")){
					param.put("createTime", mCreateTime);
				}else {
					param.put("page", mPage);
				}
				break;
			// 授课
			case 2:
				param.setReqType(2);
				param.put("createTime", mCreateTime);
				break;
			// 关注
			case 3:
				param.setReqType(3);
				param.put("createTime", mCreateTime);
				break;
			// 收藏
			case 4:
				param.setReqType(4);
				param.put("createTime", mCreateTime);
				break;
			default:
				break;
		}


		return param;
	}

	@Override
	public boolean isRefreshing() {
		// After onDestroyView the view is gone, so this reports that no refresh is running.
		return mRecyclerView != null ? mRecyclerView.isRefreshing() : false;
	}

	/**
	 * 网络切换提示
	 *
	 * @param newNetworkStatus true代表有网络
	 */
	@Override
	public void netChanged(boolean newNetworkStatus) {
		// getContext is null once the fragment is detached, and in that case the warning view is
		// not touched.
		if (getContext() != null) {
			if (!newNetworkStatus) {
				mNetworkWaring.show();
			} else {
				mNetworkWaring.hide();
			}
		}
	}


	@Override
	public void setData(List<BaseBean> datas) {
		mRecyclerView.setCanPullDown(false);
		if (null != mDataAdapter) {
			// The raw List cast hands the BaseBean list to the adapter's setData without any
			// conversion.
			mDataAdapter.setData((List) datas);
		}
	}

	@Override
	public void refreshView() {

	}

	@Override
	public void refreshAdapter() {
		if (null != mDataAdapter) {
			mDataAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void refreshComplete() {
		if (mRecyclerView != null) {
			mRecyclerView.finishRefresh();
		}
	}

	/**
	 * 设置刷新状态
	 * @param isShow
	 */
	@Override
	public void showRefreshingView(boolean isShow) {
		if (mRecyclerView != null) {
			mRecyclerView.setRefreshing(isShow);
		}
	}

	@Override
	public void releaseView() {

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// An empty list sends no request. For type 1 both page and cursor advance, so either form
		// eduReqParam picks is current; with 20 share rows, page goes from 1 to 2 and createTime
		// comes from row 19.
		if (mDataAdapter.getItemCount() > 0) {
			switch (mFragmentListener.getDataType()) {
				// 共享
				case 1:
					CoursewareShareBean shareBean = (CoursewareShareBean) mDataAdapter.getItemAt(mDataAdapter.getItemCount() - 1);
					mPage += 1;
					mCreateTime = shareBean.getCreateTime();
					break;
				// 收藏
				case 4:
					CoursewareCollectBean collectBean = (CoursewareCollectBean) mDataAdapter.getItemAt(mDataAdapter.getItemCount() - 1);
					mCreateTime = collectBean.getCreateTime();
					break;
				// 关注
				case 3:
					ConcernBean concernBean = (ConcernBean) mDataAdapter.getItemAt(mDataAdapter.getItemCount() - 1);
					mCreateTime = concernBean.getCreateTime();
					break;
			}
			// The presenter may not exist yet, in which case the cursor still advances but nothing
			// is requested.
			if (null != getPresenter()) {
				getPresenter().startRequest(CommListPresenter.RefreshMode.MORE);
			}
		}

	}


	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Both cursors are reset before the request, so eduReqParam builds a first-page request.
		mCreateTime = null;
		mPage = 1;
		if (null != getPresenter()) {
			getPresenter().startRequest(CommListPresenter.RefreshMode.PULL);
		}
	}


	/**
	 * 普通的item点击监听，
	 * @param itemPosition 点击事件的位置索引
	 */
	@Override
	public void onItemClick(int itemPosition) {
		// Only types 1, 3 and 4 react to a click; type 2 and unknown types ignore it.
		switch (mFragmentListener.getDataType()) {
			case 1:
				CoursewareCollectBean courseShareBean = (CoursewareCollectBean) mDataAdapter.getItemAt(itemPosition);
				if(mCourseHelper == null){
					mCourseHelper = new CheckCourseHelper((BasicActivity)getContext());
				}
				mCourseHelper.onPlayCourseListener(courseShareBean);
				break;
			case 3:
				ConcernBean bean = (ConcernBean) mDataAdapter.getItemAt(itemPosition);
				Intent intent = new Intent(getContext(), TeacherQzoneActivity.class);
				intent.putExtra("tea_name", bean.getUserName());
				intent.putExtra("tea_id",bean.getUserId());
				intent.putExtra("tea_concern", 1);
				startActivity(intent);
				break;
			// 收藏
			case 4:
				CoursewareCollectBean collectBean = (CoursewareCollectBean) mDataAdapter.getItemAt(itemPosition);
				// 播放直播、点播课程
				if(collectBean.getResourceType() == 2 || collectBean.getResourceType() == 3 ){
					intent = new Intent(getContext(), CloudVideoActivity.class);
					intent.putExtra("cour_id", collectBean.getResourceId());
					intent.putExtra("cour_type", collectBean.getResourceType());
					intent.putExtra("cour_url", PrefUtils.getServerUrl() + collectBean.getResourceUrl());
					intent.putExtra("cour_title", collectBean.getResourceName());
					startActivity(intent);
				} else if(collectBean.getResourceType() == 0){// 播放课件
					if(mCourseHelper == null){
						mCourseHelper = new CheckCourseHelper((BasicActivity)getContext());
					}
					mCourseHelper.onPlayCourseListener(collectBean);
				}else{
					toast(2131230894);
				}
				break;
		}
	}


	@Override
	public void unconcernResult(int code,int position) {
		// Code 0 means success. The row remembered for the request is looked up where it is now,
		// so an earlier removal cannot shift it.
		if(code == 0){
			removePendingItem(position);
		} else{
			// On failure the remembered row is dropped from the map and stays in the list.
			mPendingItems.remove(position);
			toast(2131231371);
		}
	}

	/**
	 * Finds the row remembered for the request and deletes it wherever it is now. Matching uses ==
	 * identity, so a different row with equal data is never removed. For example, with requests
	 * sent for rows 2 and 5, removing row 2 first moves the old row 5 to index 4, and the reply
	 * for 5 still finds it there. If the list was reloaded in the meantime, the row is not found
	 * and nothing changes.
	 */
	private void removePendingItem(int position) {
		Object bean = mPendingItems.get(position);
		mPendingItems.remove(position);
		if (bean == null) {
			return;
		}
		for (int i = 0; i < mDataAdapter.getItemCount(); i++) {
			if (mDataAdapter.getItemAt(i) == bean) {
				mDataAdapter.removeItem(i);
				return;
			}
		}
	}

	/**
	 * Same success and failure handling as unconcernResult, with a share-specific failure toast.
	 */
	@Override
	public void deleteShareResult(int code,int position) {
		if(code == 0){
			removePendingItem(position);
		} else{
			mPendingItems.remove(position);
			toast(2131231299);
		}
	}



	/**
	 * Same success and failure handling as unconcernResult, with a collection-specific failure
	 * toast.
	 */
	@Override
	public void uncollectResult(int code,int position) {
		if(code == 0){
			removePendingItem(position);
		} else{
			mPendingItems.remove(position);
			toast(2131230825);
		}
	}

	/**
	 * Unlike the other result callbacks, this removes by index directly with no mPendingItems
	 * lookup, so the position must still match the current list.
	 */
	public void unpublishResult(int code,int position) {
		if(code == 0){
			mDataAdapter.removeItem(position);
		} else{
			toast(2131231371);
		}
	}


}
