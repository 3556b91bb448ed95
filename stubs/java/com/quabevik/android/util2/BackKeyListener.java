// Stand-in for the unserved com.quabevik android util library: a dialog key listener that handles only the back key.
package com.quabevik.android.util2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public abstract class BackKeyListener implements DialogInterface.OnKeyListener {

    /** Called once per back press, when the key goes up. */
    protected abstract void onBackPressed();

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            onBackPressed();
        }
        return true;
    }
}
