// Stand-in for the unserved com.quabevik component library: anything that owns a network component.
package com.quabevik.android.component.network;

public interface NetworkContext {
    NetworkComponent getNetworkComponent();
}
