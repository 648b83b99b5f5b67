package com.velderen.mvp.model.impl;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.LocalVideoBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.UploadModel;
import com.velderen.provider.dao.LocalVideoDao;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;
import com.velderen.utils.FileUtils;
import com.velderen.views.activitys.account.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 上传
 */

public class UploadModelImpl implements UploadModel
{
	ModelHandler handler;

	/**
	 * 所有本地录制的视频信息
	 */
	private List<LocalVideoBean> localVideos;

	/**
	 * 本地所有上传任务
	 */
	private List<UploadInfo> uploadTasks;

	LocalVideoDao localVideoDao;

	CallServer callServer;

	UploadManager uploadManager;

	UserBean user;

	@Override public void setHandler(ModelHandler handler)
	{
		this.handler = handler;
	}

	@Override public boolean init()
	{
		this.localVideoDao = LocalVideoDaoImpl.getInstance();
		this.callServer = CallServer.getInstance();
		this.uploadManager = UploadService.getUploadManager();
		user = AccountManager.getInstance().getUser();
		return false;
	}

	@Override public boolean release()
	{
		handler = null;
		uploadManager = null;
		return true;
	}

	public void loadLocalVideos()
	{
		if(localVideoDao != null)
		{
			localVideos = Collections.synchronizedList(new ArrayList<LocalVideoBean>());
			localVideos = localVideoDao.findAll();
		}

		// Sent even when the DAO is missing. The list is then whatever it held before, possibly
		// null.
		if(handler != null)
		{
			handler.sendMessage(2, localVideos);
		}
	}

	public void queryUploadSize(final UploadInfo uploadInfo)
	{
		this.callServer.queryUploadSize(uploadInfo.getSizeUrl(), new UploadModelImpl$2(this, uploadInfo));
	}

	/**
	 * Removes every task whose display name matches the video, then sets the video back to state
	 * 0. Needs loadUploadTasks to have run so uploadTasks is set.
	 */
	public void removeUploadTask(LocalVideoBean video, int position)
	{
		Iterator<UploadInfo> uploadInfoIterator = uploadTasks.iterator();
		while(uploadInfoIterator.hasNext())
		{
			UploadInfo uploadInfo = uploadInfoIterator.next();
			if(video.getShowFileName().equals(uploadInfo.getShowFileName()))
			{
				uploadManager.removeTask(uploadInfo.getTaskKey());
				// Removing through the iterator keeps the loop valid while the list shrinks.
				uploadInfoIterator.remove();
				video.setState(0);
				//更新本地数据库
				localVideoDao.updateStateByFileName(video, uploadInfo.getFileName());
			}
		}

		if(handler != null)
		{
			handler.sendMessage(6, video, position, 0);
		}
	}

	public void startUpload(final LocalVideoBean video, final int position, final NotifyUploadListener listener)
	{
		// Only videos in state 0 start an upload. Any other state returns without a message.
		if(video.getState() == 0)
		{
			String uploadPath = FileUtils.getUploadPath(video.getTargetPath(), true);
			// The server replies with the upload address, and the callback then adds the task.
			this.callServer.reqUploadAddress(user.getUserId(), user.getUserType(), video.getShowFileName(), 2, uploadPath, video.getTotalSize(),
					new UploadModelImpl$1(this, video, listener, position));
		}
	}

	/**
	 * Keeps only tasks that are in neither state 0 nor 4 and belong to the current user. Each kept
	 * task is reported with message 1058, then the whole list with message 5.
	 */
	public void loadUploadTasks()
	{
		if(uploadManager != null)
		{
			List<UploadInfo> totalUploadTasks = uploadManager.getAllTask();
			// Built anew on each call, so when the manager is present the sent list is empty
			// rather than null.
			uploadTasks = new ArrayList<>();
			if(totalUploadTasks != null && totalUploadTasks.size() > 0)
			{
				for(UploadInfo uploadInfo : totalUploadTasks)
				{
					// The owner id is the user prefix followed by the user id, the same form
					// addTask receives. For example, prefix "u_" and id "42" give "u_42".
					if(uploadInfo.getState() != 0 && 
							uploadInfo.getState() != 4 && 
							uploadInfo.getUser_id().equals(this.callServer
							.getUserPrefix() + AccountManager.getInstance().getUser().getUserId()))
					{
						uploadTasks.add(uploadInfo);

						if(handler != null)
						{
							handler.sendMessage(1058, uploadInfo);
						}
					}
				}
			}
		}

		if(handler != null)
		{
			handler.sendMessage(5, uploadTasks);
		}
	}

	/**
	 * Deletes each checked video's file and database row. Any upload task for that video in state
	 * 1, 2 or 3 is removed first.
	 */
	public void deleteCheckedVideos()
	{
		Iterator<LocalVideoBean> localVideoIterator = localVideos.iterator();
		while(localVideoIterator.hasNext())
		{
			LocalVideoBean v = localVideoIterator.next();
			// A null entry ends the whole pass, and no message is sent.
			if(v == null)
				return;

			if(v.isChecked())
			{
				if(v.getState() == 2 || v.getState() == 3 || v.getState() == 1)
				{
					List<UploadInfo> uploadInfos = uploadManager.getAllTask();
					for(UploadInfo uploadInfo : uploadInfos)
					{
						// Tasks are matched here by file name, not by display name.
						if(uploadInfo.getFileName().equals(v.getFileName()))
						{
							uploadManager.removeTask(uploadInfo.getTaskKey(), true);
						}
					}
				}

				FileUtils.deleteFile(v.getTargetPath());
				//移除本地列表，通知adapter更新，本地数据库也对应移除
				localVideoIterator.remove();
				localVideoDao.deleteById(v.getId());
			}
		}

		if(handler != null)
		{
			handler.sendMessage(4, null);
		}
	}

	/**
	 * True when any checked video is in state 1 or 2. State 3 does not count here, unlike in
	 * deleteCheckedVideos.
	 */
	public boolean hasCheckedUploading()
	{
		if(localVideos != null)
		{
			Iterator<LocalVideoBean> localVideoIterator = localVideos.iterator();
			while(localVideoIterator.hasNext())
			{
				LocalVideoBean v = localVideoIterator.next();

				if(v.isChecked())
				{
					if(v.getState() == 2 || v.getState() == 1)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes checked tasks and resets their videos to state 0 in the database, matched by file
	 * name. Needs loadUploadTasks to have run.
	 */
	public void removeCheckedTasks()
	{
		Iterator<UploadInfo> uploadInfoIterator = uploadTasks.iterator();
		while(uploadInfoIterator.hasNext())
		{
			UploadInfo uploadInfo = uploadInfoIterator.next();
			if(uploadInfo.isChecked())
			{
				uploadManager.removeTask(uploadInfo.getTaskKey());
				uploadInfoIterator.remove();
				//更新数据库中的状态
				LocalVideoBean nv = new LocalVideoBean();
				nv.setState(0);
				localVideoDao.updateStateByFileName(nv, uploadInfo.getFileName());
			}
		}

		if(handler != null)
		{
			handler.sendMessage(4, null);
		}
	}

	/**
	 * Called when a started upload changes state, with the list position given to startUpload.
	 */
	public interface NotifyUploadListener
	{
		void onUploadUpdate(UploadInfo info, int pos);
	}
}
