/*
 * Covers the HD lives reached from the Applications tab. live() logs in, opens the list, checks
 * the on-air row and returns the player started from it. Tests then check the stream extra,
 * comments, the favourite icon, sharing to a class as a teacher, and an address with no port. The
 * last test calls roomLiveUrlListResult directly with hand-made URLs and reads the intents it
 * starts: once for the private net and once for the public one, as set in PrefUtils.
 */
package com.velderen.views.activitys.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralberex.utils.EngineAgent;
import com.velderen.R;
import com.velderen.SignIn;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.chat.JobSteps;
import com.velderen.views.activitys.mine.DataListActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A student opens the HD lives and picks the one on air: the player opens its stream, takes a comment and a favourite; a teacher shares it to a class; the rule that picks the stream. */
public class ClassRoomActivityTest extends SignIn {
    /**
     * Returns the player of the on-air fractions class for the given account.
     */
    private Activity live(String account) throws Exception {
        home(account, "Applications").findViewById(R.id.siv_live).performClick();
        Activity lives = next();
        see(lives, "Open class: fractions");
        // on air: the row tells who is watching
        assertNotNull("no 15/200 online in the row", text(row(lives, "Open class: fractions"), "15/200 online"));
        tap(lives.getWindow().getDecorView(), "Open class: fractions");
        return next();
    }

    /** Waits until the favourite icon shows that image. */
    private static void favourite(Activity play, final int image) throws Exception {
        // Compares the icon by the resource id its drawable was created from, read through
        // Robolectric's shadow; a null drawable keeps the wait going.
        final ImageView icon = (ImageView) play.findViewById(R.id.collectIcon);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == image;
            }
        });
    }

    @Test
    public void aStudentWatchesALive() throws Exception {
        Activity play = live("student1");
        // The player gets its stream in the cour_url extra; the fractions live is l1 on port 1935
        // of the local host.
        assertEquals("rtmp://127.0.0.1:1935/live/l1", play.getIntent().getStringExtra("cour_url"));
        see(play, "Plays:15次");
        settle(); // the comments' first page has come, and a comment sent now stays
        // A comment typed and sent shows up on the player screen.
        type(play, R.id.send_msg_input, "Clear, thanks");
        play.findViewById(R.id.send_msg_send).performClick();
        see(play, "Clear, thanks");
    }

    @Test
    public void aFavouriteLiveIsKeptByTheServer() throws Exception {
        Activity play = live("student1");
        // The live is not a favourite at first, and one tap turns the icon to the true image.
        favourite(play, R.mipmap.img_resource_collect_false);
        play.findViewById(R.id.collectIcon).performClick();
        favourite(play, R.mipmap.img_resource_collect_true);
        // opened again, the live's detail from the server says it is a favourite
        favourite(open(play.getIntent()), R.mipmap.img_resource_collect_true);
    }

    @Test
    public void aTeacherSharesALiveToAClass() throws Exception {
        Activity play = live("teacher1");
        settle(); // the teacher's classes have come
        // Share is confirmed before any class is picked, which must be refused with the
        // select_classlist toast.
        play.findViewById(R.id.item_tea_cour_recycler_tv_share).performClick();
        tapInDialog(play.getString(R.string.confirm));
        assertEquals(play.getString(R.string.select_classlist), toast());
        String shareList = "{\"userId\":\"20001\",\"userType\":2}";
        // Reads the server's share list once before picking, so the later check proves the share
        // is new.
        assertFalse(JobSteps.post(server, "shareList", shareList).contains("\"l1\""));
        // Picks the class, types a remark into the dialog and confirms.
        pick("Grade 7 Class 1");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.remarkEdit)).setText("Watch it again");
        tapInDialog(play.getString(R.string.confirm));
        // Waits until the server lists the live, then checks that the class id, class name and
        // remark are stored together as one object.
        until(() -> JobSteps.post(server, "shareList", shareList).contains("\"resourceId\":\"l1\""));
        String shares = JobSteps.post(server, "shareList", shareList);
        assertTrue(shares, shares.contains("\"shareObjectId\":\"701\",\"shareObjectName\":\"Grade 7 Class 1\",\"remark\":\"Watch it again\""));
        // The shared live is also listed on the data list screen opened with data_type 1.
        see(open(DataListActivity.class, new Intent().putExtra("data_type", 1)), "Open class: fractions");
    }

    @Test
    public void aLiveAddressWithoutAPortOpens() throws Exception {
        // The angles live has an address with no port, and the player gets it without one.
        home("student1", "Applications").findViewById(R.id.siv_live).performClick();
        Activity lives = next();
        see(lives, "Open class: angles");
        tap(lives.getWindow().getDecorView(), "Open class: angles");
        assertEquals("rtmp://127.0.0.1/live/l4", next().getIntent().getStringExtra("cour_url"));
    }

    @Test
    public void liveUrlsSplitIntoPrivateAndPublic() {
        // as the applications tab does before it opens the lives
        EngineAgent.createAndStart(RuntimeEnvironment.getApplication());
        // Opens the lives screen with app_type 5 so that roomLiveUrlListResult can be called on it
        // directly.
        ClassRoomActivity lives = (ClassRoomActivity) open(new Intent(RuntimeEnvironment.getApplication(), ClassRoomActivity.class).putExtra("app_type", 5));
        RoomLiveBean live = new RoomLiveBean();
        live.setLiveId("l9");
        // the phone live (type 1) on the private net is no multi-point live: left out
        List<RoomLiveUrlBean> urls = Arrays.asList(url("rtmp://10.0.0.8:1935/a", 2), url("rtmp://61.135.1.2:1935/b", 2),
                url("http://10.0.0.9:8080/c.m3u8", 1));
        PrefUtils.setInnerNet(true);
        lives.roomLiveUrlListResult(live, urls);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the read after the
        // second call sees the second start.
        Intent inner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rtmp://10.0.0.8:1935/a", inner.getStringExtra("cour_url"));
        assertEquals(1, inner.getParcelableArrayListExtra("cour_list").size());
        PrefUtils.setInnerNet(false);
        lives.roomLiveUrlListResult(live, urls);
        Intent outer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rtmp://61.135.1.2:1935/b", outer.getStringExtra("cour_url"));
        assertEquals(1, outer.getParcelableArrayListExtra("cour_list").size());
    }

    /**
     * Builds a URL bean from an address and a live type.
     */
    private static RoomLiveUrlBean url(String address, int type) {
        RoomLiveUrlBean url = new RoomLiveUrlBean();
        url.setLiveUrl(address);
        url.setLiveType(type);
        return url;
    }
}
