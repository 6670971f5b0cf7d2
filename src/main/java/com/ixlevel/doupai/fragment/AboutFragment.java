/*
 * Builds a screen from the fragment_about layout: onCreateView inflates it, lets ButterKnife fill
 * the @BindView fields through AboutFragment_ViewBinding, then fills the version label, hides the
 * logout row and shows the two contact rows only when OrderBeanV2.hasPay() is true. The contact
 * values kfQq and kfWxContact are computed once in onCreateView and kept in fields because
 * onViewClicked later copies them to the clipboard. Every tap on a listed row arrives in
 * onViewClicked, which launches a screen or copies text according to the view id. onResume
 * refreshes the old-man-mode label, and onDestroyView must call unbind to drop the view
 * references.
 */
package com.ixlevel.doupai.fragment;

import android.app.ui.FeedbackUIV2;
import android.app.ui.WebHtmlActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlevel.doupai.R;
import com.ixlevel.doupai.activity.OldManModeActivity;
import com.ixlevel.doupai.ShareUtils;
import com.ixlevel.doupai.FileExtensionUtils;
import com.ixlevel.doupai.AppInfoProvider;
import com.ixlevel.doupai.PermissionChecker;
import com.ixlevel.doupai.DisplayConfig;
import com.ixlevel.doupai.AppConfigManager;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.xvx.sdk.payment.UserDestroyActivity;
import com.xvx.sdk.payment.utils.PayUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

public class AboutFragment extends BaseFragmentV4 {
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, and a
     * second unbind throws IllegalStateException.
     */
    Unbinder unbinder;
    @BindView(R.id.item_vip)
    RelativeLayout itemVip;
    @BindView(R.id.item_logout)
    RelativeLayout itemLogout;
    @BindView(R.id.item_feed_back)
    RelativeLayout itemFeedBack;
    @BindView(R.id.item_update)
    RelativeLayout itemUpdate;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_ic)
    ImageView ivIc;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.item_code)
    RelativeLayout itemCode;
    @BindView(R.id.item_kf_qq)
    RelativeLayout itemKfqq;
    @BindView(R.id.item_kf_wx)
    RelativeLayout itemKfwx;
    @BindView(R.id.tv_kf_qq)
    TextView tvKfQQ;
    @BindView(R.id.tv_old_man_toggle)
    TextView tv_old_man_toggle;
    @BindView(R.id.tv_app_filings)
    TextView tv_app_filings;

    /**
     * Set in onCreateView from the kf_wx switch value, the configured weixin and kfWxSuffix, and
     * copied to the clipboard by the item_kf_wx row.
     */
    String kfWxContact;
    /**
     * Last argument of the second resolveValue call that builds kfWxContact.
     */
    String kfWxSuffix = "demo123456";
    String kfQq;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs right after bind, because setupViews writes to the bound tvVersion, itemLogout,
        // itemKfqq and itemKfwx fields, which are null before it.
        setupViews();
        tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing the version label shares the app info and the device info as one
                // text, with a blank line between the two blocks.
                String content = AppInfoProvider.getAppInfo() + "\n\n";
                content += BaseUtils.getDeviceInfo(getActivity());
                ShareUtils.shareText(getActivity(), content);

                // Returning false leaves the long press unconsumed, so the platform treats it as
                // not handled.
                return false;

            }
        });

        // Stored in a field because the QQ row copies the same value that the label shows: the
        // kf_qq switch value, or the configured number when the switch has none.
        kfQq = FileExtensionUtils.resolveValue(AdSwitchUtils.Vs.kf_qq.value, AppConfigManager.getInstance(getActivity())
                .getQq());
        // Wraps the number in full-width parentheses, so a value of 12345 shows as （12345）.
        tvKfQQ.setText(String.format("（%s）", kfQq));
        String weixin = AppConfigManager.getInstance(getActivity()).getWeixin();

        // The kf_wx value is resolved in two steps: first the kf_wx switch value against the
        // configured weixin, then that result against kfWxSuffix; no label is updated with it
        // here.
        kfWxContact = FileExtensionUtils.resolveValue(AdSwitchUtils.Vs.kf_wx.value, weixin);
        kfWxContact = FileExtensionUtils.resolveValue(kfWxContact, kfWxSuffix);

        tv_app_filings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link comes from resolving the app_filings_url string resource against a
                // fixed address, and it opens in whatever app handles ACTION_VIEW.
                String url = FileExtensionUtils.resolveValue(getString(R.string.app_filings_url),
                        "https://beian.miit.gov.cn");
                BaseUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the value 1 counts as enabled; it is re-read on every resume so the label reflects
        // changes made in OldManModeActivity, which the item_old_man_mode row opens.
        boolean oldManModeEnabled = DisplayConfig.getOldManMode() == 1;
        tv_old_man_toggle.setText(oldManModeEnabled ? "已开启" : "未开启");
    }

    private int vipTapCount;

    /**
     * Each step sits in its own try block, so an exception in one, for example from
     * getVersionName, is printed and the following steps still run.
     */
    public void setupViews() {
        try {
            tvVersion.setText(PermissionChecker.getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The logout row is always hidden here, whatever the payment state.
            itemLogout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both contact rows follow the same hasPay() result; without a payment they are GONE
            // and cannot be tapped.
            itemKfqq.setVisibility(OrderBeanV2.hasPay() ? View.VISIBLE : View.GONE);
            itemKfwx.setVisibility(OrderBeanV2.hasPay() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field and removes the click listeners, so nothing may
        // touch those fields until the next onCreateView.
        unbinder.unbind();
    }


    /**
     * One handler covers twelve ids; item_privacy_policy, item_agreement_title, item_old_man_mode,
     * item_personal_info_list and item_info_share have no field and are bound only for clicks.
     */
    @OnClick({R.id.item_vip, R.id.item_logout, R.id.item_kf_qq, R.id.item_kf_wx, R.id.item_feed_back,
            R.id.item_update, R.id.item_privacy_policy, R.id.item_code, R.id.item_agreement_title, R.id.item_old_man_mode,
            R.id.item_personal_info_list, R.id.item_info_share})
    public void onViewClicked(View view) {
        // Any exception from a launch or a copy is caught and only printed, so a failing tap
        // leaves the screen as it was.
        try {
            switch (view.getId()) {
                case R.id.item_vip:// 付费
                    PayUtils.gotoPersonalDataUI(getActivity());
                    break;
                case R.id.item_logout: // 注销
                    UserDestroyActivity.start(getActivity());
                    break;
                case R.id.item_code:
                    BaseUtils.openCode(getActivity());
                    break;
                case R.id.item_kf_qq: // 客服QQ
                    // Copies the number shown in tvKfQQ.
                    ClipboardUtils.copyText(kfQq);
                    ToastUtils.showLong("QQ号已经复制成功，请手动切换QQ并添加好友");
                    break;
                case R.id.item_kf_wx: //客服微信
                    // Copies kfWxContact, the value resolved in two steps in onCreateView, not any
                    // text shown on screen.
                    ClipboardUtils.copyText(kfWxContact);
                    ToastUtils.showLong("微信号已经复制成功，请手动切换微信并添加好友");
                    break;
                case R.id.item_feed_back: // 建议反馈
                    FeedbackUIV2.startFeedback(getActivity(), "建议反馈");
                    break;
                case R.id.item_update: // 检测更新
                    BaseUtils.checkUpdate(getActivity(), true);
                    break;
                case R.id.item_privacy_policy: // 私密政策
                    // The local policy and agreement pages each pass a title and an asset file
                    // name, both taken from string resources.
                    WebHtmlActivity.start(getActivity(), getString(R.string.privacy_policy_title), getString(R.string.xmta_assets_html_file_name_privacy_policy));
                    break;
                case R.id.item_agreement_title:
                    WebHtmlActivity.start(getActivity(), getString(R.string.user_agreement_title), getString(R.string.xmta_assets_html_file_name_user_agreement));
                    break;
                case R.id.item_old_man_mode:
                    BaseUtils.startActivity(OldManModeActivity.class);
                    break;
                case R.id.item_personal_info_list:
                    // These two pages use the overload with an extra true flag and a remote URL in
                    // place of an asset name.
                    WebHtmlActivity.start(getActivity(),
                            true,
                            "个人信息收集清单",
                            "http://company.example/privacy_policy/personal_info_list_com.ixlevel.doupai.html");
                    break;
                case R.id.item_info_share:
                    WebHtmlActivity.start(getActivity(),
                            true,
                            "第三方信息数据共享",
                            "http://company.example/privacy_policy/info_share_com.ixlevel.doupai.html");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
