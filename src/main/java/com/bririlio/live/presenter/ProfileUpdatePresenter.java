/*
 * Sends an edited profile to the server and, once the request succeeds, copies the same values
 * into the in-memory user and persists that user locally. updateProfile shows loading before the
 * request, and either outcome hides it and reports true or false to the view. The local copy is
 * changed only after success, so a failed request leaves the stored profile untouched.
 */
package com.bririlio.live.presenter;

import com.bririlio.live.contract.ProfileUpdateContract;
import com.bririlio.live.http.HttpApi;
import com.bririlio.live.http.HttpCallback;
import com.bririlio.live.manager.UserInfoDbManager;
import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.model.UserUpdateParam;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.ixrotec.common.http.HttpResponse;
import com.ixrotec.common.mvp.BasePresent;

public class ProfileUpdatePresenter extends BasePresent<ProfileUpdateContract.View> implements ProfileUpdateContract.Presenter {

    @Override
    public void updateProfile(UserUpdateParam updateParam) {
        if (getView() != null){
            getView().showLoading();
        }
        // All eleven fields are sent in every request, whether or not each one was edited.
        HttpParams params = new HttpParams();
        params.put("workplace", updateParam.getWorkplace());
        params.put("name", updateParam.getName());
        params.put("studySubject", updateParam.getStudySubject());
        params.put("subjectField", updateParam.getSubjectField());
        params.put("avatar", updateParam.getAvatar());
        params.put("gender", updateParam.getGender());
        params.put("subjectId", updateParam.getSubjectId());
        params.put("fieldId", updateParam.getFieldId());
        params.put("worktype", updateParam.getWorktype());
        params.put("jobTitle", updateParam.getJobTitle());
        params.put("brief", updateParam.getBrief());
        OkGo.<HttpResponse<Void>>post(HttpApi.USER_UPDATE)
                .params(params)
                .execute(new HttpCallback<HttpResponse<Void>>() {
                    @Override
                    public void onSuccess(HttpResponse<Void> response) {
                        // The field values are copied from updateParam, not from the response,
                        // because this request returns no body.
                        UserInfo userInfo = UserManager.getInstance().getUserInfo();
                        userInfo.setWorkplace(updateParam.getWorkplace());
                        userInfo.setName(updateParam.getName());
                        userInfo.setStudySubject(updateParam.getStudySubject());
                        userInfo.setSubjectField(updateParam.getSubjectField());
                        userInfo.setAvatar(updateParam.getAvatar());
                        userInfo.setGender(updateParam.getGender());
                        userInfo.setSubjectId(updateParam.getSubjectId());
                        userInfo.setFieldId(updateParam.getFieldId());
                        userInfo.setWorktype(updateParam.getWorktype());
                        userInfo.setJobTitle(updateParam.getJobTitle());
                        userInfo.setBrief(updateParam.getBrief());
                        // Marks the user as no longer new, which this request does not send to the
                        // server.
                        userInfo.setIsnew(false);
                        // Saves the object held by UserManager, the same one just changed above,
                        // so memory and storage stay in step.
                        UserInfoDbManager.saveUserInfo(UserManager.getInstance().getUserInfo());
                        if (getView() != null){
                            getView().dismissLoading();
                            getView().updateProfileResult(true);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (getView() != null){
                            getView().dismissLoading();
                            // A failed request reports false and keeps both the in-memory and the
                            // stored user as they were.
                            getView().updateProfileResult(false);
                        }
                    }
                });
    }
}
