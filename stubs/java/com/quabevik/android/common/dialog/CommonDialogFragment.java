// Stand-in for the unserved com.quabevik dialog library: an (AppCompat) DialogFragment showing a layout id, set up by a callback.
package com.quabevik.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class CommonDialogFragment extends AppCompatDialogFragment {

    private static final String KEY_LAYOUT_ID = "common_dialog:layout_id";

    /** Receives the fragment's life: it is never kept across a re-creation of the fragment. */
    public interface Callback {
        /** Called when the fragment is built, before it is shown. */
        void onFragmentCreated(CommonDialogFragment fragment);

        /** Called once the content view is set, before the dialog shows: window and cancel options go here. */
        void onSetDialog(CommonDialogFragment fragment, Dialog dialog);

        void onBindData(Context context, View view, Bundle arguments);

        /** Called when the dialog goes away, whoever dismissed it. */
        void onDismiss(CommonDialogFragment fragment);
    }

    private Callback mCallback;

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Shows it on the activity's fragment manager; once that manager has saved its state it is only reported dismissed. */
    public void show(FragmentActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (manager.isStateSaved() || manager.isDestroyed()) {
            if (mCallback != null) {
                mCallback.onDismiss(this);
            }
            return;
        }
        super.show(manager, tag);
    }

    /** Dismisses it if it was shown and is not gone yet; safe after the activity's state is saved. */
    @SuppressWarnings("deprecation")
    public void dismissSafely() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
        if (mCallback == null) {
            // Re-created by the system: the callback that drew it is gone.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mCallback == null) {
            return null;
        }
        return inflater.inflate(requireArguments().getInt(KEY_LAYOUT_ID), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mCallback.onBindData(requireActivity(), view, getArguments());
        if (dialog != null) {
            mCallback.onSetDialog(this, dialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallback != null) {
            mCallback.onDismiss(this);
        }
    }

    public static final class Builder {
        private int layoutId;
        private Callback callback;
        private Bundle arguments;

        public Builder layoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /** Handed to the callback's onBindData. */
        public Builder arguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        public CommonDialogFragment build() {
            CommonDialogFragment fragment = new CommonDialogFragment();
            Bundle args = arguments != null ? new Bundle(arguments) : new Bundle();
            args.putInt(KEY_LAYOUT_ID, layoutId);
            fragment.setArguments(args);
            fragment.mCallback = callback;
            if (callback != null) {
                callback.onFragmentCreated(fragment);
            }
            return fragment;
        }
    }
}
