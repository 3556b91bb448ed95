package com.zalderix.wl.owner.android.common;

import org.junit.Test;

/** SchedulerLifecycleComponent, which no screen uses yet. */
public class SchedulerLifecycleComponentTest {

    @Test
    public void disposeByTagBeforeAnyScheduleDoesNothing() {
        new SchedulerLifecycleComponent().disposeAll("upload");
    }
}
