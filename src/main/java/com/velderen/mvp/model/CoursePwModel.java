/*
 * Extends BasicModel with six loads: two take no argument and four take an int id.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface CoursePwModel extends BasicModel {

    void loadPhases();

    void loadCourses(int phaseId);

    void loadCourseTypes();

    void loadMaterial(int courseId);

    void loadStages(int materialId);

    void loadChapters(int stageId);
}
