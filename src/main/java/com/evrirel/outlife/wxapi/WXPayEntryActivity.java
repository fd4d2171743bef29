/*
 * Receives the WeChat SDK's replies: handleIntent hands the incoming intent to onReq or onResp on
 * this activity, and onResp turns a payment reply into a broadcast and closes the screen.
 */
package com.evrirel.outlife.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Callback activity for WeChat Pay. It passes the payment result on to the waiting pay screens as
 * Global.wx_pay_result_ok or wx_pay_result_fail, and finishes itself.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_wxentry);
		// MyApplication.mWxApi must already exist when this screen opens, or this call throws.
		MyApplication.mWxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest reply when the running activity is
		// reused for it.
		setIntent(intent);
		MyApplication.mWxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent();
			// Only ERR_OK sends the ok action; a cancel or any other error code sends the fail
			// action.
			intent.setAction(resp.errCode == BaseResp.ErrCode.ERR_OK ? Global.wx_pay_result_ok : Global.wx_pay_result_fail);
			sendBroadcast(intent);
		}
		// Finishes for every reply, not only a payment one, so this screen never stays open.
		finish();
	}
}
