/*
 * Abstract presenter over CloudReviewModelImpl and CloudReviewView. Subclasses implement one
 * review submission and five lookups, each taking one int ID or none.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.CloudReviewModelImpl;
import com.velderen.mvp.views.CloudReviewView;

public abstract class CloudReviewPresenter extends BasicPresenter<CloudReviewModelImpl, CloudReviewView> {

    /**
     * Thirteen positional arguments, six of them adjacent ints from mediaType to score, so
     * swapping two of them compiles without warning; keep the order exact.
     */
    public abstract void submitReview(String mediaResId, String stuId, String classId, String mediaUrl, int mediaType, int isSelfReport, int recordType, int knowpointId, int subjectId, int score, String errorReason, String content, boolean isSharedToTeacher);

    public abstract void reqStudySection();

    public abstract void reqSubject(int phaseId);

    public abstract void reqTextBook(int subjectId);

    public abstract void reqChapter(int textBookId);

    public abstract void reqMaterialKnowledge(int chapterId);
}
