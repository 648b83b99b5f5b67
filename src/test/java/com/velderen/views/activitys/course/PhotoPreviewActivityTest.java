/*
 * Follows a cloud picture from the blog editor through the cloud picker and the photo preview,
 * then back into the editor. The editor's add-extra button starts the cloud screen for a result,
 * and the test opens that intent itself. It switches to the second tab, selects the first picture
 * and opens the preview, then closes the preview and confirms on the cloud screen. The cloud
 * screen's result is fed back to the editor, which must then hold one bean and show its grid.
 */
package com.velderen.views.activitys.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.ScreenRun;
import com.velderen.views.activitys.mine.CloudActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** A teacher previews a cloud picture picked for a blog, and the pick reaches the blog form. */
public class PhotoPreviewActivityTest extends ScreenRun {
    @Test
    public void pickedCloudPictureIsPreviewedAndAttached() throws Exception {
        logIn("teacher1");
        TeacherBlogPublishActivity editor = open(TeacherBlogPublishActivity.class, new Intent());
        editor.findViewById(R.id.iv_addExtra).performClick();
        // The request intent is kept twice over: the cloud screen is opened with it so it sees the
        // editor's extras, and it is the request passed back to receiveResult.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity cloud = open(CloudActivity.class, pick);
        ((TabLayout) cloud.findViewById(R.id.tl_tab)).getTabAt(1).select();
        // The fragments come from a private list read by reflection, and index 1 matches the tab
        // selected just before.
        final View pictures = ((List<Fragment>) ReflectionHelpers.getField(cloud, "mFragments")).get(1).getView();
        final RecyclerView grid = ((EduRecyclerView) pictures.findViewById(R.id.recyclerview)).getRecyclerView();
        // pass(1) is called inside the callable so each poll gives the picture list another chance
        // to fill before the child count is read.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                return grid.getChildCount() > 0;
            }
        });
        grid.getChildAt(0).findViewById(R.id.img_cloudSelectediIemCover).performClick();
        pictures.findViewById(R.id.cloud_preview).performClick();
        pass(1);

        // The preview is opened from the intent the cloud screen started, and its class is checked
        // in the next step.
        final Activity preview = open(shadowOf(cloud).getNextStartedActivity());
        assertEquals(PhotoPreviewActivity.class, preview.getClass());
        // The preview counts as loaded once the pager's first child is an ImageView that has a
        // drawable, which means the picture itself arrived.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pass(1);
                ImageView page = (ImageView) ((ViewGroup) preview.findViewById(R.id.viewpager)).getChildAt(0);
                return page != null && page.getDrawable() != null;
            }
        });
        preview.findViewById(R.id.back_btn).performClick();

        pictures.findViewById(R.id.cloud_confirm).performClick();
        // The editor sees the picked picture only through this explicit hand-over of the cloud
        // screen's result code and data; the three assertions after it read what that result set.
        shadowOf(editor).receiveResult(pick, shadowOf(cloud).getResultCode(), shadowOf(cloud).getResultIntent());
        assertEquals(1, editor.mBeans.size());
        assertEquals("Triangle diagram", editor.mBeans.get(0).getResName());
        assertEquals(View.VISIBLE, editor.mGridView.getVisibility());
    }
}
