package com.velderen.views.activitys.chat;

import static org.junit.Assert.assertTrue;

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
import com.velderen.views.activitys.launch.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** J34 with J8's badge: a class notice reaches a student over XMPP, is listed unread, opens, its receipt reaches the server, search finds it. */
public class MessagesJobTest extends AppRun {

    @Test
    public void noticeArrivesIsListedOpenedAndReceipted() throws Exception {
        MainActivity main = JobSteps.main(this, "student1");
        String usmId = JobSteps.post(server, "publishInform", "{\"userId\":\"20001\",\"userType\":2,\"bean\":{\"title\":\"Trip\","
                + "\"content\":\"Bring lunch\",\"userId\":\"701\",\"usmType\":4,\"receiveType\":12}}")
                .replaceAll("(?s).*\"usmId\":\"([^\"]+)\".*", "$1");
        View tab = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main)).getChildAt(1)).getChildAt(2);
        MainLooperWait.until(() -> tab.findViewById(R.id.tab_num) != null
                && "1".equals(((TextView) tab.findViewById(R.id.tab_num)).getText().toString()));

        tab.findViewById(R.id.tab_widget).performClick();
        MainLooperWait.until(() -> main.findViewById(R.id.rvMsg) != null
                && JobSteps.texts(main.findViewById(R.id.rvMsg)).contains("Li Yan:Trip"));
        List<String> row = JobSteps.texts(main.findViewById(R.id.rvMsg));
        assertTrue(row.toString(), row.indexOf("Class notice") == row.indexOf("1") + 1);
        JobSteps.tap(main.findViewById(R.id.rvMsg), "Li Yan:Trip");

        ChatActivity chat = JobSteps.next(ChatActivity.class);
        RecyclerView messages = ((EduRecyclerView) chat.findViewById(2131690141)).getRecyclerView();
        MainLooperWait.until(() -> JobSteps.texts(messages).contains("Bring lunch"));
        JobSteps.tap(messages, "Bring lunch");

        MessageDetailActivity detail = JobSteps.next(MessageDetailActivity.class);
        assertTrue(JobSteps.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Trip", "From Li Yan")));
        // the teacher's list counts the readers of this notice, which had none
        MainLooperWait.until(() -> JobSteps.post(server, "reqMessageList", "{\"userId\":\"20001\",\"userType\":2}")
                .matches("(?s).*\"usmId\":\"" + usmId + "\"[^}]*\"receipt\":1[,}].*"));

        main.findViewById(R.id.rlSearchRoot).performClick();
        MessageSearchActivity search = JobSteps.next(MessageSearchActivity.class);
        ((EditText) search.findViewById(R.id.msg_search)).setText("notice");
        ((EditText) search.findViewById(R.id.msg_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JobSteps.until(() -> JobSteps.texts(search.findViewById(2131690141)).contains("Class notice"));
        JobSteps.tap(search.findViewById(2131690141), "Class notice");
        JobSteps.next(ChatActivity.class);
    }
}
