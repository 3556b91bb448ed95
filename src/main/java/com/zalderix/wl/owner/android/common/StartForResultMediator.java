/*
 * Holds one process-wide, one-shot handler for activity results: a caller sets a ResultHandler on
 * the singleton before starting an activity, and the host forwards its onActivityResult through
 * the static method. The handler runs only for RESULT_OK and is cleared after any result, OK or
 * not.
 */
package com.zalderix.wl.owner.android.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Mediator for start for result
 *
 */
public final class StartForResultMediator {

    private static StartForResultMediator sMediator;
    private ResultHandler resultHandler;

    public synchronized static StartForResultMediator get() {
        if (sMediator == null) {
            sMediator = new StartForResultMediator();
        }
        return sMediator;
    }

    public ResultHandler getResultHandler() {
        return resultHandler;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Does nothing until get() has created the singleton, which is also the only way to set a
        // handler.
        if (sMediator != null) {
            sMediator.handleResult(activity, requestCode, resultCode, data);
        }
    }

    public interface ResultHandler {
        void handleResult(Activity activity, Intent data, int requestCode);
    }

    private void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (resultHandler != null) {
                resultHandler.handleResult(activity, data, requestCode);
                resultHandler = null;
            }
        } else {
            resultHandler = null;
        }
    }
}
