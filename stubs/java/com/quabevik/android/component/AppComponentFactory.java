// Stand-in for the unserved com.quabevik component library: creates the UI components of a page, each on first use.
package com.quabevik.android.component;

import android.app.Activity;

import com.quabevik.android.component.guide.AppGuideComponent;
import com.quabevik.android.component.image.AppImageComponent;
import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.component.toast.AppToastComponent;

public interface AppComponentFactory {
    AppImageComponent onCreateAppImageComponent(Activity activity);

    AppGuideComponent onCreateAppGuideComponent(Activity activity);

    AppToastComponent onCreateAppToastComponent(Activity activity);

    /** may return null: the page has no loading component. */
    AppLoadingComponent onCreateAppLoadingComponent(Activity activity);
}
