/*
 * Fetches search suggestions as the user types: searchGuess sends the keyword to the guess
 * endpoint and passes the returned SearchGuessBean list straight to the view, then hides the
 * loading indicator when the request ends.
 */
package com.bririlio.live.mvp.presenter;

import android.text.TextUtils;

import com.bririlio.live.entity.SearchGuessBean;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.mvp.contract.SearchContract;
import com.lzy.okgo.OkGo;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import java.util.List;

public class SearchPresenter extends BasePresent<SearchContract.View> implements SearchContract.Presenter {
    @Override
    public void searchGuess(String key) {
        // A null or empty key sends no request and triggers no callback, so the view keeps its
        // previous suggestions.
        if (!TextUtils.isEmpty(key)) {
            OkGo.<HttpResponse<List<SearchGuessBean>>>get(HttpApi.SEARCH_GUESS).params("keyword", key).execute(new HttpCallback<HttpResponse<List<SearchGuessBean>>>() {
                @Override
                public void onSuccess(HttpResponse<List<SearchGuessBean>> response) {
                    super.onSuccess(response);
                    if (getView() != null) {
                        getView().searchGuessSuccess(response.d);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (getView() != null) {
                        // dismissLoading runs although this method never shows loading; it closes
                        // any indicator the view opened itself.
                        getView().dismissLoading();
                    }
                }
            });
        }

    }
}
