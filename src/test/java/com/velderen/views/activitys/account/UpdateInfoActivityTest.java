/*
 * Drives the account info editor from the logged-in main screen: each test logs in, opens tab 3,
 * opens the user info screen, picks one row and edits its value on the screen that follows. The
 * toolbar button saves. An accepted value closes the editor and updates the user held by
 * AccountManager. A refused value keeps the editor open and shows a toast.
 */
package com.velderen.views.activitys.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.velderen.AppRun;
import com.velderen.R;

import org.junit.Test;

public class UpdateInfoActivityTest extends AppRun {
    /**
     * Returns the editor for the given row; each next() waits for the screen that the click before
     * it started.
     */
    private Activity edit(String account, int row) throws Exception {
        Activity main = logIn(account);
        tab(main, 3);
        main.findViewById(R.id.rl_user_info).performClick();
        next().findViewById(row).performClick();
        return next();
    }

    @Test
    public void newNameIsSavedToTheAccount() throws Exception {
        // the editor caps names at 6 characters: the guest's fits
        Activity update = edit("guest1", R.id.siv_name);
        type(update, R.id.eiv_content, "Li Hua");
        update.findViewById(R.id.toolbar_text_button).performClick();
        // The editor finishing shows that the save went through, so the name is read only after
        // that.
        until(() -> update.isFinishing());
        assertEquals("Li Hua", AccountManager.getInstance().getUser().getUserName());
    }

    @Test
    public void invalidEmailIsRefused() throws Exception {
        Activity update = edit("teacher1", R.id.siv_email);
        // The value has no at sign, which makes it the refused case.
        type(update, R.id.eiv_content, "li.school.test");
        update.findViewById(R.id.toolbar_text_button).performClick();
        assertEquals(update.getString(R.string.input_email_please), toast());
        // A refused email leaves the editor open.
        assertFalse(update.isFinishing());
    }

    @Test
    public void teacherEditsTwice() throws Exception {
        Activity main = logIn("teacher1");
        tab(main, 3);
        main.findViewById(R.id.rl_user_info).performClick();
        Activity info = next();
        info.findViewById(R.id.siv_email).performClick();
        Activity update = next();
        type(update, R.id.eiv_content, "li@school.test");
        update.findViewById(R.id.toolbar_text_button).performClick();
        until(() -> update.isFinishing());
        // The second edit starts from the same info screen, which must still open a live editor
        // after the first one has closed.
        info.findViewById(R.id.siv_email).performClick();
        assertFalse(next().isFinishing());
    }
}
