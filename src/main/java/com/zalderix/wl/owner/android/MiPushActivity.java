/*
 * Landing activity for push-notification clicks. It reads an event code from one of two places:
 * the JSON body delivered to onMessage, or the launch intent's extras in onResume. It then routes
 * by that code in toPage and finishes. The code is kept in page, which starts as "0". Codes 1 and
 * 2 request user info, 41 opens the main screen and then the quote screen, and anything else opens
 * the main screen.
 */
package com.zalderix.wl.owner.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalderix.wl.owner.android.common.entity.ModelNotifyRes;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpFunc;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.UmengNotifyClickActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

// 从系统通知中跳回第三方 App 的中转页面。
public class MiPushActivity extends UmengNotifyClickActivity{
	
	private static final String TAG = MiPushActivity.class.getName();
	/**
	 * Shared by onMessage and onResume. The initial "0" routes to the main screen when no event
	 * arrives.
	 */
	private String page = "0";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.ac_push_click);
	}
	
	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		String body = "";
		if (intent != null) {
			body = intent.getStringExtra("body");
		}

		// Any exception here is swallowed, including one from a body whose extra is missing, and
		// in that case no routing happens.
		try {
			Log.e("MiPushActivity.Class","body="+body);
			if (!TextUtils.isEmpty(body)) {
				Gson gson = new Gson();
				ModelNotifyRes modelNotifyRes = gson.fromJson(body, ModelNotifyRes.class);
				page = modelNotifyRes.getExtra().getEvent();
				toPage(page);
			}
		} catch (Exception e) {
		}
	}

	private void toPage(String page) {

		switch (page){
			case "1":
			case "2":
				HttpMethods.getInstance().mApi.get(GXServers.USER_INFO, MapUtil.get())
						.map(new HttpFunc<UserCenterRes>(
								new TypeToken<com.zalderix.wl.owner.lib_common.network.HttpResult<UserCenterRes>>() {
								}.getType()))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<UserCenterRes>() {
							@Override
							public void accept(UserCenterRes resUserCenter) throws Exception {
								// The user info itself is not used. A successful response only
								// closes the activity.
								finish();
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
							}
						});

				break;
			case "41":
				PublicApiManager.get().getPublicApi().toMain(this);
				PublicApiManager.get().getPublicApi().toQuote(this);
				break;
			case "0":
			default:
				PublicApiManager.get().getPublicApi().toMain(this);
				break;
		}
		// Runs as soon as the request has been started, not when it completes, so for codes 1 and
		// 2 the activity closes before the response arrives.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Bundle bundle = getIntent().getExtras();
		Log.e("MiPushActivity.Class", bundle == null ? "bundle:null" : "bundle:" + bundle.toString());
		// Only the event extra is read. Without it, whatever value page already holds is routed
		// again.
		if (bundle != null){
			Set<String> keySet = bundle.keySet();
			for (String key : keySet) {
				if ("event".equals(key)) {
					page = bundle.getString(key);
				}
			}
		}
		toPage(page);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that the next onResume reads its extras instead of the launch
		// intent's.
		setIntent(intent);
	}
}
