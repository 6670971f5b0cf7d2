/*
 * Binds VIPZiLiaoActivity's WebView, both copy buttons and the bottom bar, and sends taps on
 * either button to the single onViewClicked(View), which tells them apart by ID. unbind clears the
 * fields and detaches both listeners.
 */
package com.ixlevel.doupai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlevel.doupai.R;

public class VIPZiLiaoActivity_ViewBinding implements Unbinder {
  private VIPZiLiaoActivity target;

  /**
   * Each clickable view is kept separately so unbind can detach its listener.
   */
  private View copyWeixinView;

  private View copyVipCodeView;

  @UiThread
  public VIPZiLiaoActivity_ViewBinding(final VIPZiLiaoActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_weixin, "field 'btnCopyWeixin' and method 'onViewClicked'");
    // The found view is cast to Button, so a layout that uses another view type for this ID fails
    // here.
    target.btnCopyWeixin = Utils.castView(view, R.id.btn_copy_weixin, "field 'btnCopyWeixin'", Button.class);
    copyWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view on so onViewClicked can switch on its ID.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_vip_code, "field 'btnCopyVipCode' and method 'onViewClicked'");
    target.btnCopyVipCode = Utils.castView(view, R.id.btn_copy_vip_code, "field 'btnCopyVipCode'", Button.class);
    copyVipCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vgBottom = Utils.findRequiredViewAsType(source, R.id.vg_bottom, "field 'vgBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPZiLiaoActivity target = this.target;
    // A second unbind call throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnCopyWeixin = null;
    target.btnCopyVipCode = null;
    target.vgBottom = null;

    copyWeixinView.setOnClickListener(null);
    copyWeixinView = null;
    copyVipCodeView.setOnClickListener(null);
    copyVipCodeView = null;
  }
}
