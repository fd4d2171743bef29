package com.evrirel.outlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.evrirel.outlife.activity.MainActivity;
import com.evrirel.outlife.database.bean.Login_Result_Bean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.handler.Login_Result_Handler;
import com.evrirel.outlife.database.handler.UserInfoHandler;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.StandInServer;

import java.io.File;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the tests share. */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Robolectric gives each test a new app and database, but the app's static handles outlive a
     * test: forget them so that they open the new database.
     */
    static void freshApp() throws Exception {
        String[] singletons = {"UserInfoHandler", "Login_Result_Handler", "AudioBeanHandler",
                "SportMotionRes_Bean_Handler", "Body_Test_Bean_Handler"};
        for (String name : singletons) {
            clear(Class.forName("com.evrirel.outlife.database.handler." + name), "instance");
        }
        clear(MyApplication.class, "daoSession");
        MyApplication.authorization = "";
        MyApplication.refresh_authorization = "";
        MyApplication.has_sport_info = false;
        MainActivity.instance = null;
        MyApplication.share_flag = null;
        MyApplication.share_spuId = null;
        MyApplication.share_url = null;
        MyApplication.share_orderId = null;
        MyApplication.is_watch_connect = false;
        MyApplication.is_scale_connect = false;
        // one external storage for the whole run: the app's folders are fixed when first used
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(new File("target/test-storage").getAbsoluteFile().toPath());
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A stand-in server seeded afresh, with the app pointed at it. */
    static StandInServer server() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointAppAtMe();
        return server;
    }

    /**
     * A saved login, as the login screen leaves it: tokens that the server issued to the user, stored
     * through the app's own handlers and put back in memory as at a start. The phone may be null.
     */
    static void logIn(StandInServer server, long userId, String phone) {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoBean user = new UserInfoBean();
        user.setId(userId);
        user.setPhone(phone);
        Login_Result_Bean result = server.issueTokens(userId).toJavaObject(Login_Result_Bean.class);
        result.setUser(user);
        Login_Result_Handler.getInstance(app).add(result);
        user.setLogin(true);
        UserInfoHandler.getInstance(app).add(user);
        MyApplication.restoreLogin(app);
    }

    /**
     * Reports a place (none: no fix) to a screen's AMap listener, as its AMap client does. The real
     * client calls back only in the first Robolectric environment of a JVM, so the tests report.
     */
    static void located(Object screen, double... at) throws Exception {
        AMapLocation location = new AMapLocation("gps");
        if (at.length == 0) location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        else {
            location.setLatitude(at[0]);
            location.setLongitude(at[1]);
        }
        Field listener = screen.getClass().getDeclaredField("mAMapLocationListener");
        listener.setAccessible(true);
        ((AMapLocationListener) listener.get(screen)).onLocationChanged(location);
    }

    /** Lets the app run under the start command until done holds, at most tries times 0.2 s. */
    static void until(AppRun host, int tries, BooleanSupplier done) throws Exception {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == tries) throw new AssertionError(host.screen());
            host.command("wait 0.2");
        }
    }

    /** The same, until the screen shows each of the texts. */
    static void shows(AppRun host, int tries, String... texts) throws Exception {
        until(host, tries, () -> {
            String screen = host.screen();
            for (String text : texts) if (!screen.contains(text)) return false;
            return true;
        });
    }

    /** Runs the main looper while background work goes on, until the condition holds (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
