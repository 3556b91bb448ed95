// Stand-in for the unserved com.quabevik component library: shows a list page's loading, content, empty and error states.
package com.quabevik.android.component.loading;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public interface AppLoadingComponent {
    void setAdapter(RecyclerView.Adapter adapter);

    void showLoading();

    void showContent();

    void showEmpty();

    /** @param reload run when the user asks to load again. */
    void showError(Throwable e, Runnable reload);

    /** an error / empty page view. */
    interface ViewDelegate {
        View getView();

        ImageView getImageView();

        View getReloadView();

        /** shows the page with the text (or, when null, the error's message). */
        void show(int code, String text, Throwable e);
    }
}
