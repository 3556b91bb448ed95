/*
 * Declares one hook, versionUpdate, for triggering an app update.
 */
package com.zalderix.wl.owner.android;

public interface AppUpdate {
    void versionUpdate();
}
