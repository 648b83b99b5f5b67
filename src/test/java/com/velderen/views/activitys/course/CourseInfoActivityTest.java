/*
 * Drives the course list screen in two modes chosen by the app_type extra: -1 lists courses and 8
 * lists albums. The course case checks that a first page of six items gains nothing on load-more.
 * It then picks one chip in each of the filter popup's four groups, top to bottom, and expects two
 * results with a known first name. The album case checks that clicking the first album starts the
 * album detail with that album's id.
 */
package com.velderen.views.activitys.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velderen.R;
import com.velderen.beans.CoursewareBean;
import com.velderen.AppRun;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The course list, paged with MORE and filtered down the cascade phase, subject, material, textbook; the album list opens an album. */
public class CourseInfoActivityTest extends AppRun {
    @Test
    public void listPagesAndFilters() throws Exception {
        logIn("student1");
        CourseInfoActivity screen = (CourseInfoActivity) open(new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class).putExtra("app_type", -1));
        pass(1);
        until(() -> screen.mCourseAdapter.getItemCount() == 6);
        screen.onLoadMore();
        settle();
        // The count staying at six after load-more shows that no further or repeated rows were
        // appended.
        assertEquals(6, screen.mCourseAdapter.getItemCount());

        screen.findViewById(R.id.filter_text).performClick();
        // The popup is a private field of the filter view and is read by reflection; its content
        // view holds the chip groups and the confirm button.
        View popup = ((PopupWindow) ReflectionHelpers.getField(screen.mSsvView, "coursePopup")).getContentView();
        // The groups are tapped in cascade order, and each tap waits for its chip to appear, so a
        // group that is filled only after the previous pick is still handled.
        tap(popup, R.id.grade_layout, "Junior");
        tap(popup, R.id.subject_layout, "Chinese");
        tap(popup, R.id.material_layout, "Chinese grade 7 volume 1");
        tap(popup, R.id.textbook_layout, "Term 1");
        popup.findViewById(R.id.confirm_btn).performClick();
        until(() -> screen.mCourseAdapter.getItemCount() == 2);
        assertEquals("Class photo", ((CoursewareBean) screen.mCourseAdapter.getItemWithIndex(0)).getResourceName());

        CourseInfoActivity albums = (CourseInfoActivity) open(new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class).putExtra("app_type", 8));
        pass(1);
        until(() -> albums.mCourseAdapter.getItemCount() == 2);
        // Position 0 of the album list is expected to carry album id 802, which the started intent
        // must pass on.
        albums.onItemClick(null, 0);
        Intent album = started();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("802", album.getStringExtra("album_id"));
    }

    /**
     * Finds a chip by its exact text within one group, retrying through until because the group's
     * children may not exist yet. The one-element array carries the match out of the lambda, since
     * a lambda can only read effectively final locals.
     */
    private static void tap(View popup, int group, String chip) throws Exception {
        ViewGroup chips = (ViewGroup) popup.findViewById(group);
        View[] found = new View[1];
        until(() -> {
            for (int i = 0; i < chips.getChildCount(); i++)
                if (chip.equals(((TextView) chips.getChildAt(i)).getText().toString())) found[0] = chips.getChildAt(i);
            return found[0] != null;
        });
        found[0].performClick();
    }
}
