/*
 * Connects MyVideoFragment's annotated fields and its click handler to views. The constructor
 * looks up each required view by id in source, assigns it to the target's field, and hooks the
 * apply button to onViewClicked through a debouncing listener. unbind clears those fields and that
 * listener, and it may run only once, because a second call finds target null and throws.
 */
package com.ixlevel.doupai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlevel.doupai.R;

public class MyVideoFragment_ViewBinding implements Unbinder {
  private MyVideoFragment target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View applyRightButton;

  @UiThread
  public MyVideoFragment_ViewBinding(final MyVideoFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ysContainer = Utils.findRequiredViewAsType(source, R.id.ysContainer, "field 'ysContainer'", FrameLayout.class);
    target.mllSucView = Utils.findRequiredViewAsType(source, R.id.ll_suc_view, "field 'mllSucView'", RelativeLayout.class);
    target.mrlFailView = Utils.findRequiredViewAsType(source, R.id.rl_fail_view, "field 'mrlFailView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_right, "method 'onViewClicked'");
    applyRightButton = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before passing one on
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so a second unbind fails the check above.
    this.target = null;

    target.rv = null;
    target.ysContainer = null;
    target.mllSucView = null;
    target.mrlFailView = null;

    applyRightButton.setOnClickListener(null);
    applyRightButton = null;
  }
}
