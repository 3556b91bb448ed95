// Stand-in for the unserved com.quabevik component library: a component told of its LifecycleOwner's life cycle (flags 1 create .. 32 destroy).
package com.quabevik.android.component.lifecycle;

import androidx.lifecycle.LifecycleOwner;

public interface LifeCycleComponent2 {
    void onLifeCycle(LifecycleOwner owner, int lifeCycleFlag);
}
