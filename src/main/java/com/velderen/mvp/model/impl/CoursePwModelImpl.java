/*
 * Loads the data for a course picker (phases, courses, materials, stages and chapters) through
 * CallServer and posts each result to the ModelHandler under its own message code. Course types
 * are built locally instead of fetched. init must run before any load method, because it is the
 * only place that fetches the CallServer instance. The handler must be set before a network
 * response arrives, since the response callbacks call it directly, while loadCourseTypes posts
 * only when a handler is set.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.beans.ChaptersBean;
import com.velderen.beans.CourseInfosBean;
import com.velderen.beans.CourseTypeBean;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.beans.PhaseInfosBean;
import com.velderen.beans.StageInfosBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.CoursePwModel;

import java.util.ArrayList;
import java.util.List;

public class CoursePwModelImpl implements CoursePwModel{

    /**
     * Receives every result; the receiver tells results apart by code: 1044 phases, 1045 courses,
     * 1046 material, 1047 stages, 1048 chapters, 1049 course types.
     */
    ModelHandler handler;
    /**
     * Assigned only in init; each network load method dereferences it.
     */
    private CallServer callServer;

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler=handler;
    }

    @Override
    public void loadPhases() {
        callServer.getPhaseInfos(new HttpCallback<List<PhaseInfosBean>>() {
            @Override
            public HttpGsonParse<List<PhaseInfosBean>> createParser() {
                // The parser reads the list stored under the "phaseInfos" key. The empty anonymous
                // subclass body records the full List type argument in the class's generic
                // superclass, where reflection can read it.
                return new HttpGsonParse<List<PhaseInfosBean>>("phaseInfos") {
                };
            }

            @Override
            public void onResponse(HttpResponse<List<PhaseInfosBean>> response) {
                handler.sendMessage(1044,response.getData());
            }
        });
    }

    @Override
    public void loadCourses(int phaseId) {
        EduReqParam eduReqParam =new EduReqParam();
        // The server takes the phase id under the name "studyId".
        eduReqParam.put("studyId",phaseId);
        // The parsed list is posted with code 1045 once the response arrives, so the caller gets
        // it asynchronously, not from this method.
        callServer.getCourseInfos(eduReqParam, new HttpCallback<List<CourseInfosBean>>() {
            @Override
            public HttpGsonParse<List<CourseInfosBean>> createParser() {
                return new HttpGsonParse<List<CourseInfosBean>>("courseInfos") {
                };
            }

            @Override
            public void onResponse(HttpResponse<List<CourseInfosBean>> response) {
                handler.sendMessage(1045,response.getData());
            }
        });
    }

    @Override
    public void loadCourseTypes() {
        // Built in memory with no request. List order is ids 2, 3, 0, 1, so a caller must use
        // getId rather than list position to map a type.
        List<CourseTypeBean> data=new ArrayList<>();

        CourseTypeBean courseType1=new CourseTypeBean();
        courseType1.setId(2);
        courseType1.setName("微课");

        CourseTypeBean courseType2=new CourseTypeBean();
        courseType2.setId(3);
        courseType2.setName("优课");

        CourseTypeBean courseType3=new CourseTypeBean();
        courseType3.setId(0);
        courseType3.setName("图片");

        CourseTypeBean courseType4=new CourseTypeBean();
        courseType4.setId(1);
        courseType4.setName("文档");

        data.add(courseType1);
        data.add(courseType2);
        data.add(courseType3);
        data.add(courseType4);
        // Posts only when a handler is set; otherwise the list is dropped and nothing is retried.
        if(data!=null && handler!=null){
            handler.sendMessage(1049,data);
        }
    }

    @Override
    public void loadMaterial(int courseId) {
        EduReqParam eduReqParam =new EduReqParam();
        // The course id is sent as "couId"; the response is a single MaterialInfosBean rather than
        // a list.
        eduReqParam.put("couId",courseId);
        callServer.getMaterialInfos(eduReqParam, new HttpCallback<MaterialInfosBean>() {
            @Override
            public HttpGsonParse<MaterialInfosBean> createParser() {
                // No key is passed here, unlike the list parsers, so the bean is read from the
                // response data as a whole.
                return new HttpGsonParse<MaterialInfosBean>() {
                };
            }

            @Override
            public void onResponse(HttpResponse<MaterialInfosBean> response) {
                handler.sendMessage(1046,response.getData());
            }
        });
    }

    @Override
    public void loadStages(int materialId) {
        EduReqParam eduReqParam =new EduReqParam();
        // The material id is sent as "matId"; the stage list comes back under "stageInfos" and is
        // posted as 1047.
        eduReqParam.put("matId",materialId);
        callServer.getStageInfos(eduReqParam, new HttpCallback<List<StageInfosBean>>() {
            @Override
            public HttpGsonParse<List<StageInfosBean>> createParser() {
                return new HttpGsonParse<List<StageInfosBean>>("stageInfos") {
                };
            }

            @Override
            public void onResponse(HttpResponse<List<StageInfosBean>> response) {
                handler.sendMessage(1047,response.getData());
            }
        });

    }

    @Override
    public void loadChapters(int stageId) {
        EduReqParam eduReqParam =new EduReqParam();
        // The stage id is sent as "staId"; the chapter list comes back under "chapters" and is
        // posted as 1048.
        eduReqParam.put("staId",stageId);
        callServer.getChapters(eduReqParam, new HttpCallback<List<ChaptersBean>>() {
            @Override
            public HttpGsonParse<List<ChaptersBean>> createParser() {
                return new HttpGsonParse<List<ChaptersBean>>("chapters") {
                };
            }

            @Override
            public void onResponse(HttpResponse<List<ChaptersBean>> response) {
                handler.sendMessage(1048,response.getData());
            }
        });
    }

    @Override
    public boolean init() {
        // Returns false in every case, even after the CallServer instance is set.
        callServer=CallServer.getInstance();
        return false;
    }

    @Override
    public boolean release() {
        // Does nothing and returns false; requests already in flight still post to the handler
        // when they complete.
        return false;
    }
}
