/*
 * Lists downloads through a presenter and lets the user start or pause all of them, or switch to a
 * multi-select edit mode to delete entries. onCreate takes the DownloadManager from the presenter,
 * registers for the executor's all-tasks-ended callback, and asks the presenter for the list. The
 * presenter pushes the list back through setData, which fills the adapter and works out whether
 * any task is downloading. Edit mode is entered and left from the toolbar, selection taps redraw
 * the bottom check bar, and deletion goes through the presenter, which then calls deleteComplete.
 * The isTaskRuning flag sets the control row's label and decides whether its click pauses or
 * starts everything.
 */
package com.velderen.views.activitys.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.task.ExecutorWithListener;
import com.edu.viewlibrary.basic.comm.CommRecyclerAdapter;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.utils.ResUtils;
import com.edu.viewlibrary.view.SettingItemView;
import com.edu.viewlibrary.view.swipe.DividerItemDecoration;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.listener.ListDeleteListener;
import com.velderen.listener.ListDeleteListener.ListDeleteMode;
import com.velderen.mvp.presenter.DownCompletingPresenter;
import com.velderen.mvp.presenter.impl.DownCompletingPresenterImpl;
import com.velderen.mvp.views.DownCompletingView;
import com.velderen.views.activitys.ToolbarActivity;
import com.velderen.views.adapters.DownCompletingAdapter;
import com.velderen.views.adapters.DownCompletingAdapter.DownLoadFinishListener;
import com.velderen.views.custom_view.Toolbar;
import com.velderen.views.custom_view.Toolbar.ToolBarMode;

import java.util.List;

@MvpClass(mvpClass = DownCompletingPresenterImpl.class)
@MvpLayoutId(layoutID = R.layout.activity_basic_simple_list_edit)
public class DownCompleteingActivity extends
		ToolbarActivity<DownCompletingPresenter> implements
		ExecutorWithListener.OnAllTaskEndListener,
		CommRecyclerAdapter.OnItemClickListener, ListDeleteListener,
		DownCompletingView<DownloadInfo> {
	@Bind(R.id.siv_control_state)
	SettingItemView mSivControlState;
	@Bind(R.id.recyclerView)
	EduRecyclerView mRecyclerView;
	@Bind(R.id.check_root)
	RelativeLayout mCheckRoot;
	@Bind(R.id.text_check)
	TextView mTextCheck;
	@Bind(R.id.text_check_num)
	TextView mTextCheckNum;

	DownCompletingAdapter mDownCompletingAdapter;

	private DownloadManager downloadManager;
	/**
	 * Records whether the control row currently offers "pause all" (true) or "start all" (false);
	 * set from the list contents in setData and flipped on each control click.
	 */
	private boolean isTaskRuning = false;

	/**
	 * Selects every row. Only when the list is non-empty does it enable the delete button with the
	 * row count and turn the toggle into "select none". With an empty list only the adapter call
	 * happens, and the bar keeps its previous text.
	 */
	public void allChecked() {
		if (mDownCompletingAdapter != null) {
			mDownCompletingAdapter.selectAll();
		}
		if (mDownCompletingAdapter.getItemCount() > 0) {
			mTextCheck.setText(R.string.class_select_none);
			mTextCheckNum.setEnabled(true);
			mTextCheckNum.setTextColor(ResUtils.getColor(R.color.primary_color));
			mTextCheckNum.setText(ResUtils.getString(R.string.class_checked_del,
					mDownCompletingAdapter.getItemCount()));
		}
	}

	/**
	 * Clears every selection and returns the bottom bar to its idle state: a "select all" label
	 * and a grey, disabled delete button.
	 */
	public void allUnchecked() {
		if (mDownCompletingAdapter != null) {
			mDownCompletingAdapter.deselectAll();
		}
		mTextCheck.setText(R.string.class_select_all);
		mTextCheckNum.setTextColor(ResUtils.getColor(R.color.disable_color));
		mTextCheckNum.setText(R.string.class_del);
		mTextCheckNum.setEnabled(false);
	}

	/**
	 * Normal mode shows the start/pause control row and hides the check bar, and any other mode
	 * does the reverse, so the two rows are never shown together. Example: changeMode(Edit) makes
	 * mCheckRoot VISIBLE and mSivControlState GONE.
	 */
	public void changeMode(ListDeleteMode mode) {
		if (mDownCompletingAdapter != null) {
			mDownCompletingAdapter.setMode(mode);
		}
		boolean temBool = (mode == ListDeleteMode.Normal) ? true : false;
		mCheckRoot.setVisibility(temBool ? View.GONE : View.VISIBLE);
		mSivControlState
				.setVisibility(temBool ? View.VISIBLE : View.GONE);
	}

	/**
	 * Runs once the presenter has removed the checked entries. It leaves edit mode, restores the
	 * icon toolbar and the idle check bar, then reloads the list so setData recomputes the running
	 * state from what remains.
	 */
	@Override
	public void deleteComplete() {
		toast(R.string.class_del_complete);
		changeMode(ListDeleteMode.Normal);
		mToolbar.setMode(ToolBarMode.RightIcon,
				this.getTitleID(),
				new int[] { R.drawable.icon_switch_back,
						R.drawable.icon_more_vertical });
		mTextCheck.setText(R.string.class_select_all);
		mTextCheckNum.setTextColor(ResUtils.getColor(R.color.disable_color));
		mTextCheckNum.setText(R.string.class_del);
		mTextCheckNum.setEnabled(false);
		if (getPresenter() != null) {
			getPresenter().getDownCompletingList();
		}
	}

	@Override
	protected int getTitleID() {
		return R.string.action_title_download;
	}

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		mToolbar.setMode(ToolBarMode.RightIcon, this.getTitleID(),
				new int[] { R.drawable.icon_switch_back,
						R.drawable.icon_more_vertical });
		mToolbar.setToolbarThemeMode(Toolbar.THEME_DARK);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.getRecyclerView().addItemDecoration(
				new DividerItemDecoration(this, 1));
		mRecyclerView.setCanPullDown(false);
		mRecyclerView.setCanPullUp(false);
		mDownCompletingAdapter = new DownCompletingAdapter(this);
		mDownCompletingAdapter.setOnItemClickListener(this);
		mRecyclerView.setAdapter(mDownCompletingAdapter);
		// Each finished download is dropped from this list, and RESULT_OK is set for the activity
		// that started this screen.
		mDownCompletingAdapter
				.setFinishListener(new DownLoadFinishListener() {
					@Override
					public void onDownloadFinished(DownloadInfo downloadInfo) {
						mDownCompletingAdapter.removeItem(downloadInfo);
						Intent intent = new Intent();
						setResult(Activity.RESULT_OK, intent);
					}
				});
		// Picks the control row's label and icon from isTaskRuning as it stands now; setData
		// overwrites both once the list arrives.
		if (isTaskRuning) {
			mSivControlState.setMajorText(R.string.text_all_pause);
			mSivControlState.setLeftIcon(R.mipmap.icon_start_download);
		} else {
			mSivControlState.setMajorText(R.string.text_all_start);
			mSivControlState.setLeftIcon(R.mipmap.icon_download_start);
		}
	}

	@Override
	public void netChanged(boolean isWifi) {
	}

	/**
	 * The executor calls this when every queued download task has ended; it is passed on to the
	 * presenter.
	 */
	@Override
	public void onAllTaskEnd() {
		if (getPresenter() != null) {
			getPresenter().onAllTaskEnd();
		}
	}

	/**
	 * One handler serves three views. The control row toggles pause/start for all tasks, the check
	 * label toggles select all/none, and the count button asks the presenter to delete the checked
	 * entries.
	 */
	@OnClick({ R.id.siv_control_state, R.id.text_check, R.id.text_check_num })
	protected void onClick(View view) {
		if (view.getId() == R.id.siv_control_state) {
			// The flag is flipped after the manager call so the label always names the next
			// action: after pausing, the row offers "start all".
			if (isTaskRuning) {
				downloadManager.pauseAllTask();
				mSivControlState.setMajorText(R.string.text_all_start);
				mSivControlState.setLeftIcon(R.mipmap.icon_download_start);
				isTaskRuning = false;
			} else {
				downloadManager.startAllTask();
				mSivControlState.setMajorText(R.string.text_all_pause);
				mSivControlState.setLeftIcon(R.mipmap.icon_start_download);
				isTaskRuning = true;
			}
		} else if (view.getId() == R.id.text_check) {
			// When every row is already checked, the toggle clears them; otherwise, including a
			// partial selection, it selects all. Example: with 3 of 5 checked, allChecked selects
			// all 5. With zero rows, 0 == 0 leads to allUnchecked.
			if (mDownCompletingAdapter.getCheckedCount() == mDownCompletingAdapter
					.getItemCount()) {
				allUnchecked();
			} else {
				allChecked();
			}
		} else if (view.getId() == R.id.text_check_num) {
			if (getPresenter() != null) {
				getPresenter().removeDownloadInfo();
			}
		}
	}

	/**
	 * The manager stored here is the one onDestroy unregisters from, so the listener added below
	 * is removed from the same executor. The list is requested only after registration.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getPresenter() != null) {
			downloadManager = getPresenter().getDownloadManager();
		}
		if (downloadManager != null) {
			downloadManager.getThreadPool().getExecutor()
					.addOnAllTaskEndListener(this);
		}
		if (getPresenter() != null) {
			getPresenter().getDownCompletingList();
		}
	}

	/**
	 * Removes this activity from the executor's end listeners before the base teardown, so
	 * onAllTaskEnd is no longer delivered to a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		ButterKnife.unbind(this);
		if (downloadManager != null) {
			downloadManager.getThreadPool().getExecutor()
					.removeOnAllTaskEndListener(this);
		}
		super.onDestroy();
	}

	/**
	 * Only in edit mode does a tap affect the bar. It reads the adapter's checked count and
	 * redraws: zero disables delete, all rows switch the toggle to "select none", and anything
	 * else shows "select all". Example: with 2 of 4 checked, the label reads "select all" and
	 * delete is enabled with count 2.
	 */
	@Override
	public void onItemClick(View itemView, int position) {
		if (mDownCompletingAdapter.getMode() == ListDeleteMode.Edit) {
			int mCheckedNum = mDownCompletingAdapter.getCheckedCount();
			if (mCheckedNum == 0) {
				mTextCheck.setText(R.string.class_select_all);
				mTextCheckNum.setTextColor(ResUtils
						.getColor(R.color.disable_color));
				mTextCheckNum.setText(R.string.class_del);
				mTextCheckNum.setEnabled(false);
			} else {
				if (mCheckedNum == mDownCompletingAdapter.getItemCount()) {
					mTextCheck.setText(R.string.class_select_none);
				} else {
					mTextCheck.setText(R.string.class_select_all);
				}
				mTextCheckNum.setEnabled(true);
				mTextCheckNum
						.setTextColor(ResUtils.getColor(R.color.primary_color));
				mTextCheckNum.setText(ResUtils.getString(R.string.class_checked_del,
						mCheckedNum));
			}
		}
	}

	/**
	 * Rebinds every row on return to this screen so each row shows its current download state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mDownCompletingAdapter != null) {
			mDownCompletingAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void refreshView() {
	}

	@Override
	public void releaseView() {
	}

	@Override
	public void setData(List<DownloadInfo> data) {
		// any running download switches the control to "pause all"
		isTaskRuning = false;
		// Stops at the first DOWNLOADING entry. An empty list leaves the flag false.
		for (DownloadInfo downloadInfo : data) {
			if (downloadInfo.getState() == DownloadManager.DOWNLOADING) {
				isTaskRuning = true;
				break;
			}
		}
		if (mDownCompletingAdapter != null) {
			mDownCompletingAdapter.setData(data);
		}
		if (isTaskRuning) {
			mSivControlState.setLeftIcon(R.mipmap.icon_start_download);
			mSivControlState.setMajorText(R.string.text_all_pause);
		} else {
			mSivControlState.setLeftIcon(R.mipmap.icon_download_start);
			mSivControlState.setMajorText(R.string.text_all_start);
		}
	}

	/**
	 * Rebinds all rows once the tasks have ended so their final states show.
	 */
	@Override
	public void taskEndCallback() {
		if (mDownCompletingAdapter != null) {
			mDownCompletingAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * toolbar_add_image enters edit mode and swaps the right icon for a "done" text button, and
	 * toolbar_text_button returns to normal mode with the icon toolbar. Both do nothing while the
	 * adapter is not yet created.
	 */
	@Override
	public void toolbacCallback(int id) {
		super.toolbacCallback(id);
		if (id == R.id.toolbar_add_image) {
			if (mDownCompletingAdapter != null) {
				changeMode(ListDeleteMode.Edit);
				mToolbar.setMode(ToolBarMode.RightText,
						this.getTitleID(),
						new int[] { R.drawable.icon_switch_back,
								R.string.text_done });
			}
		} else if (id == R.id.toolbar_text_button) {
			if (mDownCompletingAdapter != null) {
				changeMode(ListDeleteMode.Normal);
				mToolbar.setMode(ToolBarMode.RightIcon,
						this.getTitleID(),
						new int[] { R.drawable.icon_switch_back,
								R.drawable.icon_more_vertical });
			}
		}
	}
}
