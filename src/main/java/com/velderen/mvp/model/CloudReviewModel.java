/*
 * Extends BasicModel with five list loads, four of them keyed by an int id, and one upload call.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface CloudReviewModel extends BasicModel {

    void loadPhases();

    void loadCourses(int studyId);

    void loadMaterials(int couId);

    void loadStages(int matId);

    void loadChapters(int staId);

    /**
     * Takes one file's path, its text fields, size, dimensions, duration and count, plus a flag.
     */
    void uploadReview(String id, String filePath, String title, String content, int type, int size, int width, int height, int duration, int fileNum, String fileName, String remark, boolean uploadFlag);
}
