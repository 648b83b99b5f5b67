package com.velderen.mvp.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.edu.net.okgo.MainLooperWait;
import com.edu.viewlibrary.LibTestApp;
import com.velderen.R;
import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.views.LoginView;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The login result codes the presenter turns into messages, and a school that cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class LoginPresenterImplTest {
    private StubServer server;
    private FakeLoginView view;
    private LoginPresenterImpl presenter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        view = new FakeLoginView();
        presenter = new LoginPresenterImpl();
        // The presenter has to accept the view before any login call.
        assertTrue(presenter.onCreate(view));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only the port changes between tests; the area code, school code and name are fixed.
     */
    private RegionSchoolInfoBean school(int port) {
        RegionSchoolInfoBean bean = new RegionSchoolInfoBean();
        bean.setAreaCode("110000");
        bean.setSchoolIp("127.0.0.1");
        bean.setSchoolPort(port);
        bean.setSchoolCode("S001");
        bean.setSchoolName("School");
        return bean;
    }

    private void login(String account, String password, int port) throws Exception {
        // Reset so that a second login in the same test waits for its own answer, not for the
        // first one's.
        view.answered = false;
        presenter.accountLogin(account, password, school(port));
        // showWaitingDialog has to run inside accountLogin itself, before any answer arrives.
        assertTrue(view.waiting);
        MainLooperWait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.answered;
            }
        });
        assertFalse(view.waiting);
    }

    @Test
    public void wrongPasswordAndUnknownAccountGetTheirOwnMessages() throws Exception {
        login("teacher1", "bad-password", server.getPort());
        assertNull(view.user);
        assertEquals(R.string.login_fail_password_error, view.code);

        login("nobody", "123456", server.getPort());
        assertNull(view.user);
        // An unknown account gets a different message from a wrong password.
        assertEquals(R.string.login_fail_username_forbidden, view.code);
        // Neither failed login went through loginError: both arrived as loginResult with a null
        // user.
        assertFalse(view.error);
    }

    @Test
    public void unreachableSchoolReportsALoginError() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int closed = socket.getLocalPort();
        socket.close();
        login("teacher1", "123456", closed);
        assertTrue(view.error);
        // Still 0 because loginResult never ran and code keeps its default.
        assertEquals(0, view.code);
    }

    /**
     * The fields are what the presenter reported. The empty methods are calls the presenter may
     * make that these tests do not check.
     */
    static class FakeLoginView implements LoginView {
        boolean waiting;
        boolean answered;
        boolean error;
        UserBean user;
        int code;

        @Override
        public void loginError() {
            error = true;
            // Sets answered as well as error, so that the wait in login() also ends on a failure.
            answered = true;
        }

        @Override
        public void loginResult(UserBean user, int code) {
            this.user = user;
            this.code = code;
            answered = true;
        }

        @Override
        public void readCacheInfoResult(UserBean user) {
        }

        @Override
        public void showWaitingDialog() {
            waiting = true;
        }

        @Override
        public void hideWaitingDialog() {
            waiting = false;
        }

        @Override
        public void netChanged(boolean isConnect) {
        }

        @Override
        public void refreshView() {
        }

        @Override
        public void releaseView() {
        }

        @Override
        public void toast(int id) {
        }
    }
}
