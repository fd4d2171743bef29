/*
 * Checks both starts in one test on the same app: a fresh app shows a three-page guide whose last
 * page leads to TelLoginActivity, and a second launch shows LoadingActivity, which moves on to the
 * login screen within 2.5 s.
 */
package com.evrirel.outlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrirel.outlife.activity.LoadingActivity;
import com.evrirel.outlife.activity.TelLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher to the login screen, on a first and on a second start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsTheGuideAndASecondStartTheSplash() throws Exception {
        TestSupport.freshApp();
        AppRun host = new AppRun();
        host.launch();
        assertTrue(host.screen(), host.screen().contains("view_pager: page 0 of 3"));
        host.command("item view_pager 2");
        host.command("tap tv_login");
        assertEquals(TelLoginActivity.class, host.top().getClass());

        // No freshApp in between, so this launch finds what the first one left.
        host.launch();
        assertEquals(LoadingActivity.class, host.top().getClass());
        assertTrue(host.screen(), host.screen().contains("bg: (image)"));
        host.command("wait 2.5");
        assertEquals(TelLoginActivity.class, host.top().getClass());
    }
}
