/*
 * Sets the music stream volume from a percentage, converting it to the stream's step scale and
 * skipping the system call when the step is unchanged.
 */
package com.velderen.utils;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.velderen.MainApp;

/**
 * @ClassName: AudioUtils
 * @Description:根据百分比设置音量
 */
public class AudioUtils {
    private AudioManager audioManager;
    private final String tag="VolumeControl";
    private int percentVol;
    private int lastVolume;
    private int streamType = AudioManager.STREAM_MUSIC;

    public AudioUtils() {
       if (audioManager==null)
        audioManager= (AudioManager) MainApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    private int calculateVolume(int percent){
        int maxVol=audioManager.getStreamMaxVolume(streamType);
        Log.e("controlVolume", "mPercentVol" + percentVol);
        // Integer arithmetic truncates: with a maximum of 15, 50 percent gives 7.
        return maxVol*percent/100;
    }

    public void setVolumePercent(int percent){
        this.percentVol=percent;
        int vol= calculateVolume(percentVol);
        // lastVolume starts at 0, so a first request that maps to step 0 makes no call; flags 0
        // asks for no volume UI.
        if (vol != lastVolume) {
            lastVolume = vol;
            audioManager
                    .setStreamVolume(streamType, lastVolume, 0);
        }
    }

}
