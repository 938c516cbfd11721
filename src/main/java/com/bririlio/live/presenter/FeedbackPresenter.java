/*
 * Submits feedback text with a POST and tells the attached view whether it succeeded, passing true
 * from onSuccess and false from onError.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.ui.FeedbackActivity;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class FeedbackPresenter extends BasePresent<FeedbackActivity> {

    public void feedback(String text) {
        OkGo.<HttpResponse<Void>>post(HttpApi.FEEDBACK_SUBMIT)
            .params("content", text)
            .execute(new HttpCallback<HttpResponse<Void>>() {
                @Override
                public void onSuccess(HttpResponse<Void> response) {
                    // onSuccess skips the base handler, while onError calls it before reporting
                    // false.
                    if (getView() != null) {
                        getView().feedbackResult(true);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if (getView() != null) {
                        getView().feedbackResult(false);
                    }
                }
            });
    }
}
