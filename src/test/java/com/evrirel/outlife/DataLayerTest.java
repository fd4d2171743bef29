/*
 * Exercises the local storage handlers directly under Robolectric. logIn writes a
 * Login_Result_Bean and a UserInfoBean through their handlers, LoginActivity.checkLogin and logout
 * read and clear that state, and MyApplication.restoreLogin copies the stored tokens into static
 * fields. The media test checks that motion rows are keyed by subject motion id and that audio
 * rows can be looked up by id. setUp resets the app and keeps the Robolectric application that
 * every handler is given.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evrirel.outlife.activity.LoginActivity;
import com.evrirel.outlife.database.bean.AudioBean;
import com.evrirel.outlife.database.bean.Login_Result_Bean;
import com.evrirel.outlife.database.bean.SportMotionRes_Bean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.handler.AudioBeanHandler;
import com.evrirel.outlife.database.handler.Login_Result_Handler;
import com.evrirel.outlife.database.handler.SportMotionRes_Bean_Handler;
import com.evrirel.outlife.database.handler.UserInfoHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored login, user and course media, through the handlers as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
    }

    /** Saves a login the way TelLoginActivity does. */
    private void logIn() {
        // The user is marked logged in after the result is added and before the user row is
        // stored, so the stored user row carries the flag.
        UserInfoBean user = new UserInfoBean();
        user.setId(7L);
        user.setPhone("13800000000");
        Login_Result_Bean result = new Login_Result_Bean();
        result.setAccess_token("abc");
        result.setToken_type("bearer");
        result.setRefresh_token("r1");
        result.setUser(user);
        Login_Result_Handler.getInstance(app).add(result);
        user.setLogin(true);
        UserInfoHandler.getInstance(app).add(user);
    }

    @Test
    public void savedLoginIsFoundAndSurvivesARestart() {
        // Built without running any lifecycle; checkLogin reads stored state, so no started screen
        // is needed.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).get();
        assertFalse(screen.checkLogin());
        logIn();
        assertTrue(screen.checkLogin());
        MyApplication.restoreLogin(app);
        // The authorization header is built as token_type, a space, then access_token: "bearer" +
        // " " + "abc".
        assertEquals("bearer abc", MyApplication.authorization);
        assertEquals("r1", MyApplication.refresh_authorization);
        assertEquals("13800000000", UserInfoHandler.getInstance(app).queryAll().get(0).getPhone());
    }

    @Test
    public void logoutForgetsTheUserAndTheTokens() {
        logIn();
        MyApplication.restoreLogin(app);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).get();
        // After logout the login result table is empty and the static authorization becomes the
        // empty string.
        screen.logout();
        assertFalse(screen.checkLogin());
        assertTrue(Login_Result_Handler.getInstance(app).queryAll().isEmpty());
        assertEquals("", MyApplication.authorization);
    }

    @Test
    public void mediaRowsComeBackAsSavedAndAreReplacedBySameKey() {
        SportMotionRes_Bean motion = new SportMotionRes_Bean();
        motion.setSubjectMotionId(11L);
        motion.setMovieUrl("http://127.0.0.1/v.mp4");
        motion.setFileName("v.mp4");
        motion.setIs_playing(true);
        SportMotionRes_Bean_Handler motions = SportMotionRes_Bean_Handler.getInstance(app);
        motions.add(motion);
        motion.setFileName("v2.mp4");
        // A second add with the same SubjectMotionId 11 returns 0 and replaces the stored row, so
        // the new file name wins and only one row remains.
        assertEquals(Long.valueOf(0), motions.add(motion));
        SportMotionRes_Bean back = motions.query_by_SubjectMotionId(11L);
        assertEquals("v2.mp4", back.getFileName());
        assertEquals("http://127.0.0.1/v.mp4", back.getMovieUrl());
        assertTrue(back.getIs_playing());
        assertEquals(1, motions.queryAll().size());

        AudioBeanHandler audios = AudioBeanHandler.getInstance(app);
        // Audio row with id 3, linked to motion 11.
        audios.add(new AudioBean(3L, "1", "12", "http://127.0.0.1/a.mp3", 11L, "a.mp3", 100));
        assertEquals("a.mp3", audios.query(3L).get(0).getFileName());
        // An unknown id gives null rather than an empty list.
        assertNull(audios.query(4L));
    }
}
