package com.velderen.views.activitys.classes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.ralberex.utils.EngineAgent;
import com.velderen.R;
import com.velderen.SignIn;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.utils.PrefUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J19: a student opens the HD lives and picks the one on air: the player opens its stream, takes a comment and a favourite; the rule that picks the stream. */
public class ClassRoomActivityTest extends SignIn {
    private Activity live() throws Exception {
        home("student1", "Applications").findViewById(R.id.siv_live).performClick();
        Activity lives = next();
        see(lives, "Open class: fractions");
        tap(lives.getWindow().getDecorView(), "Open class: fractions");
        return next();
    }

    /** Waits until the favourite icon shows that image. */
    private static void favourite(Activity play, final int image) throws Exception {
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
        Activity play = live();
        assertEquals("rtmp://127.0.0.1:1935/live/l1", play.getIntent().getStringExtra("cour_url"));
        see(play, "Open class: fractions");
        type(play, R.id.send_msg_input, "Clear, thanks");
        play.findViewById(R.id.send_msg_send).performClick();
        see(play, "Clear, thanks");
    }

    @Test
    public void aFavouriteLiveIsKeptByTheServer() throws Exception {
        Activity play = live();
        favourite(play, R.mipmap.img_resource_collect_false);
        play.findViewById(R.id.collectIcon).performClick();
        favourite(play, R.mipmap.img_resource_collect_true);
        // opened again, the live's detail from the server says it is a favourite
        favourite(open(play.getIntent()), R.mipmap.img_resource_collect_true);
    }

    @Test
    public void liveUrlsSplitIntoPrivateAndPublic() {
        // as the applications tab does before it opens the lives
        EngineAgent.createAndStart(RuntimeEnvironment.getApplication());
        ClassRoomActivity lives = (ClassRoomActivity) open(new Intent(RuntimeEnvironment.getApplication(), ClassRoomActivity.class).putExtra("app_type", 5));
        RoomLiveBean live = new RoomLiveBean();
        live.setLiveId("l9");
        // the phone live (type 1) on the private net is no multi-point live: left out
        List<RoomLiveUrlBean> urls = Arrays.asList(url("rtmp://10.0.0.8:1935/a", 2), url("rtmp://61.135.1.2:1935/b", 2),
                url("http://10.0.0.9:8080/c.m3u8", 1));
        PrefUtils.setInnerNet(true);
        lives.roomLiveUrlListResult(live, urls);
        Intent inner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rtmp://10.0.0.8:1935/a", inner.getStringExtra("cour_url"));
        assertEquals(1, inner.getParcelableArrayListExtra("cour_list").size());
        PrefUtils.setInnerNet(false);
        lives.roomLiveUrlListResult(live, urls);
        Intent outer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rtmp://61.135.1.2:1935/b", outer.getStringExtra("cour_url"));
        assertEquals(1, outer.getParcelableArrayListExtra("cour_list").size());
    }

    private static RoomLiveUrlBean url(String address, int type) {
        RoomLiveUrlBean url = new RoomLiveUrlBean();
        url.setLiveUrl(address);
        url.setLiveType(type);
        return url;
    }
}
