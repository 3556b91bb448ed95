/*
 * Renders one saved address as a row in a RecyclerView list. bindViews attaches the row's views
 * and keeps their Context, and handleData then fills those views for each AddressRes shown.
 * Tapping the edit label opens the address editor through the shared PublicApi, and tapping the
 * row body reports the address to the ItemClickListener given at construction. bindViews must run
 * before handleData, because the view fields and mContext are null until then.
 */
package com.zalderix.wl.owner.android.business.address;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.address.entity.AddressRes;
import com.zalderix.wl.owner.lib_common.PublicApi;
import com.zalderix.wl.owner.lib_common.PublicApiManager;

import kale.adapter.item.AdapterItem;

public class AddressHolder implements AdapterItem<AddressRes> {

    /**
     * Taken from the bound row in bindViews and used as the launch context for the edit screen.
     */
    private Context mContext;
    private ItemClickListener clickListener;
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.tv_phone)
    AppCompatTextView tvPhone;
    @BindView(R.id.tv_default)
    AppCompatTextView tvDefault;
    @BindView(R.id.tv_address)
    AppCompatTextView tvAddress;
    @BindView(R.id.tv_edit)
    AppCompatTextView tvEdit;
    @BindView(R.id.ll_item)
    LinearLayout llItem;


    public AddressHolder(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_address;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
        mContext = view.getContext();
    }

    @Override
    public void setViews() {

    }

    /**
     * Runs each time the row shows an item. Both listeners are set again on every call, so a
     * reused row acts on the address it currently shows.
     */
    @Override
    public void handleData(final AddressRes addressRes, int i) {

        tvName.setText(addressRes.getLinkMan());
        if (addressRes.isIsDefault()) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }
        tvPhone.setText(addressRes.getPhone());
        // The parts are joined with no separator, so province, city, county and street form one
        // continuous string.
        tvAddress.setText(addressRes.getProvinceName() + addressRes.getCityName() + addressRes.getCountyName() + addressRes.getAddress());
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Address type 1 opens the editor with request code 100, and any other type uses
                // 101.
                PublicApiManager.get().getPublicApi().toUpdateAddress(mContext, addressRes, addressRes.getAddressType() == 1 ? 100 : 101);
            }
        });

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.itemOnClick(v, addressRes);
            }
        });
    }


}
