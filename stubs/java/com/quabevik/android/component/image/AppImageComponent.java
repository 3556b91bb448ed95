// Stand-in for the unserved com.quabevik component library: a page's image loading component.
package com.quabevik.android.component.image;

import android.content.Context;

public interface AppImageComponent {
    /** pauses (true) or resumes (false) the image requests of the page. */
    void setPauseWork(boolean pause);

    BitmapPool getBitmapPool(Context context);

    interface BitmapPool {
        void trimMemory(int level);

        void clearMemory();
    }
}
