/*
 * Shows the saved addresses of one type and returns the chosen one to the calling screen. On start
 * it registers with EventBus, builds an AddressAdpter over a shared list and asks
 * AddressManagerActivityVM for the list. The LiveData observer either replaces the list contents
 * and refreshes the adapter, or shows an error. The same fetch runs again after an EventAddress
 * and on reload, each time showing the loading indicator that the observer hides. Choosing a row,
 * or getting an address back from a started screen, ends the activity with RESULT_OK and the
 * AddressRes under the extra "arg1".
 */
package com.zalderix.wl.owner.android.business.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.address.entity.AddressRes;
import com.zalderix.wl.owner.android.common.event.EventAddress;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManagerActivity extends BaseActivity implements ItemClickListener {
    /**
     * Intent extra key for the address type, read in onInitialize with 1 as its default.
     */
    public static final String EXT_TYPE = "addressType";
    private AddressManagerActivityVM vm;

    @BindView(R.id.actionbar)
    Actionbar actionbar;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    private AddressAdpter addressAdpter;
    private List<AddressRes> list;
    private int type;

    /**
     * Packs the address type under EXT_TYPE for starting this screen.
     */
    public static Bundle createBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXT_TYPE, type);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_address_manager;
    }

    @Override
    public void onInitialize(Context context, Bundle bundle) {
        EventBus.getDefault().register(this);
        // A missing extra falls back to type 1, which also picks request code 100 for a new
        // address below. Other types use 101.
        type = getIntent().getIntExtra(EXT_TYPE, 1);
        actionbar.setOnMenuRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicApiManager.get().getPublicApi().toNewAddress(mContext, type, type == 1 ? 100 : 101);
            }
        });

        // The adapter holds this same list instance, so the observer must change it in place
        // rather than replace it.
        list = new ArrayList<>();
        addressAdpter = new AddressAdpter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressAdpter);
        initVM();
    }

    private void initVM() {
        vm = new ViewModelProvider(this).get(AddressManagerActivityVM.class);
        vm.getAddressListState().observe(this, new Observer<HttpResultState<HttpResult<List<AddressRes>>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<List<AddressRes>>> resultState) {
                hideSimpleLoading();
                if (resultState.isSuccess()) {
                    // On success the old rows are dropped first, and a null result leaves the list
                    // empty.
                    list.clear();
                    if (resultState.getHttpResult().getResult() != null) {
                        list.addAll(resultState.getHttpResult().getResult());
                    }
                    addressAdpter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(mContext, resultState.getThrowable());
                    getTopPageManager().showError(0, resultState.getThrowable());
                }
            }
        });
        showSimpleLoading(false);
        vm.getAddressListInfo(String.valueOf(type));
    }

    /**
     * Runs on the main thread. Any non-null EventAddress triggers a fresh fetch of the same type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(EventAddress eventAddress) {
        if (eventAddress != null) {
            showSimpleLoading(false);
            vm.getAddressListInfo(String.valueOf(type));
        }
    }

    @Override
    public void reload(int code) {
        showSimpleLoading(false);
        vm.getAddressListInfo(String.valueOf(type));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries an AddressRes under "arg1" is passed on, which closes
        // this screen with that address.
        if (resultCode == Activity.RESULT_OK) {
            AddressRes addressRes = data.getParcelableExtra("arg1");
            if (addressRes != null) chooseSuccess(addressRes);
        }
    }

    class AddressAdpter extends CommonRcvAdapter {

        public AddressAdpter(List data) {
            super(data);
        }

        @Override
        public Object getItemType(Object entity) {
            return entity;
        }

        /**
         * Every item uses an AddressHolder, with this activity as its click listener.
         */
        @Override
        public AdapterItem createItem(Object type) {
            return new AddressHolder(AddressManagerActivity.this);
        }
    }

    @Override
    public void itemOnClick(View view, Object object) {
        chooseSuccess((AddressRes) object);
    }

    private void chooseSuccess(AddressRes addressRes) {
        Intent intent = new Intent();
        intent.putExtra("arg1", addressRes);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onInitialize.
        EventBus.getDefault().unregister(this);
    }
}
