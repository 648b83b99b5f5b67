/*
 * Loads video thumbnails off the UI thread: loadVideoThumbnail starts an AsyncTask for a file that
 * exists, the task extracts a frame in the background, and onPostExecute puts it on the ImageView
 * if that view still shows the same path. The static block also sets up a byte-sized LRU cache and
 * a set of soft bitmap references.
 */
package com.edu.viewlibrary.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.edu.viewlibrary.R;

import java.lang.ref.SoftReference;
import java.util.HashSet;

public class BitmapUtil {
	private static LruCache<String, Bitmap> cache;
	private static HashSet<SoftReference<Bitmap>> bitmapRefs;
	static {
		// The budget is one eighth of the maximum heap in bytes, e.g. a 256 MB heap gives a 32 MB
		// cache, because sizeOf below measures each bitmap as rowBytes times height.
		int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
		cache = new LruCache<String, Bitmap>(cacheSize) {
			protected int bitmapSize(String key, Bitmap value) {
				return value == null ? 0 : (value.getRowBytes() * value
						.getHeight());
			}

			@Override
			protected int sizeOf(String key, Bitmap value) {
				return bitmapSize(key, value);
			}
		};
		bitmapRefs = new HashSet<SoftReference<Bitmap>>();
	}

	public static void loadVideoThumbnail(String filePath, ImageView view) {
		// Missing files and empty paths start no task, so the view keeps whatever image it had.
		if (SDUtils.isFileExists(filePath)) {
			VideoThumbnailTask thumbnailTask = new VideoThumbnailTask(view,
					filePath);
			thumbnailTask.execute(filePath);
		}
	}

	public static class VideoThumbnailTask extends AsyncTask<String, Object, Bitmap> {
		private ImageView imageView;
		private String videoPath;

		public VideoThumbnailTask(ImageView imageView, String videoPath) {
			this.imageView = imageView;
			this.videoPath = videoPath;
			// Tagging the view with this path lets showThumbnail ignore results of older tasks
			// once the view has been reused for another video.
			imageView.setTag(videoPath);
		}

		/**
		 * 抽取视频文件的图片
		 */
		protected Bitmap extractThumbnail(String... videoPath) {
			// Returns null for an empty argument list; only the first path is used.
			return (videoPath == null || videoPath.length <= 0) ? null
					: ThumbnailUtils.createVideoThumbnail(videoPath[0], 1);
		}

		/** UI线程中显示缩略图 */
		protected void showThumbnail(Bitmap bitmap) {
			// A null thumbnail sets the default background without checking the tag, so it can
			// apply to a view reused for another path.
			if (bitmap != null) {
				if (videoPath.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			} else {
				imageView.setBackgroundResource(R.drawable.ic_native_defautlt);
			}
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return extractThumbnail(params);
		}

		@Override
		protected void onPostExecute(Bitmap thumbnail) {
			showThumbnail(thumbnail);
		}

	}

}
