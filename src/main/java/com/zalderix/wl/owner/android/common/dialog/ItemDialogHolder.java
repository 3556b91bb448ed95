/*
 * An adapter item that renders one CommonRes.Item row in a list dialog. It shows the item's name
 * and a check mark on the selected row, and passes row taps to ListDialog.ItemClick along with the
 * item.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.entity.CommonRes;

import kale.adapter.item.AdapterItem;

public class ItemDialogHolder implements AdapterItem<CommonRes.Item> {
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.img_check)
    AppCompatImageView imgCheck;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private ListDialog.ItemClick clickListener;
    private Context mContext;
    /**
     * This may be any type; it is matched against an item id through its toString().
     */
    private Object currentItem;

    public ItemDialogHolder(ListDialog.ItemClick clickListener, Object currentItem) {
        this.clickListener = clickListener;
        this.currentItem = currentItem;
    }

    @Override
    public void bindViews(View root) {
        mContext = root.getContext();
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void handleData(CommonRes.Item item, int position) {
        tvName.setText(item.getName());

        // Matching compares strings, e.g. an Integer 12 matches an item whose id is "12". With no
        // current item, or an empty string, the first row (position 0) is checked instead.
        if (currentItem != null && !TextUtils.isEmpty(currentItem.toString())) {
            if (currentItem.toString().equals(item.getId())) {
                imgCheck.setVisibility(View.VISIBLE);
            } else {
                imgCheck.setVisibility(View.GONE);
            }
        } else {
            imgCheck.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
        // A fresh listener is set on each bind so that a reused row reports the item it now shows.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.itemOnClick(v, item);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_dialog;
    }
}
