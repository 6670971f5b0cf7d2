/*
 * Shows a web page whose URL comes from AppConfigManager's config, with two buttons that copy text
 * to the clipboard: the config's WeChat ID or the value from MachineCodeUtils. Each copy is
 * followed by a long toast.
 */
package com.ixlevel.doupai.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlevel.doupai.AppConfigManager;
import com.ixlevel.doupai.MachineCodeUtils;
import com.ixlevel.doupai.R;
import com.ixlevel.doupai.bean.AppConfigVO;
import com.blankj.utilcode.util.ToastUtils;
import com.nil.sdk.ui.BaseAppCompatActivity;

public class VIPZiLiaoActivity extends BaseAppCompatActivity {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btn_copy_weixin)
    Button btnCopyWeixin;
    @BindView(R.id.btn_copy_vip_code)
    Button btnCopyVipCode;
    @BindView(R.id.vg_bottom)
    LinearLayout vgBottom;
    /**
     * Loaded in onCreate and read again by the click handler, so a click relies on onCreate having
     * run first.
     */
    AppConfigVO config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_ziliao);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        config = AppConfigManager.getConfig(this);
        // A null or empty URL from the config leaves the WebView without a page.
        webView.loadUrl(config.getVip_ziliao_url());
    }


    @OnClick({R.id.btn_copy_vip_code, R.id.btn_copy_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_copy_weixin:
                copyToClipboard(config.getWeixin());
                ToastUtils.showLong("复制微信号成功");
                break;
            case R.id.btn_copy_vip_code:
                copyToClipboard(MachineCodeUtils.getMachineCode());
                ToastUtils.showLong("复制机器码成功");
                break;
        }
    }

    /**
     * Replaces the system clipboard's primary clip with value as plain text labeled "text".
     */
    private void copyToClipboard(String value) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", value);
        clipboard.setPrimaryClip(clip);
    }
}
