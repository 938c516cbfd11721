/*
 * Receives the WX SDK's callbacks for login and share requests and turns them into app events,
 * then closes itself. initData creates and registers the SDK handle and hands it the launching
 * intent. Later intents arrive through onNewIntent or onActivityResult and go to the same handle.
 * The SDK then calls onReq or onResp on this activity. onResp reports login outcomes to
 * ShareLoginHelper as either an auth code or null with a message. Share outcomes are sent out as a
 * broadcast instead. mWXApi is only assigned in initData, so both intent handlers depend on
 * initData having run first.
 */
package com.bririlio.live.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bririlio.live.base.BaseActivity;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lorvotia.lookback.FWXShare;
import com.lorvotia.lookback.utils.ShareLoginHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixrotec.common.logger.KLog;
import com.ixrotec.common.mvp.IPresent;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created and registered in initData; every later handleIntent call goes through this one
     * instance.
     */
    private IWXAPI mWXApi;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned data to the SDK, which dispatches any response it recognises back to
        // onReq or onResp here.
        mWXApi.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this callback rather than the
        // one that launched the activity.
        setIntent(intent);
        mWXApi.handleIntent(intent, this);
        // Finishes regardless of what handleIntent did, so an intent the SDK ignores still closes
        // the activity.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        KLog.t(TAG).d("baseReq:"+new Gson().toJson(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        KLog.t(TAG).d("baseResp--B:"+baseResp.errStr+","+baseResp.openId+","+baseResp.transaction+","+baseResp.errCode);
        // Denial, cancel, ban and unknown codes all report a null code with a message, so
        // ShareLoginHelper listeners must read null as failure.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                KLog.t(TAG).d("登录被拒绝");
                ShareLoginHelper.getInstance().notifyWXLoginChanged(null,"登录被拒绝");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                KLog.t(TAG).d("发送取消");
                ShareLoginHelper.getInstance().notifyWXLoginChanged(null,"发送取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_BAN:
                KLog.t(TAG).d("签名错误");
                ShareLoginHelper.getInstance().notifyWXLoginChanged(null,"签名错误");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // A successful response is split by type: auth results carry a login code, while
                // message-send results are share outcomes.
                if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The cast is only made after this check; an auth-typed response of another
                    // class sends no notification and does not finish.
                    if (baseResp instanceof SendAuth.Resp) {
                        String code = ((SendAuth.Resp) baseResp).code;
                        // A success carrying a null or empty code is still reported as a failure.
                        if(!TextUtils.isEmpty(code)){
                            ShareLoginHelper.getInstance().notifyWXLoginChanged(code,"发送成功");
                        }else{
                            ShareLoginHelper.getInstance().notifyWXLoginChanged(null,"微信用户获取错误");
                            KLog.t(TAG).d("获取失败");
                        }
                        finish();
                    }
                }else if(baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    Intent intent = new Intent("action_wx_share_response");
                    intent.putExtra("result", new FWXShare.Response(baseResp));
                    WXEntryActivity.this.sendBroadcast(intent);
                    finish();
                }
                break;
            default:
                // Covers every other code, including failed shares, so a share that does not
                // succeed is reported to the login helper, not to the share broadcast.
                ShareLoginHelper.getInstance().notifyWXLoginChanged(null,"发送返回");
                finish();
                break;
        }
    }


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initData(Bundle bundle) {

        // The same app id is passed to createWXAPI and registerApp; the false argument turns off
        // the SDK's signature check.
        mWXApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        mWXApi.registerApp("WX_APP_ID_PLACEHOLDER");
        KLog.t(TAG).d("------------------------------------");
        try {
            // handleIntent returns false when the intent is not an SDK callback, and that case is
            // reported as a failed login before finishing.
            boolean flag = mWXApi.handleIntent(getIntent(), this);
            if (!flag) {
                KLog.t(TAG).d("参数不合法，未被SDK处理，退出");
                ShareLoginHelper.getInstance().notifyWXLoginChanged(null,"参数不合法，未被SDK处理，退出");
                finish();
            } else {
                KLog.t(TAG).d("Wx Sdk HandleIntent Ok~!");
            }
        } catch (Exception e) {
            // An exception is only printed, and the activity is left open.
            e.printStackTrace();
        }

    }

    @Override
    public IPresent createPresenter() {
        // There is no presenter; all work happens in the SDK callbacks.
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

}
