package com.velderen.views.activitys.course;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.velderen.R;
import com.velderen.SignIn;

import org.junit.Test;

/** A teacher of the safe campus opens the camera list and watches a camera on the engine. */
public class PingAnActivityTest extends SignIn {
    @Test
    public void aTeacherWatchesACamera() throws Exception {
        home("teacher1", "Applications").findViewById(R.id.siv_campus).performClick();
        Activity cameras = next();
        see(cameras, "Playground");
        tap(cameras.getWindow().getDecorView(), "Playground");
        Activity camera = next();
        see(camera, "Playground");
        // the capture of the camera's stream started: its picture is shown
        assertEquals(1, ((ViewGroup) camera.findViewById(R.id.fl_layout)).getChildCount());
    }

    @Test
    public void pullingUpTheCamerasRepeatsNoRow() throws Exception {
        home("teacher1", "Applications").findViewById(R.id.siv_campus).performClick();
        PingAnActivity cameras = (PingAnActivity) next();
        see(cameras, "Playground");
        int rows = cameras.mRecyclerView.getRecyclerView().getAdapter().getItemCount();
        cameras.onLoadMore();
        settle();
        assertEquals(rows, cameras.mRecyclerView.getRecyclerView().getAdapter().getItemCount());
    }
}
