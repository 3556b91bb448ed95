// Stand-in for the unserved com.quabevik view helper: finds (and caches) child views of a root and sets them up.
package com.quabevik.core.util;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabevik.core.util.viewhelper.action.IViewGetter;

public class ViewHelper {

    private final View mRoot;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHelper(View root) {
        this.mRoot = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = mViews.get(id);
        if (v == null) {
            v = mRoot.findViewById(id);
            if (v == null) {
                throw new IllegalStateException("no view with id 0x" + Integer.toHexString(id));
            }
            mViews.put(id, v);
        }
        return (T) v;
    }

    public ViewHelper setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHelper setTextColorRes(int id, int colorRes) {
        TextView tv = getView(id);
        tv.setTextColor(tv.getResources().getColor(colorRes));
        return this;
    }

    public ViewHelper setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public ViewHelper setVisibility(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHelper setOnClickListener(int id, View.OnClickListener l) {
        getView(id).setOnClickListener(l);
        return this;
    }

    public ViewHelper setRootOnClickListener(View.OnClickListener l) {
        mRoot.setOnClickListener(l);
        return this;
    }

    public <T extends View> ViewHelper performViewGetter(int id, IViewGetter<T> getter) {
        getter.onGotView(this.<T>getView(id), this);
        return this;
    }
}
