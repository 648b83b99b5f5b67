/*
 * Opens the space application dialog as a teacher from tab 3 and checks both outcomes of its
 * confirm button. With text, a success toast follows; with an empty input, a toast names the empty
 * description and the dialog stays open.
 */
package com.velderen.views.activitys.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.velderen.R;
import com.velderen.ScreenRun;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A teacher without an open space applies for one from the "mine" tab; an empty application is not sent. */
public class QzoneApplyJobTest extends ScreenRun {

    private Dialog applyDialog() throws Exception {
        Activity main = logIn("teacher2");
        tab(main, 3);
        // The label may not handle clicks itself, so the loop climbs its parents to the nearest
        // ancestor that has a click listener and clicks that row.
        View row = text(main.getWindow().getDecorView(), main.getString(R.string.mine_str_qzone));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void applicationIsSent() throws Exception {
        Dialog apply = applyDialog();
        ((EditText) apply.findViewById(R.id.dialog_input)).setText("Reading notes for grade 8");
        apply.findViewById(R.id.dialog_confirm).performClick();
        settle();
        assertEquals(apply.getContext().getString(R.string.mine_str_qzone_apply_success), toast());
    }

    @Test
    public void emptyApplicationIsNotSent() throws Exception {
        Dialog apply = applyDialog();
        apply.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(apply.getContext().getString(R.string.empty_description), toast());
        // isShowing proves the empty confirm left the dialog open.
        assertTrue(apply.isShowing());
    }
}
