package com.velderen.views.activitys.chat;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.viewlibrary.view.swipe.EduRecyclerView;

import com.edu.net.okgo.MainLooperWait;
import com.velderen.R;
import com.velderen.views.activitys.launch.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J34 with J8's badge: a class notice reaches a student over XMPP, is listed unread, opens, and its receipt reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noticeArrivesIsListedOpenedAndReceipted() throws Exception {
        MainActivity main = SignedIn.as(server, "student1");
        SignedIn.post(server, "publishInform", "{\"userId\":\"20001\",\"userType\":2,\"bean\":{\"title\":\"Trip\","
                + "\"content\":\"Bring lunch\",\"userId\":\"701\",\"usmType\":4,\"receiveType\":12}}");
        View tab = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.activity_main)).getChildAt(1)).getChildAt(2);
        MainLooperWait.until(() -> tab.findViewById(R.id.tab_num) != null
                && "1".equals(((TextView) tab.findViewById(R.id.tab_num)).getText().toString()));

        tab.findViewById(R.id.tab_widget).performClick();
        MainLooperWait.until(() -> main.findViewById(R.id.rvMsg) != null
                && SignedIn.texts(main.findViewById(R.id.rvMsg)).contains("Li Ming:Trip"));
        List<String> row = SignedIn.texts(main.findViewById(R.id.rvMsg));
        assertTrue(row.toString(), row.indexOf("Class notice") == row.indexOf("1") + 1);
        SignedIn.tap(main.findViewById(R.id.rvMsg), "Li Ming:Trip");

        ChatActivity chat = SignedIn.next(ChatActivity.class);
        RecyclerView messages = ((EduRecyclerView) chat.findViewById(2131690141)).getRecyclerView();
        MainLooperWait.until(() -> SignedIn.texts(messages).contains("Bring lunch"));
        SignedIn.tap(messages, "Bring lunch");

        MessageDetailActivity detail = SignedIn.next(MessageDetailActivity.class);
        assertTrue(SignedIn.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Trip", "From Li Ming")));
        // the teacher's list counts the readers
        MainLooperWait.until(() -> SignedIn.post(server, "reqMessageList", "{\"userId\":\"20001\",\"userType\":2}")
                .contains("\"receipt\":1"));
    }
}
