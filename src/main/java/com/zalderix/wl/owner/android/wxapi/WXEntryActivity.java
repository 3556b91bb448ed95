/*
 * Answers any WeChat SDK request delivered to this activity by closing the activity at once, with
 * no further handling.
 */
package com.zalderix.wl.owner.android.wxapi;

import com.quabevik.android.third.sdk.weixin.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }
}
