/*
 * Shows a titled HTML agreement in a WebView with a checkbox and a confirm button. It reads its
 * identifier, title and markup from the extras that createBundle writes under the same keys.
 * Confirming always closes the screen. When the checkbox is ticked, it first posts the identifier
 * with isPrompt set to 0 to v1/indexPopup/read; it does not wait for the reply and shows only a
 * failure, as a toast.
 */
package com.zalderix.wl.owner.android.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.entity.ProtocolRes;
import com.zalderix.wl.owner.android.util.CommonUtils;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.util.SystemConfig;
import com.google.gson.reflect.TypeToken;
import com.quabevik.core.util.AppUtils;

/**
 * 协议dialog
 */
public class ProtocolActivity extends BaseActivity {
    public static final String EXT_TITLE = "title";
    public static final String EXT_URL = "url";

    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.cb_portocal)
    AppCompatCheckBox cbPortocal;
    @BindView(R.id.ok)
    AppCompatTextView ok;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    private String title;
    private String content;
    private String id;

    /**
     * The third argument is HTML markup, not an address, even though it is stored under EXT_URL;
     * the id goes under "arg1", which onInitialize reads back.
     */
    public static Bundle createBundle(String id, String title,String content){
        Bundle b = new Bundle();
        b.putString("arg1",id);
        b.putString(EXT_TITLE,title);
        b.putString(EXT_URL,content);
        return b;
    }


    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        AppUtils.fitStatusBarTextColor(getWindow(), true);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // Pushes the title below the system UI: the top margin is the system UI height plus 10dp
        // in pixels, e.g. 24px plus 30px (10dp at density 3) gives 54px.
        params.topMargin = SystemConfig.getSystemUIHeight(this) + CommonUtils.dip2px(this, 10);

        id = getIntent().getStringExtra("arg1");
        title = getIntent().getStringExtra(EXT_TITLE);
        content = getIntent().getStringExtra(EXT_URL);

        wvContent.getSettings().setDefaultTextEncodingName("UTF -8");
        // Passed as markup with its encoding, so "#" and "%" in it stay as they are.
        wvContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        tvTitle.setText(title);
    }

    /**
     * Bound to both the button and the checkbox, but only the button acts; a checkbox tap just
     * toggles its own state, which is read later by isChecked.
     */
    @OnClick({R.id.ok, R.id.cb_portocal})
    public void onClick(View view) {
        if (view.getId()== R.id.ok) {
            if (cbPortocal.isChecked()){
                hideProtocol();
            }
            // Runs whether or not the box is ticked, so closing with it unticked sends nothing.
            finish();
        }
    }

    private void hideProtocol(){
        // The body carries isPrompt as 0 and the identifier taken from the intent; the id is null
        // if that extra was absent.
        MapUtil.CustomerHashMap map =  MapUtil.get().append("isPrompt",0).append("identification", id);


        getNetworkComponent().ofPostBody("v1/indexPopup/read", map)
                .jsonConsume(new TypeToken<HttpResult<ProtocolRes>>() {
                }.getType(), new Consumer<ProtocolRes>() {
                    // A success needs no handling here, since the screen is already closing.
                    @Override
                    public void accept(ProtocolRes res) {

                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.show(mContext, throwable);
                    }
                })
                .startRequest();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_protocol;
    }
}
