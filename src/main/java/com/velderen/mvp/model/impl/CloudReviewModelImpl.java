/*
 * Loads the cloud-review catalogue levels and submits reviews through the shared CallServer
 * singleton, and reports every result to a ModelHandler as a numeric message. init must run first,
 * since it sets the server and the current user that uploadReview reads, and setHandler supplies
 * the message target. Each catalogue load sends at most one id parameter and posts the parsed
 * result under its own code, 1044 to 1048. uploadReview picks one of three paths: submit with no
 * file, submit a given path unchanged, or run an upload chain (address, file upload, upload
 * handling) and submit only at its end. Submit results arrive as 2310 carrying the server's code,
 * and each failure the upload chain detects posts 777 with -1.
 */
package com.velderen.mvp.model.impl;

import android.text.TextUtils;

import com.edu.net.okgo.callback.AbsCallback;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;
import com.velderen.beans.UploadAddressBean;
import com.velderen.beans.UploadHandlerBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CloudReviewModel;
import com.velderen.views.activitys.account.AccountManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudReviewModelImpl implements CloudReviewModel{

    /**
     * Receives every result message. The upload callbacks check it for null, but the catalogue
     * loads call it directly, so setHandler must run before a load's response comes back.
     */
    ModelHandler handler;
    /**
     * Both this and userBean are assigned only in init; userBean supplies the user id and user
     * type for the upload-address request.
     */
    CallServer server;
    private UserBean userBean;

    @Override
    public void loadPhases() {
        // Takes no parameter and posts the parsed phase list under 1044.
        server.getPhaseInfos(new HttpCallback<List<PhaseInfosBean>>() {
            @Override
            public HttpGsonParse<List<PhaseInfosBean>> createParser() {
                // The empty braces make an anonymous subclass, which keeps the generic argument
                // List<PhaseInfosBean> readable at runtime through its generic superclass;
                // "phaseInfos" is handed to the parser as a field name.
                return new HttpGsonParse<List<PhaseInfosBean>>("phaseInfos") {};
            }

            @Override
            public void onResponse(HttpResponse<List<PhaseInfosBean>> response) {
                handler.sendMessage(1044,response.getData());
            }
        });
    }

    @Override
    public void loadCourses(int studyId) {
        EduReqParam param = new EduReqParam();
        // The id goes out under the key "studyId", and the parsed course list is posted under
        // 1045.
        param.put("studyId", studyId);
        server.getCourseInfos(param, new HttpCallback<List<CourseInfosBean>>() {
            @Override
            public HttpGsonParse<List<CourseInfosBean>> createParser() {
                return new HttpGsonParse<List<CourseInfosBean>>("courseInfos") {};
            }

            @Override
            public void onResponse(HttpResponse<List<CourseInfosBean>> response) {
                handler.sendMessage(1045,response.getData());
            }
        });
    }


    /**
     * id through remark, except fileName, are forwarded to submitReview in the same order on every
     * path. fileName is used only for the upload-address request, and uploadFlag matters only when
     * filePath is non-empty.
     */
    @Override
    public void uploadReview(final String id,final String filePath,
                             final String title,final String content,
                             final int type,final int size,final int width,
                             final int height,final int duration,final int fileNum,
                             final String fileName,final String remark,boolean uploadFlag) {
        // TextUtils.isEmpty is true for both null and "", so either one skips any upload and
        // submits with an empty string as the resource.
        if (TextUtils.isEmpty(filePath)) {
            server.submitReview(id, "", title, content,
                    type, size, width,
                    height, duration, fileNum,
                    remark,new HttpCallback<Object>() {
                        @Override
                        public HttpGsonParse<Object> createParser() {
                            return new HttpGsonParse<Object>() {};
                        }

                        @Override
                        public void onResponse(HttpResponse<Object> response) {
                            if (handler != null) {
                                // Posts the response code rather than the data, so the receiver
                                // decides success from that number.
                                handler.sendMessage(2310,
                                        response.getCode());
                            }
                        }
                    });
        } else {
            // With the flag set, four requests run in sequence, each started from the previous
            // one's callback: upload address, file upload, upload handling, then submit.
            if (uploadFlag) {
                // The fixed "5" is sent with the path, the user id and type cached in init, and
                // fileName.
                server.getUploadAddress(filePath, userBean.getUserId(), userBean.getUserType(), fileName, "5",
                        new HttpCallback<UploadAddressBean>() {
                            @Override
                            public HttpGsonParse<UploadAddressBean> createParser() {
                                return new HttpGsonParse<UploadAddressBean>() {};
                            }

                            @Override
                            public void onResponse(HttpResponse<UploadAddressBean> response) {
                                UploadAddressBean bean = response.getData();
                                // A null address bean ends the chain with 777 and -1, and no file
                                // is sent.
                                if (bean != null) {
                                    server.uploadFile(filePath, bean, new AbsCallback() {
                                        @Override
                                        public void onSuccess(Object o, Call call, okhttp3.Response response) {
                                            JSONObject data = null;
                                            try {
                                                // The body can be read as a string only once. An
                                                // IOException or JSONException is printed and leaves
                                                // data null, which then takes the 777 branch.
                                                String sResponse = response.body().string();
                                                JSONObject object = new JSONObject(sResponse);
                                                // optJSONObject gives null when "data" is missing or
                                                // is not an object, so that case also ends in 777.
                                                data = object.optJSONObject("data");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            if (data == null) {
                                                if (handler != null) {
                                                    handler.sendMessage(777, -1);
                                                }
                                            } else {
                                                // The "data" object from the upload reply is passed
                                                // to handleUpload unchanged.
                                                server.handleUpload(data, new HttpCallback<UploadHandlerBean>() {
                                                    @Override
                                                    public HttpGsonParse<UploadHandlerBean> createParser() {
                                                        return new HttpGsonParse<UploadHandlerBean>() {};
                                                    }

                                                    @Override
                                                    public void onResponse(HttpResponse<UploadHandlerBean> response) {
                                                        // This response is the handler's HttpResponse and
                                                        // hides the okhttp Response of onSuccess. Code 0 is
                                                        // the only success case, and its data's real URL
                                                        // replaces the local path in the submit request.
                                                        if (response.getCode() == 0) {
                                                            //到这里才走上传成功和参数回传
                                                            server.submitReview(id, response.getData().getRealUrl(), title,
                                                                    content, type, size, width,
                                                                    height, duration, fileNum,
                                                                    remark, new HttpCallback<Object>() {
                                                                        @Override
                                                                        public HttpGsonParse<Object> createParser() {
                                                                            return new HttpGsonParse<Object>() {};
                                                                        }

                                                                        @Override
                                                                        public void onResponse(HttpResponse<Object> response) {
                                                                            if (handler != null) {
                                                                                handler.sendMessage(2310,
                                                                                        response.getCode());
                                                                            }
                                                                        }
                                                                    });
                                                        } else {
                                                            if (handler != null) {
                                                                handler.sendMessage(777, -1);
                                                            }
                                                        }
                                                    }
                                                });
                                            }

                                        }

                                        @Override
                                        public Object convertSuccess(okhttp3.Response response) {
                                            return null;
                                        }

                                    });
                                } else {
                                    if (handler != null) {
                                        handler.sendMessage(777, -1);
                                    }
                                }
                            }
                        });
            } else {
                // With the flag clear, filePath is sent unchanged as the resource and nothing is
                // uploaded.
                server.submitReview(id, filePath, title, content,
                        type, size, width,
                        height, duration, fileNum, remark,
                        new HttpCallback<Object>() {
                            @Override
                            public HttpGsonParse<Object> createParser() {
                                return new HttpGsonParse<Object>() {};
                            }

                            @Override
                            public void onResponse(HttpResponse<Object> response) {
                                if (handler != null) {
                                    handler.sendMessage(2310,
                                            response.getCode());
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void loadMaterials(int couId) {
        EduReqParam param = new EduReqParam();
        // Unlike the other loads, this one parses a single MaterialInfosBean with no field name,
        // and posts it under 1046.
        param.put("couId",couId);
        server.getMaterialInfos(param, new HttpCallback<MaterialInfosBean>() {
            @Override
            public HttpGsonParse<MaterialInfosBean> createParser() {
                return new HttpGsonParse<MaterialInfosBean>() {};
            }

            @Override
            public void onResponse(HttpResponse<MaterialInfosBean> response) {
                handler.sendMessage(1046,response.getData());
            }
        });
    }

    @Override
    public void loadStages(int matId) {
        EduReqParam param = new EduReqParam();
        // The parsed stage list from the "stageInfos" field is posted under 1047.
        param.put("matId",matId);
        server.getStageInfos(param, new HttpCallback<List<StageInfosBean>>() {
            @Override
            public HttpGsonParse<List<StageInfosBean>> createParser() {
                return new HttpGsonParse<List<StageInfosBean>>("stageInfos") {};
            }

            @Override
            public void onResponse(HttpResponse<List<StageInfosBean>> response) {
                handler.sendMessage(1047,response.getData());
            }
        });
    }

    @Override
    public void loadChapters(int staId) {
        EduReqParam param = new EduReqParam();
        // The parsed chapter list from the "chapters" field is posted under 1048.
        param.put("staId",staId);
        server.getChapters(param, new HttpCallback<List<ChaptersBean>>() {
            @Override
            public HttpGsonParse<List<ChaptersBean>> createParser() {
                return new HttpGsonParse<List<ChaptersBean>>("chapters") {};
            }

            @Override
            public void onResponse(HttpResponse<List<ChaptersBean>> response) {
                handler.sendMessage(1048,response.getData());
            }
        });
    }

    @Override
    public boolean init() {
        // The user is read once here, so later account changes reach uploadReview only if init
        // runs again. Returns false whatever happens.
        server = CallServer.getInstance();
        userBean = AccountManager.getInstance().getUser();
        return false;
    }

    @Override
    public boolean release() {
        // Clears nothing: server, userBean and handler stay set, and it returns false.
        return false;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        // Replaces any earlier handler. The upload callbacks read this field only when they run,
        // so a handler set to null later stops their pending messages.
        this.handler = handler;
    }
}
