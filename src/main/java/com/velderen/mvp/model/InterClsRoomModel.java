/*
 * Model contract whose EventListener receives start and stop, state, volume and mute changes,
 * minute-based time updates, error codes and subtitle updates carried in a SubtitleParam.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.velderen.beans.SubtitleParam;

public interface InterClsRoomModel extends BasicModel {

    interface EventListener {

        void onStart();

        void onStop();

        void onStateChanged(int state);

        void onVolumeChanged(int volume);

        void onMuteChanged(boolean mute);

        void onTimeUpdate(int minutes);

        void onErrorCode(int errorCode);

        void onSubtitleUpdate(SubtitleParam subtitleParam);
    }
}
