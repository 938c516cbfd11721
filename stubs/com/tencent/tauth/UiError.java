// Stand-in for the QQ SDK (sharing through the QQ service): the error type of IUiListener; the
// stand-in never fails, so it carries nothing.
package com.tencent.tauth;

public class UiError {
}
