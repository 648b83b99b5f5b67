/*
 * Signs in as a teacher, a student, a parent and a guest in turn, and checks that the Me tab shows
 * exactly the listed modules for each. Each table row pairs an account with its expected labels.
 * Between rows the test logs out through the settings screen and back in, so each check runs on a
 * fresh main activity.
 */
package com.velderen.views.activitys.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.velderen.R;
import com.velderen.SignIn;

import org.junit.Test;

/** The Me tab lists the modules of the signed-in user's type. */
public class MainMeFragmentTest extends SignIn {

    @Test
    public void eachUserTypeSeesItsOwnModules() throws Exception {
        // Column 0 is the account and the rest are labels, so the expected child count is the row
        // length minus one, e.g. 10 − 1 = 9 for the teacher.
        String[][] modules = {
                {"teacher1", "My classes", "My cloud resources", "Local resources", "My courseware", "My favourites",
                        "My follows", "My shares", "Downloads", "Teacher space"},
                {"student1", "My class", "My favourites", "My follows", "Watch history", "Downloads"},
                {"parent1", "My class", "My favourites", "Downloads"},
                {"guest1", "My favourites", "Watch history", "Downloads"}};
        Activity main = home(modules[0][0], "Me");
        for (int i = 0; i < modules.length; i++) {
            if (i > 0) main = switchTo(main, modules[i][0]);
            ViewGroup shown = (ViewGroup) main.findViewById(R.id.layout_model_extend);
            // The account name is the failure message, naming which user type saw the wrong count.
            assertEquals(modules[i][0], modules[i].length - 1, shown.getChildCount());
            for (int m = 1; m < modules[i].length; m++) assertNotNull(modules[i][m], text(shown, modules[i][m]));
        }
    }

    /** Logs out from the settings and in again as the other account, back on the Me tab. */
    private Activity switchTo(Activity main, String account) throws Exception {
        main.findViewById(R.id.sivSet).performClick();
        Activity settings = next();
        settings.findViewById(R.id.personal_out_engage_button).performClick();
        tapInDialog(settings.getString(R.string.confirm));
        Activity login = next();
        // Every account in the table signs in with the same password typed below.
        type(login, R.id.eiv_account, account);
        type(login, R.id.eiv_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        main = next();
        tab(main, 3);
        return main;
    }
}
