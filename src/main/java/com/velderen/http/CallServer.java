/*
 * Sends the app's calls to the school and directory servers through one shared client: each public
 * method builds a JSON body with args, merge or toJson, call picks the school base URL, and post
 * adds the "/api/" path, a cancel tag and an optional schoolId header before OkGo runs it. The
 * base URL is read from system properties and from the preference keys that setLoginServer writes,
 * anew on every request, so a new server applies from the next call on. setSchoolId fills the only
 * mutable instance state, which every later post reads. Requests are cancelled by the tag ownerOf
 * derives from the callback, except download, which uses DOWNLOAD_TAG.
 */
package com.velderen.http;

import android.text.TextUtils;

import com.edu.net.okgo.OkGo;
import com.edu.net.okgo.callback.AbsCallback;
import com.edu.net.okgo.callback.FileCallback;
import com.edu.net.okgo.callback.StringCallback;
import com.edu.net.okgo.request.PostRequest;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.comm.JSONParams;
import com.google.gson.Gson;
import com.velderen.beans.CoursewareCommentBean;
import com.velderen.beans.PublishMessageBean;
import com.velderen.beans.UploadAddressBean;
import com.velderen.utils.PrefUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与学校服务器的全部接口。每个接口都是 POST {base}/api/{方法名}，请求体是以参数名为键的 JSON 对象，
 * 参数对象（EduReqParam、JSONParams、Map）的各项并入同一层，bean 和 JSONObject 按参数名嵌套；
 * 文件的下载（GET）和上传（multipart POST）直接访问文件所在的地址。
 * 选择学校前 base 取系统属性 velderen.server；setLoginServer 之后是 http://学校IP:端口，
 * 系统属性 velderen.school 设置时改用它（演示学校等写死的地址由此指向本机）。
 */
public class CallServer {
    /**
     * Read by getDirectoryUrl; when the property is unset, DEFAULT_SERVER is used.
     */
    public static final String SERVER_PROPERTY = "velderen.server";
    /**
     * When set and non-empty, getSchoolUrl returns it directly and ignores the stored school IP
     * and port.
     */
    public static final String SCHOOL_PROPERTY = "velderen.school";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8090";
    /** ProgressDialog 用这个 tag 取消下载 */
    public static final String DOWNLOAD_TAG = "downFileTag";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CallServer mInstance;
    /**
     * One Gson serves every toJson call rather than one per call.
     */
    private static final Gson gson = new Gson();

    /**
     * Null until setSchoolId runs; it lives only in this singleton, not in preferences, so a new
     * process sends no header until it is set again.
     */
    private String schoolId;

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both passed the first check from each creating an instance.
     */
    public static CallServer getInstance() {
        if (mInstance == null) {
            synchronized (CallServer.class) {
                if (mInstance == null) {
                    mInstance = new CallServer();
                }
            }
        }
        return mInstance;
    }

    // ---------------------------------------------------------------- 地址与本地设置

    /** 选择学校前使用的服务器（地区、学校目录） */
    private static String getDirectoryUrl() {
        // System.getProperty returns the default only when the property is absent; an empty value
        // is returned as is.
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    /** 当前学校的服务器 */
    private String getSchoolUrl() {
        // Checked in order: the school property, then the stored host and port, then the directory
        // URL as fallback.
        String school = System.getProperty(SCHOOL_PROPERTY);
        if (!TextUtils.isEmpty(school)) return school;
        String host = getHost();
        int port = PrefUtils.getInt("inner_school_port");
        if (TextUtils.isEmpty(host) || port <= 0 || port > 65535) return getDirectoryUrl();
        return "http://" + host + ":" + port;
    }

    /** 登录前指定学校服务器，之后的请求都发往它 */
    public void setLoginServer(String areaCode, String schoolIp, int schoolPort, String schoolCode, String schoolName) {
        // These inner_ keys are what getSchoolUrl, getHost and getServerPrefix read, so calling
        // this before login redirects every later school call.
        PrefUtils.put("inner_area_code", areaCode);
        PrefUtils.put("inner_school_ip", schoolIp);
        PrefUtils.put("inner_school_port", schoolPort);
        PrefUtils.put("inner_school_code", schoolCode);
        PrefUtils.put("inner_school_name", schoolName);
    }

    /** 记住所选学校，登录页再次打开时读回 */
    public void saveSchoolInfo(String schoolIp, int schoolPort, String schoolCode, String schoolName, String areaCode) {
        // Writes keys without the inner_ prefix, so it does not change where requests go; the
        // argument order differs from setLoginServer, with areaCode last.
        PrefUtils.put("school_ip", schoolIp);
        PrefUtils.put("school_port", schoolPort);
        PrefUtils.put("school_code", schoolCode);
        PrefUtils.put("school_name", schoolName);
        PrefUtils.put("area_code", areaCode);
    }

    /** 登录返回的学校 ID，之后每个请求都带上请求头 schoolId */
    public void setSchoolId(String schoolId) {
        // post attaches the schoolId header only while this is non-null; passing null stops
        // sending it.
        this.schoolId = schoolId;
    }

    /** 当前学校服务器的 IP */
    public String getHost() {
        // Returns whatever setLoginServer stored as the school IP; getSchoolUrl treats an empty
        // value as no school chosen.
        return PrefUtils.getString("inner_school_ip");
    }

    /** 本地数据（本地视频、上传和下载任务）按 "学校IP:端口_" + 用户ID 区分服务器和用户 */
    public String getServerPrefix() {
        // Host h and port 8080 give "h:8080_", so the same user id on two servers yields different
        // keys.
        return getHost() + ":" + PrefUtils.getInt("inner_school_port") + "_";
    }

    /**
     * getUserPrefix, getUserIdPrefix and getTaskPrefix all return exactly getServerPrefix().
     */
    public String getUserPrefix() {
        return getServerPrefix();
    }

    public String getUserIdPrefix() {
        return getServerPrefix();
    }

    public String getTaskPrefix() {
        return getServerPrefix();
    }

    /** 取消 tag 这个对象（通常是 model）里发出的所有请求，被取消的请求不再回调 */
    public void cancel(Object tag) {
        // Cancels both ways ownerOf can tag a request, by the owner object and by its class; tag
        // must not be null, because getClass is called on it.
        OkGo.getInstance().cancelTag(tag);
        OkGo.getInstance().cancelTag(tag.getClass());
    }

    public void cancelRequests(Object tag) {
        cancel(tag);
    }

    public void unregister(Object tag) {
        cancel(tag);
    }

    // ---------------------------------------------------------------- 请求

    /** 请求的 tag 是回调所在的最外层对象（取不到对象时为最外层类），cancel(model) 据此取消 */
    private static Object ownerOf(Object callback) {
        // Example: an anonymous callback created inside a Model instance has class Model$1; one
        // step up reads its this$0 field and returns that Model instance. A callback made in a
        // static context has no such field, so owner becomes null and the outermost class is
        // returned instead.
        Object owner = callback;
        Class<?> type = callback.getClass();
        // Each step moves to the next enclosing class and, while an instance is still known,
        // follows that instance's outer reference; once owner is null it stays null.
        while (type.getEnclosingClass() != null) {
            type = type.getEnclosingClass();
            owner = owner == null ? null : outerOf(owner, type);
        }
        // Falling back to the outermost class keeps the tag usable, since cancel also cancels by
        // the owner's class.
        return owner != null ? owner : type;
    }

    private static Object outerOf(Object inner, Class<?> outerType) {
        for (Field field : inner.getClass().getDeclaredFields()) {
            // Only the synthetic outer-instance field whose type is exactly the enclosing class
            // counts; the first match wins.
            if (field.isSynthetic() && field.getName().startsWith("this$") && field.getType() == outerType) {
                try {
                    field.setAccessible(true);
                    return field.get(inner);
                } catch (Exception e) {
                    // Any reflection failure, such as refused access, returns null, which makes
                    // ownerOf fall back to the class.
                    return null;
                }
            }
        }
        return null;
    }

    /** 键值对组成请求体，值为 null 时也保留键 */
    private static JSONObject args(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            // Arguments must come in key, value pairs: an odd count throws
            // ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
            // ClassCastException. A repeated key keeps the later value.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                Object value = keysAndValues[i + 1];
                body.put((String) keysAndValues[i], value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            // A JSONException, e.g. from a null key or a NaN double, is rethrown unchecked so
            // callers need no throws clause.
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    /** bean 转成 JSON 对象，作为一个参数的值 */
    private static JSONObject toJson(Object bean) {
        try {
            // Serializes with Gson and reparses into a JSONObject so it can sit nested in args;
            // Gson by default drops null and transient fields, so those keys are absent rather
            // than null.
            return new JSONObject(gson.toJson(bean));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** 参数对象的各项并入请求体 */
    private static JSONObject merge(JSONObject body, Object params) {
        // Null params leave the body unchanged.
        if (params == null) return body;
        JSONObject source;
        try {
            // Params that are neither EduReqParam nor JSONParams are cast to Map, so any other
            // type throws ClassCastException.
            if (params instanceof EduReqParam) {
                source = new JSONObject(((EduReqParam) params).getReqParams());
            } else if (params instanceof JSONParams) {
                source = ((JSONParams) params).getJSONObject();
            } else {
                source = new JSONObject((Map<?, ?>) params);
            }
            // Entries are copied after args has filled the body, so a params key with the same
            // name overwrites it: loadResourceList("u1", {userId: "u2"}) sends userId "u2".
            for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                String key = it.next();
                body.put(key, source.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    private void post(String base, String method, JSONObject body, AbsCallback<?> callback) {
        PostRequest request = OkGo.post(base + "/api/" + method).tag(ownerOf(callback)).upJson(body.toString());
        if (schoolId != null) request.headers("schoolId", schoolId);
        request.execute(callback);
    }

    private void call(String method, JSONObject body, AbsCallback<?> callback) {
        // The school URL is resolved anew on each call, so property or preference changes apply
        // from the next request.
        post(getSchoolUrl(), method, body, callback);
    }

    // ---------------------------------------------------------------- 账号

    /** 返回原始 JSON，由调用者解析 data.userInfo、msgEqtInfo、schoolInfo */
    public void login(String account, String password, StringCallback callback) {
        // Before setSchoolId has run, this request carries no schoolId header.
        call("login", args("account", account, "password", password), callback);
    }

    public void checkAccount(String phone, HttpCallback<?> callback) {
        call("checkAccount", args("phone", phone), callback);
    }

    public void sendSmsCode(int type, String phone, HttpCallback<?> callback) {
        call("sendSmsCode", args("type", type, "phone", phone), callback);
    }

    public void verifySmsCode(String phone, String smsCode, HttpCallback<?> callback) {
        call("verifySmsCode", args("phone", phone, "smsCode", smsCode), callback);
    }

    public void register(String phone, String password, HttpCallback<?> callback) {
        call("register", args("phone", phone, "password", password), callback);
    }

    public void sendResetCode(String account, HttpCallback<?> callback) {
        call("sendResetCode", args("account", account), callback);
    }

    public void verifyAccount(int type, String mobile, HttpCallback<?> callback) {
        call("verifyAccount", args("type", type, "mobile", mobile), callback);
    }

    /** 校验找回密码的短信验证码 */
    public void resetPassword(String mobile, String smsCode, HttpCallback<?> callback) {
        // Both resetPassword overloads post to the same method and differ only in body keys:
        // mobile and smsCode here, userId, newPwd and oldPwd in the other.
        call("resetPassword", args("mobile", mobile, "smsCode", smsCode), callback);
    }

    /** 登录后修改密码 */
    public void resetPassword(String userId, String newPwd, String oldPwd, HttpCallback<?> callback) {
        call("resetPassword", args("userId", userId, "newPwd", newPwd, "oldPwd", oldPwd), callback);
    }

    public void postRequest(int action, JSONParams params, HttpCallback<?> callback) {
        // The action key from args can be replaced by an action entry in params, since merge
        // copies params last; updateUserInfo and request behave the same for their int key.
        call("postRequest", merge(args("action", action), params), callback);
    }

    public void updateUserInfo(int field, JSONParams params, HttpCallback<?> callback) {
        call("updateUserInfo", merge(args("field", field), params), callback);
    }

    public void request(int action, JSONParams params, HttpCallback<?> callback) {
        call("request", merge(args("action", action), params), callback);
    }

    public void updateSignature(String userId, String text, HttpCallback<?> callback) {
        call("updateSignature", args("userId", userId, "text", text), callback);
    }

    public void requestQzoneState(String userId, HttpCallback<?> callback) {
        call("requestQzoneState", args("userId", userId), callback);
    }

    // ---------------------------------------------------------------- 地区、学校目录（选择学校前）

    public void requestProvinces(HttpCallback<?> callback) {
        // The directory calls go to getDirectoryUrl even after a school is chosen, yet post still
        // adds the schoolId header when one is set.
        post(getDirectoryUrl(), "requestProvinces", args(), callback);
    }

    public void requestCities(int provinceId, HttpCallback<?> callback) {
        post(getDirectoryUrl(), "requestCities", args("provinceId", provinceId), callback);
    }

    public void requestAreas(int cityId, HttpCallback<?> callback) {
        post(getDirectoryUrl(), "requestAreas", args("cityId", cityId), callback);
    }

    public void requestSchools(String countyId, HttpCallback<?> callback) {
        // The county id is a String here, while provinceId and cityId above are ints.
        post(getDirectoryUrl(), "requestSchools", args("countyId", countyId), callback);
    }

    // ---------------------------------------------------------------- 首页、版本、筛选条件

    public void requestAppVersion(HttpCallback<?> callback) {
        call("requestAppVersion", args(), callback);
    }

    public void requestLatestVersion(HttpCallback<?> callback) {
        call("requestLatestVersion", args(), callback);
    }

    public void checkVersion(HttpCallback<?> callback) {
        call("checkVersion", args(), callback);
    }

    /** 下载检查版本时保存的安装包（version_apk_path，资源服务器上的路径） */
    public void downloadApk(FileCallback callback) {
        // Uses the resource server from PrefUtils.getServerAddress, not the school URL, and as a
        // direct GET it carries no schoolId header; it is cancelled like other calls, through
        // ownerOf.
        OkGo.get(PrefUtils.getServerAddress() + PrefUtils.getString("version_apk_path")).tag(ownerOf(callback)).execute(callback);
    }

    public void requestKnowledge(HttpCallback<?> callback) {
        call("requestKnowledge", args(), callback);
    }

    public void loadCondition(HttpCallback<?> callback) {
        call("loadCondition", args(), callback);
    }

    public void requestBanner(String userId, String imageSize, HttpCallback<?> callback) {
        call("requestBanner", args("userId", userId, "imageSize", imageSize), callback);
    }

    public void requestRecommend(String userId, String imageSize, HttpCallback<?> callback) {
        call("requestRecommend", args("userId", userId, "imageSize", imageSize), callback);
    }

    public void loadServerTime(HttpCallback<?> callback) {
        call("loadServerTime", args(), callback);
    }

    public void fetchForeshow(HttpCallback<?> callback) {
        call("fetchForeshow", args(), callback);
    }

    public void fetchForeshowByUser(String userId, HttpCallback<?> callback) {
        call("fetchForeshowByUser", args("userId", userId), callback);
    }

    public void fetchCloudCount(HttpCallback<?> callback) {
        call("fetchCloudCount", args(), callback);
    }

    // ---------------------------------------------------------------- 课程与资源

    public void loadResourceList(String userId, Map<String, Object> params, HttpCallback<?> callback) {
        call("loadResourceList", merge(args("userId", userId), params), callback);
    }

    public void loadAlbumList(Map<String, Object> params, HttpCallback<?> callback) {
        call("loadAlbumList", merge(args(), params), callback);
    }

    public void searchResources(String userId, String keyword, int resourceType, int page, HttpCallback<?> callback) {
        call("searchResources", args("userId", userId, "keyword", keyword, "resourceType", resourceType, "page", page), callback);
    }

    public void searchAlbums(JSONParams params, HttpCallback<?> callback) {
        call("searchAlbums", merge(args(), params), callback);
    }

    public void getTeacherResources(String userId, Map<String, Object> params, HttpCallback<?> callback) {
        call("getTeacherResources", merge(args("userId", userId), params), callback);
    }

    public void loadResourceInfo(String resourceId, int resourceType, String userId, HttpCallback<?> callback) {
        call("loadResourceInfo", args("resourceId", resourceId, "resourceType", resourceType, "userId", userId), callback);
    }

    public void requestResourceInfo(String resourceId, int resourceType, String userId, HttpCallback<?> callback) {
        call("requestResourceInfo", args("resourceId", resourceId, "resourceType", resourceType, "userId", userId), callback);
    }

    public void getResource(String resId, int resType, String userId, HttpCallback<?> callback) {
        call("getResource", args("resId", resId, "resType", resType, "userId", userId), callback);
    }

    public void loadRecommend(String albumId, HttpCallback<?> callback) {
        call("loadRecommend", args("albumId", albumId), callback);
    }

    public void getCourseWares(EduReqParam params, HttpCallback<?> callback) {
        call("getCourseWares", merge(args(), params), callback);
    }

    // ---------------------------------------------------------------- 评论、收藏、分享、关注

    public void loadComments(Map<String, Object> params, int userType, HttpCallback<?> callback) {
        call("loadComments", merge(args("userType", userType), params), callback);
    }

    /** 博客点赞 / 取消点赞 */
    public void loadComments(String ubdId, String userId, int userType, int likeStatus, int position, HttpCallback<?> callback) {
        // Posts to the same loadComments method as the map overload, so the two requests differ
        // only in their body keys.
        call("loadComments", args("ubdId", ubdId, "userId", userId, "userType", userType, "likeStatus", likeStatus, "position", position), callback);
    }

    public void queryComments(JSONParams params, int userType, HttpCallback<?> callback) {
        call("queryComments", merge(args("userType", userType), params), callback);
    }

    public void addComment(int resourceType, CoursewareCommentBean comment, HttpCallback<?> callback) {
        // The comment travels as a nested object under "comment", built by toJson, not merged into
        // the top level.
        call("addComment", args("resourceType", resourceType, "comment", toJson(comment)), callback);
    }

    /** 博客评论 */
    public void addComment(String ubdId, String userId, int userType, int replyId, String content, int position, HttpCallback<?> callback) {
        call("addComment", args("ubdId", ubdId, "userId", userId, "userType", userType, "replyId", replyId, "content", content, "position", position), callback);
    }

    public void submitComment(int sn, CoursewareCommentBean comment, HttpCallback<?> callback) {
        // Sends the same nested "comment" object as addComment, paired with the int sn.
        call("submitComment", args("sn", sn, "comment", toJson(comment)), callback);
    }

    public void praiseComment(String userId, int userType, String resourceId, int resourceType, HttpCallback<?> callback) {
        call("praiseComment", args("userId", userId, "userType", userType, "resourceId", resourceId, "resourceType", resourceType), callback);
    }

    public void deleteComment(String userId, int userType, String resourceId, int resourceType, HttpCallback<?> callback) {
        call("deleteComment", args("userId", userId, "userType", userType, "resourceId", resourceId, "resourceType", resourceType), callback);
    }

    public void submitEvaluate(String userId, int userType, String resourceId, int resourceType, String classIdsCsv, String remark, int score, HttpCallback<?> callback) {
        // classIdsCsv is passed as one string, not a JSON array, so joining the ids is up to the
        // caller.
        call("submitEvaluate", args("userId", userId, "userType", userType, "resourceId", resourceId, "resourceType", resourceType,
                "classIdsCsv", classIdsCsv, "remark", remark, "score", score), callback);
    }

    public void collectList(Map<String, Object> params, HttpCallback<?> callback) {
        call("collectList", merge(args(), params), callback);
    }

    public void pagedList(String userId, int userType, String resourceId, int resourceType, HttpCallback<?> callback) {
        call("pagedList", args("userId", userId, "userType", userType, "resourceId", resourceId, "resourceType", resourceType), callback);
    }

    public void shareList(Map<String, Object> params, HttpCallback<?> callback) {
        call("shareList", merge(args(), params), callback);
    }

    public void statusUpdate(String userId, int userType, String resourceId, String shareObjectId, HttpCallback<?> callback) {
        call("statusUpdate", args("userId", userId, "userType", userType, "resourceId", resourceId, "shareObjectId", shareObjectId), callback);
    }

    public void concernList(Map<String, Object> params, HttpCallback<?> callback) {
        call("concernList", merge(args(), params), callback);
    }

    public void itemAction(String userId, String concernUserId, HttpCallback<?> callback) {
        call("itemAction", args("userId", userId, "concernUserId", concernUserId), callback);
    }

    // ---------------------------------------------------------------- 学段、学科、教材、章节

    public void getPhaseInfos(HttpCallback<?> callback) {
        call("getPhaseInfos", args(), callback);
    }

    public void getCourseInfos(EduReqParam params, HttpCallback<?> callback) {
        call("getCourseInfos", merge(args(), params), callback);
    }

    public void getMaterialInfos(EduReqParam params, HttpCallback<?> callback) {
        call("getMaterialInfos", merge(args(), params), callback);
    }

    public void getStageInfos(EduReqParam params, HttpCallback<?> callback) {
        call("getStageInfos", merge(args(), params), callback);
    }

    public void getChapters(EduReqParam params, HttpCallback<?> callback) {
        call("getChapters", merge(args(), params), callback);
    }

    // ---------------------------------------------------------------- 班级、通知、推送、消息

    public void reqClassList(Map<String, Object> params, HttpCallback<?> callback) {
        call("reqClassList", merge(args(), params), callback);
    }

    public void classInfoList(JSONParams params, HttpCallback<?> callback) {
        call("classInfoList", merge(args(), params), callback);
    }

    public void getClassList(JSONParams params, HttpCallback<?> callback) {
        call("getClassList", merge(args(), params), callback);
    }

    public void reqClassInfo(Map<String, Object> params, HttpCallback<?> callback) {
        call("reqClassInfo", merge(args(), params), callback);
    }

    public void reqMessageList(String userId, int userType, Map<String, Object> params, HttpCallback<?> callback) {
        // params are merged after userId and userType, so a params entry with either name
        // overrides them.
        call("reqMessageList", merge(args("userId", userId, "userType", userType), params), callback);
    }

    public void publishInform(String userId, int userType, PublishMessageBean message, HttpCallback<?> callback) {
        // message is nested via toJson, so its null fields are left out of the body.
        call("publishInform", args("userId", userId, "userType", userType, "message", toJson(message)), callback);
    }

    public void getGroupList(String userId, HttpCallback<?> callback) {
        call("getGroupList", args("userId", userId), callback);
    }

    public void getPersonList(String userId, HttpCallback<?> callback) {
        call("getPersonList", args("userId", userId), callback);
    }

    public void pushGroup(String userId, int userType, String resId, int resType, String targetIdsCsv, String text, int objectType, HttpCallback<?> callback) {
        // targetIdsCsv carries all targets in one string rather than an array.
        call("pushGroup", args("userId", userId, "userType", userType, "resId", resId, "resType", resType,
                "targetIdsCsv", targetIdsCsv, "text", text, "objectType", objectType), callback);
    }

    public void sendReceipt(String usmId, String userId, int userType, HttpCallback<?> callback) {
        call("sendReceipt", args("usmId", usmId, "userId", userId, "userType", userType), callback);
    }

    public void getGroupUsers(String groupId, HttpCallback<?> callback) {
        call("getGroupUsers", args("groupId", groupId), callback);
    }

    // ---------------------------------------------------------------- 直播、互动课堂、平安校园

    public void reqLiveList(Map<String, Object> params, HttpCallback<?> callback) {
        call("reqLiveList", merge(args(), params), callback);
    }

    public void reqLiveUrls(String liveId, HttpCallback<?> callback) {
        call("reqLiveUrls", args("liveId", liveId), callback);
    }

    public void reqRecords(HttpCallback<?> callback) {
        call("reqRecords", args(), callback);
    }

    public void loadRecords(HttpCallback<?> callback) {
        call("loadRecords", args(), callback);
    }

    // ---------------------------------------------------------------- 名师、教师空间、博客

    public void reqTopTeachers(Map<String, Object> params, HttpCallback<?> callback) {
        call("reqTopTeachers", merge(args(), params), callback);
    }

    public void followTeacher(String userId, String teaId, HttpCallback<?> callback) {
        call("followTeacher", args("userId", userId, "teaId", teaId), callback);
    }

    public void unfollowTeacher(String userId, String teaId, HttpCallback<?> callback) {
        call("unfollowTeacher", args("userId", userId, "teaId", teaId), callback);
    }

    public void praiseBlog(String userId, String teacherId, HttpCallback<?> callback) {
        call("praiseBlog", args("userId", userId, "teacherId", teacherId), callback);
    }

    public void cancelPraise(String userId, String teacherId, HttpCallback<?> callback) {
        call("cancelPraise", args("userId", userId, "teacherId", teacherId), callback);
    }

    public void loadQzone(String teacherId, HttpCallback<?> callback) {
        call("loadQzone", args("teacherId", teacherId), callback);
    }

    public void requestBlogList(String userId, Map<String, Object> params, HttpCallback<?> callback) {
        call("requestBlogList", merge(args("userId", userId), params), callback);
    }

    public void deleteBlog(String ubdId, String userId, HttpCallback<?> callback) {
        call("deleteBlog", args("ubdId", ubdId, "userId", userId), callback);
    }

    public void publishBlog(String userId, int userType, String text, int havePicture, int allowComment, String resIdsCsv, HttpCallback<?> callback) {
        call("publishBlog", args("userId", userId, "userType", userType, "text", text, "havePicture", havePicture,
                "allowComment", allowComment, "resIdsCsv", resIdsCsv), callback);
    }

    public void requestUserList(Map<String, Object> params, HttpCallback<?> callback) {
        call("requestUserList", merge(args(), params), callback);
    }

    public void requestConcernList(Map<String, Object> params, HttpCallback<?> callback) {
        call("requestConcernList", merge(args(), params), callback);
    }

    // ---------------------------------------------------------------- 云资源、上传、审核

    public void reqResList(EduReqParam params, HttpCallback<?> callback) {
        call("reqResList", merge(args(), params), callback);
    }

    public void getCloudResList(EduReqParam params, HttpCallback<?> callback) {
        call("getCloudResList", merge(args(), params), callback);
    }

    public void searchCloudRes(String userId, String idsCsv, HttpCallback<?> callback) {
        call("searchCloudRes", args("userId", userId, "idsCsv", idsCsv), callback);
    }

    public void requestUploadAddress(String localPath, String userId, int userType, String kind, String resourceType, HttpCallback<?> callback) {
        call("requestUploadAddress", args("localPath", localPath, "userId", userId, "userType", userType, "kind", kind, "resourceType", resourceType), callback);
    }

    public void uploadResource(String localPath, String userId, int userType, String dateText, String resourceType, HttpCallback<?> callback) {
        call("uploadResource", args("localPath", localPath, "userId", userId, "userType", userType, "dateText", dateText, "resourceType", resourceType), callback);
    }

    /**
     * The two getUploadAddress overloads post to the same method with different keys: this one
     * sends localPath and fileName, the next sends showFileName, fileDigest and totalSize.
     */
    public void getUploadAddress(String localPath, String userId, int userType, String fileName, String resourceType, HttpCallback<?> callback) {
        call("getUploadAddress", args("localPath", localPath, "userId", userId, "userType", userType, "fileName", fileName, "resourceType", resourceType), callback);
    }

    public void getUploadAddress(String userId, int userType, String showFileName, int resourceType, String fileDigest, long totalSize, HttpCallback<?> callback) {
        call("getUploadAddress", args("userId", userId, "userType", userType, "showFileName", showFileName, "resourceType", resourceType,
                "fileDigest", fileDigest, "totalSize", totalSize), callback);
    }

    public void reqUploadAddress(String userId, int userType, String showFileName, int resourceType, String uploadPath, long totalSize, HttpCallback<?> callback) {
        call("reqUploadAddress", args("userId", userId, "userType", userType, "showFileName", showFileName, "resourceType", resourceType,
                "uploadPath", uploadPath, "totalSize", totalSize), callback);
    }

    /** 整个文件作为一块，multipart 字段 uploadfile，发往资源服务器上的上传地址 */
    public void uploadFile(String localPath, UploadAddressBean address, AbsCallback<?> callback) {
        // Posts multipart to the resource server address plus the path from address, bypassing
        // post, so neither a schoolId header nor a JSON body is sent.
        OkGo.post(PrefUtils.getServerAddress() + address.getResourceUploadUrl()).tag(ownerOf(callback))
                .upFile("uploadfile", new File(localPath)).execute(callback);
    }

    public void handleUpload(JSONObject data, HttpCallback<?> callback) {
        // data goes in nested under the "data" key as it is, not merged like the params of merge;
        // reportUpload and submitUploadResult do the same.
        call("handleUpload", args("data", data), callback);
    }

    public void reportUpload(JSONObject data, HttpCallback<?> callback) {
        call("reportUpload", args("data", data), callback);
    }

    public void submitUploadResult(JSONObject data, HttpCallback<?> callback) {
        call("submitUploadResult", args("data", data), callback);
    }

    public void queryUploadSize(String sizeUrl, HttpCallback<?> callback) {
        // sizeUrl is sent to the school server as a plain value; this method does not fetch it
        // itself.
        call("queryUploadSize", args("sizeUrl", sizeUrl), callback);
    }

    public void submitReview(String resId, String coverUrl, String title, String intro, int studyId, int couId, int matId, int staId,
                             int chapterId, int knowledgeId, String resourceType, HttpCallback<?> callback) {
        // Eleven key, value pairs in one args call; keep keys and values paired when adding a
        // field, or the odd count throws.
        call("submitReview", args("resId", resId, "coverUrl", coverUrl, "title", title, "intro", intro, "studyId", studyId, "couId", couId,
                "matId", matId, "staId", staId, "chapterId", chapterId, "knowledgeId", knowledgeId, "resourceType", resourceType), callback);
    }

    // ---------------------------------------------------------------- 文件下载

    /** GET 完整的文件地址 url，可用 OkGo.cancelTag(DOWNLOAD_TAG) 取消 */
    public void download(String url, FileCallback callback) {
        // The fixed DOWNLOAD_TAG means cancel(model) does not stop it, and cancelling that tag
        // stops every running download at once; no schoolId header is sent.
        OkGo.get(url).tag(DOWNLOAD_TAG).execute(callback);
    }
}
