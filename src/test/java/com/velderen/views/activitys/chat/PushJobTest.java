/*
 * Checks a teacher's push end to end with a second XMPP client. A raw Smack connection logs in as
 * student 10001 and queues the body of every chat message it receives. Meanwhile the app, logged
 * in as the teacher, sends resource 503 to a class from PushActivity. The body that arrives must
 * carry the typed description and the resource id.
 */
package com.velderen.views.activitys.chat;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.edu.viewlibrary.utils.EncrptUtils;
import com.velderen.AppRun;
import com.velderen.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A teacher pushes a resource to a class, and a student of that class receives it over XMPP. */
public class PushJobTest extends AppRun {

    @Test
    public void teacherPushesAResourceToAClassAndAMemberReceivesIt() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The password is passed through EncrptUtils.encrypt before login, and security is
        // disabled, so the stream to the local server's XMPP port is plain TCP.
        XMPPTCPConnection student = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(server.getXmppPort()).setServiceName("127.0.0.1")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword("10001", EncrptUtils.encrypt("123456")).build());
        student.connect().login();
        // Each new chat gets a listener that queues its bodies; the queue is a blocking queue
        // because Smack calls listeners on its own threads.
        ChatManager.getInstanceFor(student).addChatListener((chat, local) ->
                chat.addMessageListener((c, message) -> received.add(message.getBody())));
        // The finally block disconnects the student client even when an assertion fails.
        try {
            logIn("teacher1");
            PushActivity push = (PushActivity) open(new Intent(RuntimeEnvironment.getApplication(), PushActivity.class)
                    .putExtra("cour_id", "503").putExtra("cour_type", 2));
            push.findViewById(R.id.btn_class).performClick();
            JobSteps.until(() -> JobSteps.texts(push.getWindow().getDecorView()).contains("Grade 7 Class 1"));
            JobSteps.tap(push.getWindow().getDecorView(), "Grade 7 Class 1");
            ((EditText) push.findViewById(R.id.mEdit_body)).setText("Watch before Monday");
            push.findViewById(R.id.toolbar_text_button).performClick();
            JobSteps.until(push::isFinishing);

            // Waits up to ten seconds for the first body to arrive.
            String body = received.poll(10, TimeUnit.SECONDS);
            assertTrue(body, body.contains("\"msgDesc\":\"Watch before Monday\"") && body.contains("\"resourceId\":\"503\""));
        } finally {
            student.disconnect();
        }
    }
}
