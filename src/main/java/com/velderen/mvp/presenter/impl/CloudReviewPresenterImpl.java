/*
 * Runs a cloud review form. submitReview passes all thirteen form values to the model's upload in
 * the same order. Each req method passes one value to a model loader for the picker lists, and
 * every answer comes back through the handler installed in onCreate. None of the request methods
 * check the model for null, and onDestroy leaves the model in place.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.MaterialInfosBean;
import com.velderen.mvp.model.impl.CloudReviewModelImpl;
import com.velderen.mvp.presenter.CloudReviewPresenter;
import com.velderen.mvp.views.CloudReviewView;

import java.util.List;

@MvpClass(mvpClass = CloudReviewModelImpl.class)
public class CloudReviewPresenterImpl extends CloudReviewPresenter {

    @Override
    public boolean onCreate(final CloudReviewView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        this.basicModel.init();
        this.basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int type, BasicHandler.ModelMessage msg) {
                // 2310 is the Integer result of the review upload, and 777 (-1) a failed upload
                // before it. 1044 to 1048 feed the picker lists. This handler never calls
                // refreshComplete.
                if (type == 2310 || type == 777) {
                    ((CloudReviewView) CloudReviewPresenterImpl.this.basicView).reviewCloudResult((Integer) msg.obj);
                } else if (type == 1044) {
                    ((CloudReviewView) CloudReviewPresenterImpl.this.basicView).studySectionResult((List) msg.obj);
                } else if (type == 1045) {
                    ((CloudReviewView) CloudReviewPresenterImpl.this.basicView).subjectResult((List) msg.obj);
                } else if (type == 1046) {
                    ((CloudReviewView) CloudReviewPresenterImpl.this.basicView).materialKnowledgeResult((MaterialInfosBean) msg.obj);
                } else if (type == 1047) {
                    ((CloudReviewView) CloudReviewPresenterImpl.this.basicView).textBookResult((List) msg.obj);
                } else if (type == 1048) {
                    ((CloudReviewView) CloudReviewPresenterImpl.this.basicView).chapterResult((List) msg.obj);
                }
            }
        });
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The model is neither released nor cleared here, so the request methods still reach it after
     * this call.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void submitReview(String mediaResId, String stuId, String classId, String mediaUrl, int mediaType, int isSelfReport, int recordType, int knowpointId, int subjectId, int score, String errorReason, String content, boolean isSharedToTeacher) {
        // Arguments are forwarded by position, so any change to the order of uploadReview's
        // parameters must be copied here; several neighbouring ints would still compile if
        // swapped.
        this.basicModel.uploadReview(mediaResId, stuId, classId, mediaUrl, mediaType, isSelfReport, recordType, knowpointId, subjectId, score, errorReason, content, isSharedToTeacher);
    }

    @Override
    public void reqStudySection() {
        this.basicModel.loadPhases();
    }

    @Override
    public void reqSubject(int phaseId) {
        // phaseId is passed on to loadCourses; the list comes back asynchronously rather than as a
        // return value.
        this.basicModel.loadCourses(phaseId);
    }

    @Override
    public void reqTextBook(int subjectId) {
        // The names differ at each level: reqTextBook calls loadStages with a subject id,
        // reqChapter calls loadChapters with a textbook id, and reqMaterialKnowledge calls
        // loadMaterials with a chapter id.
        this.basicModel.loadStages(subjectId);
    }

    @Override
    public void reqChapter(int textBookId) {
        this.basicModel.loadChapters(textBookId);
    }

    @Override
    public void reqMaterialKnowledge(int chapterId) {
        this.basicModel.loadMaterials(chapterId);
    }

}
