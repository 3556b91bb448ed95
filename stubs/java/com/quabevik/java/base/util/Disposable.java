// Stand-in for the unserved com.quabevik java base library: something (a task, a request) that can be cancelled.
package com.quabevik.java.base.util;

public interface Disposable {
    void dispose();
}
