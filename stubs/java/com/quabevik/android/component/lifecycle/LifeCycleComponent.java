// Stand-in for the unserved com.quabevik component library: a component told of its owner's life cycle (flags 1 create .. 32 destroy).
package com.quabevik.android.component.lifecycle;

import android.content.Context;

public interface LifeCycleComponent {
    void onLifeCycle(Context context, int lifeCycleFlag);
}
