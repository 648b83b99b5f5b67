/*
 * Builds a BasicActivity subclass whose layout and presenter come from MvpLayoutId and MvpClass,
 * with a presenter whose own MvpClass names the model. Hooks record into the static calls list.
 * The test checks that view setup comes before presenter creation and resume, and that the
 * presenter is tied to the screen and to a Model. It also checks that finish marks the activity as
 * exiting and that destroy reaches the presenter last.
 */
package com.edu.viewlibrary.basic;

import com.edu.viewlibrary.LibTestApp;
import com.edu.viewlibrary.R;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.annoation.MvpLayoutId;
import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.edu.viewlibrary.basic.mvp.view.BasicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class BasicActivityTest {
    /**
     * Static so the nested classes, which the framework instantiates, can record into it; the test
     * clears it first because it outlives each run.
     */
    static final List<String> calls = new ArrayList<String>();

    public static class Model implements BasicModel {
        @Override
        public boolean init() {
            return true;
        }

        @Override
        public boolean release() {
            return true;
        }

        @Override
        public void setHandler(ModelHandler handler) {
        }
    }

    @MvpClass(mvpClass = Model.class)
    public static class Presenter extends BasicPresenter<Model, BasicView> {
        @Override
        public boolean onCreate(BasicView view) {
            calls.add("presenter");
            // Records first, then defers to the base presenter and returns its result.
            return super.onCreate(view);
        }

        @Override
        public void onDestroy() {
            calls.add("destroy");
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onPause() {
        }
    }

    @MvpLayoutId(layoutID = R.layout.view_edu_tab)
    @MvpClass(mvpClass = Presenter.class)
    public static class Screen extends BasicActivity<Presenter> implements BasicView {
        @Override
        protected void initView() {
            // Records whether tab_widget from view_edu_tab is found, which shows the layout is
            // already set when initView runs.
            calls.add("initView:" + (findViewById(R.id.tab_widget) != null));
        }

        @Override
        public void netChanged(boolean isConnect) {
        }

        @Override
        public void refreshView() {
        }

        @Override
        public void releaseView() {
            calls.add("release");
        }
    }

    @Test
    public void layoutAndViewsComeBeforeThePresenterWhichFollowsTheLifecycle() {
        calls.clear();
        // setup() drives create, start and resume, giving the expected order initView, presenter,
        // resume.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals("initView:true", calls.get(0));
        assertEquals("presenter", calls.get(1));
        assertEquals("resume", calls.get(2));
        assertNotNull(screen.getPresenter());
        assertSame(screen, screen.getPresenter().basicView);
        assertTrue(screen.getPresenter().basicModel instanceof Model);

        screen.finish();
        // finish() alone must already set isActivityExit, before the lifecycle is torn down.
        assertTrue(screen.isActivityExit);
        controller.pause().stop().destroy();
        // After pause, stop and destroy, the presenter's onDestroy must be the last recorded call.
        assertEquals("destroy", calls.get(calls.size() - 1));
    }
}
