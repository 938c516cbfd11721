// Replacement of Tencent IM (V2TIM) for this project, written from the app's calls:
// the base of a message's element.
package com.tencent.imsdk.v2;

public class V2TIMElem {
}
