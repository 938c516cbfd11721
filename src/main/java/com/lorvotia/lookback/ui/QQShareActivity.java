/*
 * Runs one QQ share and reports how it ended as a broadcast. actionStart() puts the share type and
 * a Bundle of share parameters into an Intent. initData() reads them back, creates a Tencent
 * instance and starts the share or Qzone publish that matches the type. Results come back through
 * onActivityResult, which hands them to the Tencent SDK. Each QQShareUiListener callback
 * broadcasts action_qq_share_response with the type and a result code, then finishes the activity.
 */
package com.lorvotia.lookback.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bririlio.live.R;
import com.bririlio.live.base.BaseActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareActivity extends BaseActivity {

    public static final int TYPE_SHARE_QQ = 2; //分享到qq
    public static final int TYPE_SHARE_QQZONE = 3; //分享到qq空间
    public static final int TYPE_PUBLISH_QQZONE = 4; //发布到qq空间

    private int mType = TYPE_SHARE_QQ;
    private Bundle mShareBundle;
    private Tencent mTencent;

    private String QQ_uid;

    public static void actionStart(Context context, int type, Bundle shareBundle) {
        // A null bundle starts nothing, so no broadcast is sent for that call.
        if (shareBundle == null) return;
        Intent intent = new Intent(context, QQShareActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("EXTRA", shareBundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to TYPE_SHARE_QQ when the extra is missing.
        mType = getIntent().getIntExtra("TYPE", TYPE_SHARE_QQ);
        mShareBundle = getIntent().getBundleExtra("EXTRA");

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // A type that matches none of the three constants starts no share, so no listener fires
        // and the activity stays open.
        if (mType == TYPE_SHARE_QQ) {
            mTencent.shareToQQ(this, mShareBundle, new QQShareUiListener());
        } else if (mType == TYPE_SHARE_QQZONE) {
            mTencent.shareToQQ(this, mShareBundle, new QQShareUiListener());
        } else if (mType == TYPE_PUBLISH_QQZONE) {
            mTencent.publishToQzone(this, mShareBundle, new QQShareUiListener());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the SDK here first. For the request and result codes listed below,
        // handleResultData is called as well, each time with a new listener instance.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareUiListener());
        // QQ SDK 请求码与分享结果码
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, new QQShareUiListener());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * An inner class, so it can read mType and call sendBroadcast and finish on the activity. The
     * result extra is 1 on complete, 2 on error and 3 on cancel.
     */
    class QQShareUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Intent intent = new Intent("action_qq_share_response");
            intent.putExtra("type", mType);
            intent.putExtra("result", 1);
            sendBroadcast(intent);
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            Intent intent = new Intent("action_qq_share_response");
            intent.putExtra("type", mType);
            intent.putExtra("result", 2);
            sendBroadcast(intent);
            finish();
        }

        @Override
        public void onCancel() {
            Intent intent = new Intent("action_qq_share_response");
            intent.putExtra("type", mType);
            intent.putExtra("result", 3);
            sendBroadcast(intent);
            finish();
        }
    }
}
