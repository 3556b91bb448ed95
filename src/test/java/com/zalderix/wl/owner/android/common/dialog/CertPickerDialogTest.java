/*
 * Shows a CertPickerDialog with no cancel listener on a bare Activity and clicks its cancel
 * button; the dialog must still be showing, and nothing may throw.
 */
package com.zalderix.wl.owner.android.common.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalderix.wl.owner.android.AppTestRunner;
import com.zalderix.wl.owner.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** CertPickerDialog built without a cancel listener, which its builder allows. */
@RunWith(AppTestRunner.class)
public class CertPickerDialogTest {

    @Test
    public void cancelWithoutListenerIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CertPickerDialog dialog = CertPickerDialog.Builder(activity).build().shown();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(dialog.isShowing());
    }
}
