/*
 * Wires the fragment_about view tree into an AboutFragment: the constructor looks up each required
 * view by id, stores it in the matching package-visible field of the fragment, and gives every
 * clickable row a debouncing click listener that forwards to onViewClicked. The row views that
 * carry listeners are also kept in private fields, because unbind must reach them to clear those
 * listeners after the fragment's own fields are nulled. The constructor runs once for each bind in
 * onCreateView, and unbind must run exactly once after it; a second call throws.
 */
package com.ixlevel.doupai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlevel.doupai.R;

public class AboutFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null also marks the binding as
     * already cleared.
     */
    private AboutFragment target;

    /**
     * Row views that hold click listeners, kept only so unbind can remove those listeners; five of
     * them, privacyPolicyView through infoShareView, belong to ids with no fragment field.
     */
    private View vipView;
    private View logoutView;
    private View feedBackView;
    private View updateView;
    private View codeView;
    private View kfQqView;
    private View kfWxView;
    private View privacyPolicyView;
    private View agreementView;
    private View oldManModeView;
    private View personalInfoListView;
    private View infoShareView;

    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the description string when the id
        // is missing from the inflated layout, so a layout that drops a row fails at bind time
        // rather than later.
        view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemVip' and method 'onViewClicked'");
        // castView checks that the view is a RelativeLayout, using the same id and a shorter
        // description in its error message.
        target.itemVip = Utils.castView(view, R.id.item_vip, "field 'itemVip'", RelativeLayout.class);
        vipView = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable
        // it posts, so a quick double tap on a row opens its screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on, so that onViewClicked can dispatch on its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_logout, "field 'itemLogout' and method 'onViewClicked'");
        target.itemLogout = Utils.castView(view, R.id.item_logout, "field 'itemLogout'", RelativeLayout.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_feed_back, "field 'itemFeedBack' and method 'onViewClicked'");
        target.itemFeedBack = Utils.castView(view, R.id.item_feed_back, "field 'itemFeedBack'", RelativeLayout.class);
        feedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_update, "field 'itemUpdate' and method 'onViewClicked'");
        target.itemUpdate = Utils.castView(view, R.id.item_update, "field 'itemUpdate'", RelativeLayout.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        // Display-only views are found and type-checked in a single call, and they get neither a
        // listener nor a private field.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.ivIc = Utils.findRequiredViewAsType(source, R.id.iv_ic, "field 'ivIc'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.item_code, "field 'itemCode' and method 'onViewClicked'");

        target.itemCode = Utils.castView(view, R.id.item_code, "field 'itemCode'", RelativeLayout.class);
        codeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_kf_qq, "field 'itemKfqq' and method 'onViewClicked'");
        target.itemKfqq = Utils.castView(view, R.id.item_kf_qq, "field 'itemKfqq'", RelativeLayout.class);
        kfQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_kf_wx, "field 'itemKfwx' and method 'onViewClicked'");
        target.itemKfwx = Utils.castView(view, R.id.item_kf_wx, "field 'itemKfwx'", RelativeLayout.class);
        kfWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        // The filings label is only bound here; its click listener is set later, in onCreateView,
        // and is not cleared by unbind.
        target.tvKfQQ = Utils.findRequiredViewAsType(source, R.id.tv_kf_qq, "field 'tvKfQQ'", TextView.class);
        target.tv_old_man_toggle = Utils.findRequiredViewAsType(source, R.id.tv_old_man_toggle,
                "field 'tv_old_man_toggle'", TextView.class);
        target.tv_app_filings = Utils.findRequiredViewAsType(source, R.id.tv_app_filings,
                "field 'tv_app_filings'", TextView.class);
        // From here on the rows are click-only: the description names just the method, and no
        // fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.item_privacy_policy, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_agreement_title, "method 'onViewClicked'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_old_man_mode, "method 'onViewClicked'");
        oldManModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_personal_info_list, "method 'onViewClicked'");
        personalInfoListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_info_share, "method 'onViewClicked'");
        infoShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local first, so the null check and the field clearing use the same
        // reference after this.target is set to null.
        AboutFragment target = this.target;
        if (target == null) {
            // Guards against a second unbind, because every later step would dereference fields
            // that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears only the bound view fields; kfQq, kfWxContact and the other plain fields of the
        // fragment keep their values.
        target.itemVip = null;
        target.itemLogout = null;
        target.itemFeedBack = null;
        target.itemUpdate = null;
        target.ivBg = null;
        target.ivIc = null;
        target.tvVersion = null;
        target.ivVip = null;
        target.ivFeedback = null;
        target.tvFeedback = null;
        target.ivUpdate = null;
        target.itemCode = null;
        target.itemKfqq = null;
        target.itemKfwx = null;
        target.tvKfQQ = null;
        target.tv_old_man_toggle = null;
        target.tv_app_filings = null;

        // Each listener is removed before its reference is dropped, so the rows no longer hold
        // listeners that point back at the fragment.
        vipView.setOnClickListener(null);
        vipView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        feedBackView.setOnClickListener(null);
        feedBackView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        codeView.setOnClickListener(null);
        codeView = null;
        kfQqView.setOnClickListener(null);
        kfQqView = null;
        kfWxView.setOnClickListener(null);
        kfWxView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        oldManModeView.setOnClickListener(null);
        oldManModeView = null;
        personalInfoListView.setOnClickListener(null);
        personalInfoListView = null;
        infoShareView.setOnClickListener(null);
        infoShareView = null;
    }
}
