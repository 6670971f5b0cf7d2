/*
 * Binds SuperLocalVideoActivity's four view fields from the inflated layout and wires
 * btn_delete_all to onViewClicked. unbind undoes both, and the stored target doubles as the bound
 * flag.
 */
package com.ixlevel.doupai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlevel.doupai.R;

public class SuperLocalVideoActivity_ViewBinding implements Unbinder {
  private SuperLocalVideoActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View deleteAllView;

  @UiThread
  public SuperLocalVideoActivity_ViewBinding(final SuperLocalVideoActivity target, View source) {
    this.target = target;

    View view;
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.vgTip = Utils.findRequiredViewAsType(source, R.id.vg_tip, "field 'vgTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_all, "method 'onViewClicked'");
    deleteAllView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst opens one delete-all dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperLocalVideoActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadView = null;
    target.rv = null;
    target.tvTip = null;
    target.vgTip = null;

    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
