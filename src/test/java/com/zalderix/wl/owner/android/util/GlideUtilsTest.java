/*
 * Checks that the token held by DataManager is added as a header to image urls on the app's host
 * (built by appendHost) and is left off a url on another host.
 */
package com.zalderix.wl.owner.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zalderix.wl.owner.android.AppTestRunner;
import com.zalderix.wl.owner.android.common.entity.TokenRes;
import com.zalderix.wl.owner.android.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Image urls carry the user's token to the API only. */
@RunWith(AppTestRunner.class)
public class GlideUtilsTest {

    @Test
    public void tokenGoesToTheApiOnly() {
        DataManager.get().setTokenRes(new TokenRes("t1", true));
        assertEquals("t1", GlideUtils.buildUrl(GlideUtils.appendHost("img/1.png")).getHeaders().get("token"));
        assertFalse(GlideUtils.buildUrl("https://images.example.com/a.png").getHeaders().containsKey("token"));
        // Clears the token so that later tests do not see it.
        DataManager.get().setTokenRes(null);
    }
}
