package com.zalderix.wl.owner.android;

import com.zalderix.wl.owner.server.ApiServer;

import android.widget.TabHost;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric with the API stand-in: one server a JVM on a free port (unless owner.server already
 * points at one), shared with the sandbox so tests read its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final ApiServer SERVER;

    static {
        if (System.getProperty("owner.server") == null) {
            SERVER = ApiServer.start(0);
            System.setProperty("owner.server", "http://127.0.0.1:" + SERVER.port());
        } else {
            SERVER = null;
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.zalderix.wl.owner.server")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[]{RealTabHost.class, RealTabSpec.class};
    }

    /** MainActivity's tabs run through the framework's own TabHost, not Robolectric's spec list. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
