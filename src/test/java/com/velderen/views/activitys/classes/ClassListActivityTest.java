/*
 * Opens My classes from the Me tab as teacher1, taps the first class row, and checks that the
 * class screen lists a student and a parent line with a phone number.
 */
package com.velderen.views.activitys.classes;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.SignIn;

import org.junit.Test;

/** A teacher opens the class list and a class, and sees its students with their parents. */
public class ClassListActivityTest extends SignIn {
    @Test
    public void aTeacherSeesTheStudentsOfAClass() throws Exception {
        tap(home("teacher1", "Me").getWindow().getDecorView(), "My classes");
        Activity list = next();
        see(list, "Grade 7 Class 1");
        RecyclerView rows = ((EduRecyclerView) list.findViewById(R.id.recyclerview)).getRecyclerView();
        // The first laid-out row of the inner RecyclerView is the class that gets opened.
        rows.getChildAt(0).performClick();
        Activity info = next();
        see(info, "He Wei");
        see(info, "Parent: He Qin Phone: 13700000001");
    }
}
