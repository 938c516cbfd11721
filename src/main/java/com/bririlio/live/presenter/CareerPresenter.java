/*
 * Adds, updates and deletes entries in the user's career list over HTTP, copying the entity's
 * fields into request parameters. After each successful call it hides loading, posts a
 * ProfileUpdateEvent and a CareerEvent carrying a numeric action code on the default EventBus, and
 * passes the entity to the view. The events are posted only while a view is attached. On failure,
 * loading is hidden after the base error handler runs.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.contract.CareerContract;
import com.bririlio.live.entity.CareerEntity;
import com.bririlio.live.entity.event.ProfileUpdateEvent;
import com.bririlio.live.event.CareerEvent;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

import org.greenrobot.eventbus.EventBus;

public class CareerPresenter extends BasePresent<CareerContract.View> implements CareerContract.Presenter {

    @Override
    public void addCareer(final CareerEntity careerEntity) {
        // Loading is shown only when a view is attached, but the request is sent either way.
        if (getView() != null) {
            getView().showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("type", careerEntity.getType());
        params.put("workplace", careerEntity.getWorkplace());
        params.put("jobTitle", careerEntity.getJobTitle());
        params.put("domain", careerEntity.getDomain());
        params.put("startTime", careerEntity.getStartTime());
        params.put("endTime", careerEntity.getEndTime());

        OkGo.<HttpResponse<CareerEntity>>post(HttpApi.USER_CAREER_ADD)
            .params(params)
            .execute(new HttpCallback<HttpResponse<CareerEntity>>() {
                // Unlike onError, this handler does not call the base onSuccess.
                @Override
                public void onSuccess(HttpResponse<CareerEntity> response) {
                    if (getView() != null) {
                        getView().dismissLoading();
                        // The server assigns the id, so it is copied into the caller's entity
                        // before the events are posted and the view is notified; removeCareer
                        // sends nothing for an id of 0.
                        careerEntity.setId(response.d.getId());
                        EventBus.getDefault().post(new ProfileUpdateEvent());
                        // 1: career added
                        EventBus.getDefault().post(new CareerEvent(1, careerEntity));
                        getView().addCareerResult(careerEntity);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if (getView() != null) {
                        getView().dismissLoading();
                    }
                }
            });
    }

    /**
     * Sends the same fields as addCareer plus the entity's id, using PUT; the events and the view
     * receive the entity that was passed in, not the response body.
     */
    @Override
    public void updateCareer(final CareerEntity careerEntity) {
        if (getView() != null) {
            getView().showLoading();
        }
        HttpParams params = new HttpParams();
        params.put("id", careerEntity.getId());
        params.put("type", careerEntity.getType());
        params.put("workplace", careerEntity.getWorkplace());
        params.put("jobTitle", careerEntity.getJobTitle());
        params.put("domain", careerEntity.getDomain());
        params.put("startTime", careerEntity.getStartTime());
        params.put("endTime", careerEntity.getEndTime());

        OkGo.<HttpResponse<CareerEntity>>put(HttpApi.USER_CAREER_UPDATE)
            .params(params)
            .execute(new HttpCallback<HttpResponse<CareerEntity>>() {
                @Override
                public void onSuccess(HttpResponse<CareerEntity> response) {
                    if (getView() != null) {
                        getView().dismissLoading();
                        EventBus.getDefault().post(new ProfileUpdateEvent());
                        // 2: career updated
                        EventBus.getDefault().post(new CareerEvent(2, careerEntity));
                        getView().updateCareerResult(careerEntity);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if (getView() != null) {
                        getView().dismissLoading();
                    }
                }
            });
    }

    @Override
    public void removeCareer(final CareerEntity careerEntity) {
        // A null entity or an id of 0 returns without a request and without showing loading.
        if (careerEntity == null) {
            return;
        }
        if (careerEntity.getId() == 0) {
            return;
        }
        if (getView() != null) {
            getView().showLoading();
        }
        // Only the id is sent; the caller's entity object is what then goes out in both events and
        // to the view.
        OkGo.<HttpResponse<Void>>delete(HttpApi.USER_CAREER_DELETE)
            .params("id", careerEntity.getId())
            .execute(new HttpCallback<HttpResponse<Void>>() {
                @Override
                public void onSuccess(HttpResponse<Void> response) {
                    if (getView() != null) {
                        getView().dismissLoading();
                        EventBus.getDefault().post(new ProfileUpdateEvent());
                        // 3: career removed
                        EventBus.getDefault().post(new CareerEvent(3, careerEntity));
                        getView().removeCareerResult(careerEntity);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if (getView() != null) {
                        getView().dismissLoading();
                    }
                }
            });

    }


}
