/*
 * Reports an outcome: onSuccess carries typed data, onError a module name, error code and message.
 */
package com.bririlio.live.chat.tim;

public interface TIMKitCallBack<Data> {

  /** 回调成功 */
  void onSuccess(Data data);

  /** 回调失败 */
  void onError(String module, int errCode, String errMsg);
}
