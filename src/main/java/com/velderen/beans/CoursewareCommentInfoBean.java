package com.velderen.beans;

import java.util.List;

/**
 * One page of comments, and whether the user may still rate (isMark).
 */
public class CoursewareCommentInfoBean extends BaseBean {

    private List<CoursewareCommentBean> resourceEvaluateList;
    private int isMark;

    public int getIsMark() {
        return isMark;
    }

    public List<CoursewareCommentBean> getResourceEvaluateList() {
        return resourceEvaluateList;
    }
}
