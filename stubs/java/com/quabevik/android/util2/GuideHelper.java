// Stand-in for the unserved com.quabevik android util library: a page's guide component; the app makes one but never shows it, so it holds nothing.
package com.quabevik.android.util2;

import android.app.Activity;
import android.content.DialogInterface;

import com.quabevik.android.component.guide.AppGuideComponent;

public class GuideHelper implements AppGuideComponent {

    public GuideHelper(Activity activity, int layoutId) {
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener l) {
    }

    public void dismiss() {
    }
}
