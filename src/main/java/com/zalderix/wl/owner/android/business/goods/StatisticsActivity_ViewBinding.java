/*
 * Binds the views of a StatisticsActivity's layout to its fields, then clears them again on
 * unbind. Both constructors end in the two-argument one, which lets the base class bind first and
 * then looks up each view by resource id under the given root. unbind must run once, after
 * binding; a second call throws.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.ProgressLineView;

public class StatisticsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; null marks the binding as cleared.
     */
    private StatisticsActivity target;

    /**
     * Uses the window's decor view as the root, so the layout must already be set; otherwise the
     * required lookups below throw.
     */
    public StatisticsActivity_ViewBinding(StatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
        // The base class binds its own views from the same root before this class binds its views.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name only appears in that error message.
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", AppCompatTextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", AppCompatTextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", AppCompatTextView.class);
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_transport_good_num, "field 'tvGoodNum'", AppCompatTextView.class);
        target.tvRemainNum = Utils.findRequiredViewAsType(source, R.id.tv_transport_good_remain_num, "field 'tvRemainNum'", AppCompatTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'progressView'", ProgressLineView.class);
    }

    @Override
    public void unbind() {
        StatisticsActivity target = this.target;
        // A repeat call fails fast rather than nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvBrand = null;
        target.tvCount = null;
        target.tvProgress = null;
        target.tvGoodNum = null;
        target.tvRemainNum = null;
        target.recyclerView = null;
        target.progressView = null;
        // The base class fields are cleared after this class's own fields.
        super.unbind();
    }
}
