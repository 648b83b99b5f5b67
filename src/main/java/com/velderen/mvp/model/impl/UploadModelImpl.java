/*
 * Manages recorded local videos and their upload tasks. It loads videos from a local DAO and tasks
 * from a shared upload manager. To start an upload, it asks the server for an upload address and
 * then queues a task; to resume one, it asks the server how much has been received and queues the
 * task again. It also removes tasks and deletes checked videos. init must run first to obtain the
 * DAO, server client, upload manager and user. Integer states are shared between LocalVideoBean,
 * UploadInfo and the database, with 0 meaning no task. Results reach the handler as message codes,
 * and state changes reach the NotifyUploadListener.
 */
package com.velderen.mvp.model.impl;

import android.text.TextUtils;

import com.edu.net.okserver.upload.UploadDBManager;
import com.edu.net.okserver.upload.UploadInfo;
import com.edu.net.okserver.upload.UploadManager;
import com.edu.net.okserver.upload.UploadService;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.LocalVideoBean;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UploadFileSizeBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.listener.UploadVideoListener;
import com.velderen.mvp.model.UploadModel;
import com.velderen.provider.dao.LocalVideoDao;
import com.velderen.provider.dao.impl.LocalVideoDaoImpl;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.adapters.UploadAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上传
 */

public class UploadModelImpl implements UploadModel
{
	/**
	 * Cleared by release; each send in this class checks it for null first.
	 */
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

	/**
	 * Cached at init; the server's user prefix plus this user's id forms the owner key given to
	 * every upload task.
	 */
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
		// Before init the DAO is null and the list keeps its earlier value; message 2 still sends
		// that value, which may be null.
		if(localVideoDao != null)
		{
			localVideos = Collections.synchronizedList(new ArrayList<LocalVideoBean>());
			localVideos = localVideoDao.findAll();
		}

		if(handler != null)
		{
			handler.sendMessage(2, localVideos);
		}
	}

	public void queryUploadSize(final UploadInfo uploadInfo)
	{
		// The server reports how much of the file it already holds; UploadSizeCallback stores that
		// and queues the task again.
		this.callServer.queryUploadSize(uploadInfo.getSizeUrl(), new UploadSizeCallback(this, uploadInfo));
	}

	public void removeUploadTask(LocalVideoBean video, int position)
	{
		// uploadTasks is filled by loadUploadTasks, which must run before this method.
		Iterator<UploadInfo> uploadInfoIterator = uploadTasks.iterator();
		while(uploadInfoIterator.hasNext())
		{
			UploadInfo uploadInfo = uploadInfoIterator.next();
			// Matches tasks by display name; each match is removed from the manager and the list,
			// and the video's state is reset to 0 in the database.
			if(video.getShowFileName().equals(uploadInfo.getShowFileName()))
			{
				uploadManager.removeTask(uploadInfo.getTaskKey());
				uploadInfoIterator.remove();
				video.setState(0);
				//更新本地数据库
				localVideoDao.updateStateByFileName(video, uploadInfo.getFileName());
			}
		}

		if(handler != null)
		{
			// Message 6 carries the video and its position and is sent even when no task matched.
			handler.sendMessage(6, video, position, 0);
		}
	}

	public void startUpload(final LocalVideoBean video, final int position, final NotifyUploadListener listener)
	{
		// Only videos in state 0 start an upload; any other state returns without a request or
		// message.
		if(video.getState() == 0)
		{
			String uploadPath = FileUtils.getUploadPath(video.getTargetPath(), true);
			// Sends the user id and type, display name, the value 2, the server-side path and the
			// total size; the reply goes to UploadAddressCallback.
			this.callServer.reqUploadAddress(user.getUserId(), user.getUserType(), video.getShowFileName(), 2, uploadPath, video.getTotalSize(),
					new UploadAddressCallback(this, video, listener, position));
		}
	}

	public void loadUploadTasks()
	{
		// Without an upload manager, before init or after release, uploadTasks keeps its previous
		// value, and message 5 still sends it.
		if(uploadManager != null)
		{
			List<UploadInfo> totalUploadTasks = uploadManager.getAllTask();
			uploadTasks = new ArrayList<>();
			if(totalUploadTasks != null && totalUploadTasks.size() > 0)
			{
				for(UploadInfo uploadInfo : totalUploadTasks)
				{
					// Keeps tasks in neither state 0 nor state 4 that belong to this user; with
					// prefix "p" and user id "42", the owner id must equal "p42".
					if(uploadInfo.getState() != 0 && 
							uploadInfo.getState() != 4 && 
							uploadInfo.getUser_id().equals(this.callServer
							.getUserPrefix() + AccountManager.getInstance().getUser().getUserId()))
					{
						uploadTasks.add(uploadInfo);

						if(handler != null)
						{
							// Message 1058 is sent once for each kept task, before message 5 sends
							// the full list.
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

	public void deleteCheckedVideos()
	{
		Iterator<LocalVideoBean> localVideoIterator = localVideos.iterator();
		while(localVideoIterator.hasNext())
		{
			LocalVideoBean v = localVideoIterator.next();
			// A null entry ends the method at once: later entries are not checked and message 4 is
			// not sent.
			if(v == null)
				return;

			if(v.isChecked())
			{
				// Videos in states 1, 2 or 3 have a task in the manager; every task with the same
				// file name is removed, with true as the second argument.
				if(v.getState() == 2 || v.getState() == 3 || v.getState() == 1)
				{
					List<UploadInfo> uploadInfos = uploadManager.getAllTask();
					for(UploadInfo uploadInfo : uploadInfos)
					{
						if(uploadInfo.getFileName().equals(v.getFileName()))
						{
							uploadManager.removeTask(uploadInfo.getTaskKey(), true);
						}
					}
				}

				// The file is deleted first; the entry is then removed through the iterator, which
				// avoids a ConcurrentModificationException, and finally from the database by id.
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

	public boolean hasCheckedUploading()
	{
		// Returns false when no videos are loaded.
		if(localVideos != null)
		{
			Iterator<LocalVideoBean> localVideoIterator = localVideos.iterator();
			while(localVideoIterator.hasNext())
			{
				LocalVideoBean v = localVideoIterator.next();

				if(v.isChecked())
				{
					// Only states 1 and 2 count here; state 3, which deleteCheckedVideos also
					// treats as having a task, does not.
					if(v.getState() == 2 || v.getState() == 1)
						return true;
				}
			}
		}
		return false;
	}

	public void removeCheckedTasks()
	{
		// Also depends on loadUploadTasks having filled uploadTasks.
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
	 * Called with the task info and the row position each time a started upload changes state.
	 */
	public interface NotifyUploadListener
	{
		void onUploadUpdate(UploadInfo info, int pos);
	}

	class UploadAddressCallback extends HttpCallback<UploadAddressBean>
	{
		final  UploadModelImpl model;
		final  LocalVideoBean bean;
		final  UploadModelImpl.NotifyUploadListener listener;
		final  int position;

		UploadAddressCallback(UploadModelImpl model, LocalVideoBean bean, UploadModelImpl.NotifyUploadListener listener, int position)
		{
			this.model = model;
			this.bean = bean;
			this.listener = listener;
			this.position = position;
		}

		@Override
		public HttpGsonParse<UploadAddressBean> createParser()
		{
			return new UploadAddressParser(this);
		}

		@Override
		public void onResponse(HttpResponse<UploadAddressBean> response)
		{
			// A reply without data or with an empty address queues nothing and sends no message.
			if(response.getData() != null && !TextUtils.isEmpty(response.getData().getResourceUploadUrl()))
			{
				// The server address plus the relative URL is used as the task's URL, as its key,
				// and as the payload of message 2307.
				final String fileName = PrefUtils.getServerAddress() + response.getData().getResourceUploadUrl();

				if(bean != null && model.uploadManager != null)
				{
					// The target folder is set on the shared manager just before the task is
					// added.
					model.uploadManager.setTargetFolder(bean.getTargetFolder());
					//上传任务
					model.uploadManager.addTask(model.callServer.getUserPrefix() + model.user.getUserId(), fileName, bean.getShowFileName(), fileName, new File(bean.getFileName()), "uploadfile",
							new UploadVideoListener(new UploadStateListener(this)), PrefUtils.getServerAddress() + response.getData().getResourceUploadSizeUrl());
				}
				// Sent even when bean is null, but only while a handler is set, since the model may
				// have been released.
				if(model.handler != null)
					model.handler.sendMessage(2307, fileName, position, 0);
			}
		}

		@Override
		public void onError(Call call, Response response, Exception e)
		{
			super.onError(call, response, e);
			// Reports failure with code 0 after the base class has handled the error. This is only
			// sent while a handler is set.
			if(model.handler != null)
				model.handler.sendMessage(1057, Integer.valueOf(0));
		}


	}

	/**
	 * Bridges upload progress back to one video row and writes state changes to the local
	 * database.
	 */
	static class UploadStateListener implements UploadAdapter.UploadInterface
	{
		final UploadAddressCallback outer;

		UploadStateListener(UploadAddressCallback outer)
		{
			this.outer = outer;
		}

		@Override
		public void onDataChanged() {}

		@Override
		public void onReset() {}

		@Override
		public void onStateChanged(UploadInfo info)
		{
			// Only a real state change is stored and reported; repeated events with the same state
			// are ignored.
			if (outer.bean.getState() != info.getState())
			{
				outer.bean.setState(info.getState());
				outer.model.localVideoDao.updateStateByFileName(outer.bean, outer.bean.getFileName());
				outer.listener.onUploadUpdate(info, outer.position);
			}
		}
	}

	static class UploadAddressParser extends HttpGsonParse<UploadAddressBean>
	{
		final UploadAddressCallback outer;

		UploadAddressParser(UploadAddressCallback outer)
		{
			this.outer = outer;
		}
	}

	class UploadSizeCallback extends HttpCallback<UploadFileSizeBean>
	{
		final UploadModelImpl model;
		final UploadInfo info;

		UploadSizeCallback(UploadModelImpl model, UploadInfo info)
		{
			this.model = model;
			this.info = info;
		}

		@Override
		public HttpGsonParse<UploadFileSizeBean> createParser()
		{
			return new UploadSizeParser(this);
		}

		@Override
		public void onResponse(HttpResponse<UploadFileSizeBean> response)
		{
			if(response.getData() != null)
			{
				// The server's received length is written to the task record and saved through
				// UploadDBManager before the task is queued again.
				info.setUploadLength(response.getData().getUploadFileSize());
				//将上传进度保存至数据库
				UploadDBManager uploadDBManager = UploadDBManager.getInstance();
				uploadDBManager.update(info);
				if(model.uploadManager != null)
				{
					// Queues the task again with its own URL, key, file path, listener and size
					// URL, so it continues under the same task key.
					model.uploadManager.addTask(model.callServer.getUserPrefix() + model.user.getUserId(), info.getUrl(), info.getShowFileName(), info.getTaskKey(),
							new File(info.getTargetPath()),
							"uploadfile", info.getListener(), info.getSizeUrl());
				}
			}
		}
	}

	static class UploadSizeParser extends HttpGsonParse<UploadFileSizeBean>
	{
		final UploadSizeCallback outer;

		UploadSizeParser(UploadSizeCallback outer)
		{
			this.outer = outer;
		}
	}
}
