// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// the initSDK options (none are used here).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
