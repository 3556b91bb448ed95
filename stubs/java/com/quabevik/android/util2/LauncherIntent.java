// Stand-in for the unserved com.quabevik android util library: builds an intent and starts it from its context.
package com.quabevik.android.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class LauncherIntent {

    private final Context context;
    private final Intent intent;

    private LauncherIntent(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /** Starts the intent; from a context that is not an activity it starts in a new task. */
    public void startActivity() {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static final class Builder {
        private final Intent intent = new Intent();
        private Context context;

        public Builder setClass(Context context, Class<?> clazz) {
            this.context = context;
            intent.setClass(context, clazz);
            return this;
        }

        public Builder putExtra(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public LauncherIntent build() {
            if (context == null) {
                throw new IllegalStateException("setClass(context, class) must be called first");
            }
            return new LauncherIntent(context, intent);
        }
    }
}
