// Stand-in for the unserved com.quabevik dialog library: what shows and dismisses one dialog on an activity.
package com.quabevik.android.common.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public interface DialogManagerDelegate {

    void show(FragmentActivity activity);

    void show(FragmentActivity activity, Bundle arguments);

    void show(FragmentActivity activity, FragmentManager fm, Bundle arguments);

    void dismiss();

    boolean isShown();
}
