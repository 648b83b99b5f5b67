/*
 * Opens a course resource in the way its type code calls for: type 0 is shown as a picture in a
 * dialog, type 1 is opened as a document from the download directory, and types 2 and 3 go to a
 * video screen. checkCourse is the entry point and, for a CoursewareBean of type 0 or 1, also
 * fetches the resource details and hands them to a CourseDetaliListener. When a document is not
 * yet on disk, openFile shows a shared ProgressDialog that holds the bean and has this helper set
 * as its play listener. onPlayCourseListener checks the network and then repeats the same type
 * dispatch without the detail requests.
 */
package com.velderen.views.activitys.launch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.edu.viewlibrary.basic.BasicActivity;
import com.edu.viewlibrary.utils.NetUtils;
import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.beans.BaseBean;
import com.velderen.beans.CloudBean;
import com.velderen.beans.CourseWareInfo;
import com.velderen.beans.CoursewareBean;
import com.velderen.beans.CoursewareCollectBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.listener.IPlayCourseListener;
import com.velderen.utils.FileUtils;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.video.CloudVideoActivity;
import com.velderen.views.activitys.video.PlayActivity;
import com.velderen.views.custom_view.dialog.PictureDialog;
import com.velderen.views.custom_view.dialog.ProgressDialog;

import java.io.File;

/**
 * 检测课件打开类型
 */

public class CheckCourseHelper implements IPlayCourseListener {

    /**
     * Host activity, used for toasts, dialogs and starting other screens.
     */
    private BasicActivity activity;
    private CallServer callServer;

    /**
     * Extensions compared with the URL suffix to pick a MIME type; the comparison is
     * case-sensitive, so "PDF" matches none of them.
     */
    private final String pdfType = "pdf";
    private final String xlsxType = "xlsx";
    private final String docType = "doc";

    /**
     * Replaced by a new dialog on every showPicture call.
     */
    private PictureDialog pictureDialog;
    /**
     * Created on the first missing file and reused afterwards, receiving the new bean each time.
     */
    private ProgressDialog progressDialog;

    public CheckCourseHelper(BasicActivity activity) {
        this.activity = activity;
        callServer = CallServer.getInstance();
    }

    /**
     * 打开文件
     */
    private void openFile(BaseBean bean) {
        // The URL is the server address plus the bean's relative path. Bean types other than these
        // four return without doing anything.
        String resourceUrl = "";
        if (bean instanceof CoursewareBean) {
            CoursewareBean coursewareBean = (CoursewareBean) bean;
            // A size of zero or less is reported as a missing file; a non-numeric size makes
            // parseInt throw NumberFormatException.
            if (Integer.parseInt(coursewareBean.getResourceSize()) <= 0) {
                activity.toast(R.string.file_is_not_exist);
                return;
            }
            resourceUrl = PrefUtils.getServerAddress() + coursewareBean.getResourceUrl();
        } else if (bean instanceof CloudBean) {
            CloudBean cloudBean = (CloudBean) bean;
            resourceUrl = PrefUtils.getServerAddress() + cloudBean.getFolName();
        } else if (bean instanceof CourseWareInfo) {
            CourseWareInfo courseWareInfo = (CourseWareInfo) bean;
            resourceUrl = PrefUtils.getServerAddress() + courseWareInfo.getResourceUrl();
        } else if (bean instanceof CoursewareCollectBean) {
            CoursewareCollectBean collectBean = (CoursewareCollectBean) bean;
            resourceUrl = PrefUtils.getServerAddress() + collectBean.getResourceUrl();
        } else {
            return;
        }

        // The extension is the text after the last dot, e.g. ".../notes.pdf" gives "pdf"; with no
        // dot lastIndexOf returns -1 and the whole URL is taken.
        String fileType = resourceUrl.substring(resourceUrl.lastIndexOf(".") + 1);
        // Local copy lives in the download directory under a name derived from the URL and
        // extension.
        String path = FileUtils.getDownloadDir().getAbsolutePath() + File.separator + FileUtils.getFileName(resourceUrl, fileType);
        if (!FileUtils.isFileExist(path)) {
            path = FileUtils.getDownloadDir().getAbsolutePath() + File.separator + FileUtils.getFileName(resourceUrl, fileType);
            if (!FileUtils.isFileExist(path)) {
                // When the file is absent the progress dialog is given this bean and shown, and
                // nothing is opened now.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setPlayCourseListener(this);
                }
                progressDialog.setBean(bean);
                progressDialog.show();
                return;
            }
        }

        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent("android.intent.action.VIEW");
        /**
         * 7.0 provider
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file URI may not be handed to another app, so a content URI from
            // the FileProvider with authority package name plus ".provider" replaces it, and the
            // read-permission flag lets the viewer open it.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(MainApp.getInstance(),
                    MainApp.getInstance().getPackageName() + ".provider", new File(path));
            // Only pdf, xlsx and doc get data and a MIME type set on the intent.
            if (fileType.equals(pdfType)) {
                intent.setDataAndType(uri, "application/pdf");
            } else if (fileType.equals(xlsxType)) {
                intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            } else if (fileType.equals(docType)) {
                intent.setDataAndType(uri, "application/msword");
            }
        } else {
            if (fileType.equals(pdfType)) {
                intent.setDataAndType(uri, "application/pdf");
            } else if (fileType.equals(xlsxType)) {
                intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            } else if (fileType.equals(docType)) {
                intent.setDataAndType(uri, "application/msword");
            }
            // Below Android 7.0 the plain file URI is used and the clear-top flag is set instead.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // When no installed app can handle the intent, the error toast is shown.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.toast(R.string.file_open_error);
        }
    }

    /**
     * 展示图片
     */
    private void showPicture(String url) {
        // The previous dialog reference, if any, is dropped.
        pictureDialog = new PictureDialog(activity);
        pictureDialog.showPicture(url);
    }

    private void startPlay(String resid, int type, String path, String title, boolean isOnline) {
        // Online playback goes to CloudVideoActivity with type, id, URL and title, started for
        // result with request code 10; offline playback goes to PlayActivity with only title and
        // URL, so resid and type are not passed.
        if (isOnline) {
            Intent iplayer = new Intent();
            iplayer.setClass(activity, CloudVideoActivity.class);
            iplayer.putExtra("cour_type", type);
            iplayer.putExtra("cour_id", resid);
            iplayer.putExtra("cour_url", path);
            iplayer.putExtra("cour_title", title);
            activity.startActivityForResult(iplayer,10);
        } else {
            Intent intent1 = new Intent(activity, PlayActivity.class);

            intent1.putExtra("cour_title", title);
            intent1.putExtra("cour_url", path);

            activity.startActivity(intent1);
        }
    }

    /**
     * 打开文件
     */
    public void checkCourse(BaseBean bean, CourseDetaliListener listener) {
        if (bean instanceof CoursewareBean) {
            CoursewareBean coursewareBean = (CoursewareBean) bean;
            // Type 0 shows the picture at once and fetches the resource info with the current
            // user's id at the same time; the listener is called only when the response carries
            // data.
            if (coursewareBean.getResourceType() == 0) {
                showPicture(PrefUtils.getServerAddress() + coursewareBean.getResourceUrl());
                callServer.requestResourceInfo(coursewareBean.getResourceId(), coursewareBean.getResourceType(), AccountManager.getInstance().getUser().getUserId(), new HttpCallback<CoursewareBean>() {
                    @Override
                    public HttpGsonParse<CoursewareBean> createParser() {
                        // The empty anonymous subclass keeps CoursewareBean as a type argument in
                        // the class signature, with "resourceInfo" passed to the parser.
                        return new HttpGsonParse<CoursewareBean>("resourceInfo") {
                        };
                    }

                    @Override
                    public void onResponse(HttpResponse<CoursewareBean> response) {
                        if (response.getData() != null)
                            listener.onCourseDetail(response.getData());
                    }
                });
            } else if (coursewareBean.getResourceType() == 1) {
                // Type 1 opens or starts the download of the document, then makes the same info
                // request as type 0.
                openFile(bean);
                callServer.requestResourceInfo(coursewareBean.getResourceId(), coursewareBean.getResourceType(), AccountManager.getInstance().getUser().getUserId(), new HttpCallback<CoursewareBean>() {
                    @Override
                    public HttpGsonParse<CoursewareBean> createParser() {
                        return new HttpGsonParse<CoursewareBean>("resourceInfo") {
                        };
                    }

                    @Override
                    public void onResponse(HttpResponse<CoursewareBean> response) {
                        if (response.getData() != null)
                            listener.onCourseDetail(response.getData());
                    }
                });
            } else if (coursewareBean.getResourceType() == 3 || coursewareBean.getResourceType() == 2) {
                // Types 2 and 3 only start online playback; no info request is made and the
                // listener is not called.
                startPlay(coursewareBean.getResourceId(), coursewareBean.getResourceType(), PrefUtils.getServerAddress() + coursewareBean.getResourceUrl(), coursewareBean.getResourceName(), true);
            }
        } else if (bean instanceof CloudBean) {
            CloudBean cloudBean = (CloudBean) bean;
            if (cloudBean.getResType() == 0) {
                showPicture(PrefUtils.getServerAddress() + cloudBean.getFolName());
            } else if (cloudBean.getResType() == 1) {
                openFile(bean);
            } else if (cloudBean.getResType() == 3 || cloudBean.getResType() == 2) {
                // For cloud items status 4 plays online with getResourceId, status 0 or 3 plays
                // locally with getResId, and other statuses do nothing.
                if (cloudBean.getStatus() == 4) {
                    startPlay(cloudBean.getResourceId(), cloudBean.getResType(), PrefUtils.getServerAddress() + cloudBean.getFolName(), cloudBean.getResName(), true);
                } else if (cloudBean.getStatus() == 0 || cloudBean.getStatus() == 3) {
                    startPlay(cloudBean.getResId(), cloudBean.getResType(), PrefUtils.getServerAddress() + cloudBean.getFolName(), cloudBean.getResName(), false);
                }
            }
        } else if (bean instanceof CourseWareInfo) {
            CourseWareInfo courseWareInfo = (CourseWareInfo) bean;
            // The type is a string here and is parsed again for each comparison; getId is passed
            // as the resource id.
            if (Integer.parseInt(courseWareInfo.getResourceType()) == 0) {
                showPicture(PrefUtils.getServerAddress() + courseWareInfo.getResourceUrl());
            } else if (Integer.parseInt(courseWareInfo.getResourceType()) == 1) {
                openFile(bean);
            } else if (Integer.parseInt(courseWareInfo.getResourceType()) == 3 || Integer.parseInt(courseWareInfo.getResourceType()) == 2) {
                startPlay(courseWareInfo.getId(), Integer.parseInt(courseWareInfo.getResourceType()), PrefUtils.getServerAddress() + courseWareInfo.getResourceUrl(), courseWareInfo.getResourceName(), true);
            }
        }
    }

    @Override
    public void onPlayCourseListener(@NonNull BaseBean bean) {
        // Without a network connection a toast is shown and nothing else runs.
        if (!NetUtils.isNetworkAvailable(activity)) {
            activity.toast(R.string.network_available_error);
            return;
        }
        // Same dispatch as checkCourse but without detail requests, and it also covers
        // CoursewareCollectBean.
        if (bean instanceof CoursewareBean) {
            CoursewareBean coursewareBean = (CoursewareBean) bean;
            if (coursewareBean.getResourceType() == 0) {
                showPicture(PrefUtils.getServerAddress() + coursewareBean.getResourceUrl());
            } else if (coursewareBean.getResourceType() == 1) {
                openFile(bean);
            } else if (coursewareBean.getResourceType() == 3 || coursewareBean.getResourceType() == 2) {
                startPlay(coursewareBean.getResourceId(), coursewareBean.getResourceType(), PrefUtils.getServerAddress() + coursewareBean.getResourceUrl(), coursewareBean.getResourceName(), true);
            }
        } else if (bean instanceof CloudBean) {
            CloudBean cloudBean = (CloudBean) bean;
            if (cloudBean.getResType() == 0) {
                showPicture(PrefUtils.getServerAddress() + cloudBean.getFolName());
            } else if (cloudBean.getResType() == 1) {
                openFile(cloudBean);
            } else if (cloudBean.getResType() == 3 || cloudBean.getResType() == 2) {
                if (cloudBean.getStatus() == 4) {
                    startPlay(cloudBean.getResourceId(), cloudBean.getResType(), PrefUtils.getServerAddress() + cloudBean.getFolName(), cloudBean.getResName(), true);
                } else if (cloudBean.getStatus() == 0 || cloudBean.getStatus() == 3) {
                    startPlay(cloudBean.getResId(), cloudBean.getResType(), PrefUtils.getServerAddress() + cloudBean.getFolName(), cloudBean.getResName(), false);
                }
            }
        } else if (bean instanceof CourseWareInfo) {
            CourseWareInfo courseWareInfo = (CourseWareInfo) bean;
            if (Integer.parseInt(courseWareInfo.getResourceType()) == 0) {
                showPicture(PrefUtils.getServerAddress() + courseWareInfo.getResourceUrl());
            } else if (Integer.parseInt(courseWareInfo.getResourceType()) == 1) {
                openFile(courseWareInfo);
            } else if (Integer.parseInt(courseWareInfo.getResourceType()) == 3 || Integer.parseInt(courseWareInfo.getResourceType()) == 2) {
                startPlay(courseWareInfo.getId(), Integer.parseInt(courseWareInfo.getResourceType()), PrefUtils.getServerAddress() + courseWareInfo.getResourceUrl(), courseWareInfo.getResourceName(), true);
            }
        } else if (bean instanceof CoursewareCollectBean) {
            CoursewareCollectBean coursewareBean = (CoursewareCollectBean) bean;
            if (coursewareBean.getResourceType() == 0) {
                showPicture(PrefUtils.getServerAddress() + coursewareBean.getResourceUrl());
            } else if (coursewareBean.getResourceType() == 1) {
                openFile(coursewareBean);
            } else if (coursewareBean.getResourceType() == 3 || coursewareBean.getResourceType() == 2) {
                startPlay(coursewareBean.getResourceId(), coursewareBean.getResourceType(), PrefUtils.getServerAddress() + coursewareBean.getResourceUrl(), coursewareBean.getResourceName(), true);
            }
        }
    }

    /**
     * Receives the resource details fetched by checkCourse, only for a CoursewareBean of type 0 or
     * 1 whose response data is not null.
     */
    public interface CourseDetaliListener {
        void onCourseDetail(CoursewareBean coursewareBean);
    }
}
