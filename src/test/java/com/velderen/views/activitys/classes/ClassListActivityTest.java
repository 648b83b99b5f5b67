package com.velderen.views.activitys.classes;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.R;
import com.velderen.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J31: a teacher opens the class list and a class, and sees its students with their parents. */
@RunWith(RobolectricTestRunner.class)
public class ClassListActivityTest {
    private SignIn run;

    @Before
    public void setUp() throws Exception {
        run = new SignIn("teacher1");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aTeacherSeesTheStudentsOfAClass() throws Exception {
        Activity list = run.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ClassListActivity.class));
        SignIn.sees(list, "Grade 7 Class 1");
        RecyclerView rows = ((EduRecyclerView) list.findViewById(R.id.recyclerview)).getRecyclerView();
        rows.getChildAt(0).performClick();
        Activity info = run.next();
        SignIn.sees(info, "Zhang Wei");
        SignIn.sees(info, "Zhang Qiang");
    }
}
