/*
 * Model contract whose listener reports record actions with a next index, and progress over
 * duration.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface CourseRecordModel extends BasicModel {

    interface EventListener {
        void onRecordStateChanged(int action, int nextIndex);

        void onRecordPositionChanged(int progress, int duration);

    }
}
