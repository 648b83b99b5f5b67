/*
 * Runs whole messaging jobs in the app against the local server. A logged-in student receives what
 * teachers publish or push through the server's HTTP routes, which JobSteps.post sends as if from
 * another user. The test follows each result through the conversation list, the chat, the detail
 * screen and search. Waits use MainLooperWait.until or JobSteps.until; the latter also moves the
 * clock a second per round. Other tests cover a message received in the background, a deleted
 * conversation across a restart, an account switch on one XMPP session, and a notice sent before
 * login.
 */
package com.velderen.views.activitys.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.net.okgo.MainLooperWait;
import com.edu.viewlibrary.view.swipe.EduRecyclerView;
import com.velderen.AppRun;
import com.velderen.R;
import com.velderen.ScreenRun;
import com.velderen.views.activitys.launch.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A class notice reaches a student over XMPP, is listed unread, opens, its receipt reaches the server,
 * search finds it; a message received in the background, a swiped-away conversation, a switch of accounts.
 */
public class MessagesJobTest extends AppRun {

    @Test
    public void noticeArrivesIsListedOpenedAndReceipted() throws Exception {
        MainActivity main = JobSteps.main(this, "student1");
        // Publishes a class notice as teacher 20001 and keeps the usmId from the reply. The (?s)
        // flag lets the dot span line breaks, and the greedy .* before the group takes the last
        // usmId in the reply. For example, a reply holding "usmId":"m7" yields m7.
        String usmId = JobSteps.post(server, "publishInform", "{\"userId\":\"20001\",\"userType\":2,\"bean\":{\"title\":\"Trip\","
                + "\"content\":\"Bring lunch\",\"userId\":\"701\",\"usmType\":4,\"receiveType\":12}}")
                .replaceAll("(?s).*\"usmId\":\"([^\"]+)\".*", "$1");
        // Reaches the third child of the second child of the main layout: the tab whose badge and
        // widget the test uses next.
        View tab = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main)).getChildAt(1)).getChildAt(2);
        // The badge view may not exist until a count arrives, hence the null check before its text
        // is compared with 1.
        MainLooperWait.until(() -> tab.findViewById(R.id.tab_num) != null
                && "1".equals(((TextView) tab.findViewById(R.id.tab_num)).getText().toString()));

        tab.findViewById(R.id.tab_widget).performClick();
        MainLooperWait.until(() -> main.findViewById(R.id.rvMsg) != null
                && JobSteps.texts(main.findViewById(R.id.rvMsg)).contains("Li Yan:Trip"));
        List<String> row = JobSteps.texts(main.findViewById(R.id.rvMsg));
        // In the depth-first text order of the list, the unread count 1 comes directly before the
        // Class notice label, so both belong to one row; the row's texts go into the failure
        // message.
        assertTrue(row.toString(), row.indexOf("Class notice") == row.indexOf("1") + 1);
        JobSteps.tap(main.findViewById(R.id.rvMsg), "Li Yan:Trip");

        // JobSteps.next fails unless the started screen is a ChatActivity.
        ChatActivity chat = JobSteps.next(this, ChatActivity.class);
        RecyclerView messages = ((EduRecyclerView) chat.findViewById(2131690141)).getRecyclerView();
        // Waits for the notice's content to appear among the chat's message texts, then taps that
        // message.
        MainLooperWait.until(() -> JobSteps.texts(messages).contains("Bring lunch"));
        JobSteps.tap(messages, "Bring lunch");

        MessageDetailActivity detail = JobSteps.next(this, MessageDetailActivity.class);
        // The detail screen shows the title and the sender line.
        assertTrue(JobSteps.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Trip", "From Li Yan")));
        // the teacher's list counts the readers of this notice, which had none
        MainLooperWait.until(() -> JobSteps.post(server, "reqMessageList", "{\"userId\":\"20001\",\"userType\":2}")
                .matches("(?s).*\"usmId\":\"" + usmId + "\"[^}]*\"receipt\":1[,}].*"));

        // Search starts from the main screen, which stays behind the chat and detail screens.
        main.findViewById(R.id.rlSearchRoot).performClick();
        MessageSearchActivity search = JobSteps.next(this, MessageSearchActivity.class);
        ((EditText) search.findViewById(R.id.msg_search)).setText("notice");
        ((EditText) search.findViewById(R.id.msg_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Unlike the waits above, this one moves the clock a second per round while it waits for
        // the search results.
        JobSteps.until(() -> JobSteps.texts(search.findViewById(2131690141)).contains("Class notice"));
        JobSteps.tap(search.findViewById(2131690141), "Class notice");
        // Tapping the result opens the chat again.
        JobSteps.next(this, ChatActivity.class);
    }

    @Test
    public void aMessageReceivedInTheBackgroundIsListedWhenItsNotificationIsTapped() throws Exception {
        JobSteps.main(this, "student1");
        // Marks the app's process as cached, so the incoming push is handled as in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // Teacher 20001 pushes resource 503 to the student.
        push("20001", "503");
        ShadowNotificationManager notices = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        MainLooperWait.until(() -> notices.getNotification(256) != null);

        // Opens the intent saved in the notification's pending intent, which is expected to start
        // MainActivity.
        MainActivity main = (MainActivity) open(shadowOf(notices.getNotification(256).contentIntent).getSavedIntent());
        AppRun.tab(main, 2);
        // The pushed resource's row is listed once the tab opens from the notification.
        JobSteps.until(() -> JobSteps.texts(main.findViewById(R.id.rvMsg)).contains("Li Yan:Angles in five minutes"));
    }

    @Test
    public void aSwipeDeletesTheSecondRowAndItStaysDeletedAfterARestart() throws Exception {
        MainActivity main = JobSteps.main(this, "student1");
        AppRun.tab(main, 2);
        // Two pushes from two teachers give two conversations; each wait makes sure one row exists
        // before the next push.
        push("20001", "503");
        JobSteps.until(() -> JobSteps.texts(main.findViewById(R.id.rvMsg)).contains("Li Yan:Angles in five minutes"));
        push("20002", "504");
        JobSteps.until(() -> JobSteps.texts(main.findViewById(R.id.rvMsg)).contains("Wu Fei:Poetry lesson"));

        // Finds the first teacher's row and taps the delete text inside it.
        View second = ScreenRun.row(main, "Li Yan:Angles in five minutes");
        ScreenRun.text(second, main.getString(R.string.delete)).performClick();
        // Lets a second pass, so the deletion reaches the list.
        AppRun.pass(1);
        List<String> rows = JobSteps.texts(main.findViewById(R.id.rvMsg));
        // The deleted row is gone, while the class notice row stays.
        assertTrue(rows.toString(), !rows.contains("Li Yan:Angles in five minutes") && rows.contains("Class notice"));

        // the main screen is closed (its conversations' cache goes with it) and the app started again
        new Instrumentation().callActivityOnDestroy(main);
        // Starts the app again and lets three seconds pass before taking the new main screen.
        launch();
        AppRun.pass(3);
        MainActivity again = (MainActivity) next();
        // a message from a listed contact, received before the Messages tab opens, keeps one row
        int kept = MessageManager.getInstance().getMessageDao().countUnread("10001");
        push("20002", "505");
        JobSteps.until(() -> MessageManager.getInstance().getMessageDao().countUnread("10001") > kept);
        AppRun.tab(again, 2);
        JobSteps.until(() -> JobSteps.texts(again.findViewById(R.id.rvMsg)).contains("Wu Fei:Class photo"));
        List<String> listed = JobSteps.texts(again.findViewById(R.id.rvMsg));
        // Equal first and last indexes of the bare sender name mean it is not shown twice, so the
        // new message joined the existing conversation; the deleted row is still absent after the
        // restart.
        assertTrue(listed.toString(), listed.indexOf("Wu Fei") == listed.lastIndexOf("Wu Fei")
                && !listed.contains("Li Yan:Angles in five minutes"));
    }

    @Test
    public void afterSwitchingAccountsTheSessionAndConversationsAreTheNewAccounts() throws Exception {
        MainActivity teacher = (MainActivity) logIn("teacher1");
        // Li Yan logs out at once, while the message session still connects, and it logs in after that
        AppRun.tab(teacher, 3);
        teacher.findViewById(R.id.sivSet).performClick();
        Activity settings = next();
        settings.findViewById(R.id.personal_out_engage_button).performClick();
        AppRun.tapInDialog(settings.getString(R.string.confirm));
        // the login screen's new task ends the main screen, which Robolectric leaves running
        new Instrumentation().callActivityOnDestroy(teacher);
        Activity login = next();
        // Holds the session instance, so the checks below follow the same connection across the
        // logout and the new login.
        ConnManager session = MessageManager.getInstance().getConnManager();
        JobSteps.until(session::isConnected);
        // Pushes to the teacher's id 20001 while the session still runs after the logout; the wait
        // checks that it was stored under the teacher.
        push("20002", "504", "20001");
        JobSteps.until(() -> MessageManager.getInstance().getMessageDao().countUnread("20001") == 1);

        chooseSchool(login);
        type(login, R.id.eiv_account, "student1");
        type(login, R.id.eiv_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        MainActivity student = (MainActivity) next();
        // Sends the system connectivity change broadcast, then waits until the same session is
        // connected and logged in as the student 10001.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JobSteps.until(() -> session.isConnected() && session.isLoggedInAs("10001"));
        JobSteps.post(server, "publishInform", "{\"userId\":\"20001\",\"userType\":2,\"bean\":{\"title\":\"Trip\","
                + "\"content\":\"Bring lunch\",\"userId\":\"701\",\"usmType\":4,\"receiveType\":12}}");
        AppRun.tab(student, 2);
        JobSteps.until(() -> JobSteps.texts(student.findViewById(R.id.rvMsg)).contains("Li Yan:Trip"));
        // The message pushed to the teacher is not among the student's conversations.
        assertFalse(JobSteps.texts(student.findViewById(R.id.rvMsg)).contains("Wu Fei"));
    }

    @Test
    public void aNoticeSentWhileOfflineArrivesAtLogin() throws Exception {
        // The notice is published before the student logs in, and the list must show it once the
        // student is logged in.
        JobSteps.post(server, "publishInform", "{\"userId\":\"20001\",\"userType\":2,\"bean\":{\"title\":\"Trip\","
                + "\"content\":\"Bring lunch\",\"userId\":\"701\",\"usmType\":4,\"receiveType\":12}}");
        MainActivity main = JobSteps.main(this, "student1");
        AppRun.tab(main, 2);
        JobSteps.until(() -> JobSteps.texts(main.findViewById(R.id.rvMsg)).contains("Li Yan:Trip"));
    }

    /** A teacher pushes a resource to one person, student1 unless named. */
    private void push(String teacher, String resource, String... to) throws Exception {
        // Only the first extra id is used; with none, the target is 10001.
        JobSteps.post(server, "pushGroup", "{\"userId\":\"" + teacher + "\",\"resId\":\"" + resource
                + "\",\"objectType\":1,\"targetIdsCsv\":\"" + (to.length > 0 ? to[0] : "10001") + "\",\"text\":\"See\"}");
    }
}
