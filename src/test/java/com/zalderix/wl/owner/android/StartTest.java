/*
 * Drives the launch screen down two paths, one where the dictionary request answers and one where
 * it fails, and checks that either way the launch screen finishes and a login screen is the next
 * activity. Each test starts from AppHost.reset, and the shared SETTLE rule wraps it.
 */
package com.zalderix.wl.owner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalderix.wl.owner.android.business.login.LoginActivity;
import com.zalderix.wl.owner.android.data.LocalDataRespository;
import com.zalderix.wl.owner.android.home.ADActivity;
import com.zalderix.wl.owner.lib_common.network.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 1: the launch screen fetches the dictionary, then goes to login without a stored token. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule settle = AppHost.SETTLE;

    @Before
    public void setUp() {
        AppHost.reset();
    }

    @Test
    public void launcherFetchesDictionaryAndReachesLogin() {
        Activity launch = AppHost.launch();
        assertTrue(launch instanceof ADActivity);
        // Going to login clears the stored dictionary again, so it is checked on its way in.
        AppHost.waitFor("the dictionary", () -> LocalDataRespository.getCommon() != null);
        // The launch screen moves on only after a delay, so each poll first idles the looper for
        // two seconds and then checks whether it is finishing.
        AppHost.waitFor("the launch screen to move on", () -> {
            AppHost.idleFor(2000);
            return launch.isFinishing();
        });
        LoginActivity login = AppHost.next(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.tv_submit));
    }

    @Test
    public void launchScreenMovesOnWhenTheDictionaryFails() {
        // Points the API at a local port that the test expects no server to answer on, so the
        // dictionary request fails.
        AppConfig.get().setBaseUrl("http://127.0.0.1:1/app/shipper/api/");
        Activity launch = AppHost.launch();
        AppHost.waitFor("the launch screen to move on", () -> {
            AppHost.idleFor(2000);
            return launch.isFinishing();
        });
        // The failed request leaves no dictionary stored, yet the next screen is still login.
        assertNull(LocalDataRespository.getCommon());
        assertEquals(LoginActivity.class, AppHost.next(LoginActivity.class).getClass());
    }
}
