/*
 * Assigns WebViewActivity's title-bar and web view fields from its inflated view tree, and clears
 * them on unbind. Each lookup throws if its id is missing or the view has a different type.
 * Unbinding twice throws because the target is already null.
 */
package com.bririlio.live.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlio.live.R;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  public WebViewActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.ivTitleBack = Utils.findRequiredViewAsType(view, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(view, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", AdvancedWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleBack = null;
    target.tvTitleName = null;
    // Clearing the target last marks these bindings as released.
    target.mWebView = null;

    this.target = null;
  }
}
