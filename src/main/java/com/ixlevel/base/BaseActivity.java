/*
 * Shared base for the app's screens. The subclass passes a layout resource to the constructor.
 * onCreate then tints the status bar if asked, inflates that layout, binds views with ButterKnife,
 * calls the subclass's initView and hides the action bar. The class also offers one reused loading
 * dialog, launchers for the video, image and music pickers, and an export gate.
 * checkExportPermission decides whether an export may go ahead, and every path that lets it
 * through ends in onVipChecked. When the reward-video switch is on, initRewardVideo must run
 * before the gate, or the watch-ad button does nothing. Closing the ad leads back through
 * showVipDialog, which spends one free trial or offers the VIP purchase.
 */
package com.ixlevel.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ixlevel.doupai.AppConfigManager;
import com.ixlevel.doupai.LoadingDialog;
import com.ixlevel.doupai.LogUtils;
import com.ixlevel.doupai.R;
import com.ixlevel.doupai.activity.AudioPickerActivity;
import com.ixlevel.vedit.bean.VideoEditParameterBean;
import com.android.vy.AbstractRewardVideo;
import com.android.vy.RewardVideo;
import com.android.vy.SplashUI;
import com.dmcbig.mediapicker.PickerActivity;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.xvx.sdk.payment.utils.PayUtils;

import java.util.Map;
import java.util.Objects;

public abstract class BaseActivity extends BaseAppCompatActivity {


    /**
     * Created lazily by showLoading and reused by every later call; dismissed and cleared in
     * onDestroy.
     */
    private LoadingDialog loadingDialog; // 加载视图

    /**
     * Read inside onCreate, so a subclass must set it before super.onCreate runs; it has effect
     * only on API 21 and up.
     */
    protected boolean useStatusBarColor;

    /**
     * Fixed by the constructor and inflated once in onCreate.
     */
    private int layoutId;
    /**
     * Stays null unless initRewardVideo ran with the reward-video switch on; the watch-ad button
     * checks for that.
     */
    protected RewardVideo rewardVideo;

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added first.
        if (useStatusBarColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.editTitleBarBG));
        }
        setContentView(layoutId);

        // Binding must follow setContentView so the annotated views exist, and initView runs after
        // it so subclasses can use the bound fields.
        ButterKnife.bind(this);
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // requireNonNull throws if the theme supplies no action bar; below API 19 the bar is
            // left as it is.
            Objects.requireNonNull(getSupportActionBar()).hide();
        }
    }

    /**
     * The ad is built only when the reward-video switch is on. A closed ad goes on to
     * showVipDialog. When the ad is not ready or fails to pop up, SplashUI is started instead,
     * passing true. onReward is empty, so the reward callback itself grants nothing here.
     */
    protected void initRewardVideo() {
        if (AdSwitchUtils.Sws.Jlsp.flag) {
            rewardVideo = new RewardVideo(this, true, new AbstractRewardVideo.XmbRewardVideoADListener() {
                @Override
                public void onADClose() { //广告关闭后检查导出次数
                    showVipDialog();
                }

                @Override
                public void onNotReady() {
                    LogUtils.log("onNotReady, user KP as CP");
                    SplashUI.startAsCP(BaseActivity.this, true);
                }

                @Override
                public void onReward(Map<String, Object> map) {

                }

                @Override
                public void onPoppingError() {
                    LogUtils.log("onPoppingError, user KP as CP");
                    SplashUI.startAsCP(BaseActivity.this, true);
                }
            });
        }
    }


    /**
     * Called from onCreate after the layout is inflated and the views are bound.
     */
    protected abstract void initView();

    protected void onSetupHook() {
    }

    /**
     * 显示不可取消的加载框
     */
    protected void showLoading(String message) {
        // The flags are set again on each call because the dialog is reused; a null or empty
        // message leaves the dialog's earlier text in place.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        if (!TextUtils.isEmpty(message)) {
            loadingDialog.showLoading(message);
        }
        loadingDialog.show();
    }

    public void updateLoadingMessage(String message) {
        // Does nothing unless the dialog exists and is on screen, so a message sent before
        // showLoading is dropped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.showLoading(message);
        }
    }

    public void dismissLoading() {
        // Can be called when no dialog was ever shown; it then does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Opens the media picker in mode 102 with request code 200, so the chosen videos come back
     * through onActivityResult under that code.
     */
    protected void pickVideos(VideoEditParameterBean bean) {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("select_mode", 102);
        // For example, a bean with merging on lets the user pick up to 8 videos; with merging off,
        // just 1.
        int maxSelectCount = bean.isOpenMergeVideo() ? 8 : 1;
        intent.putExtra("max_select_count", maxSelectCount);
        intent.putExtra("max_select_size", 188743680000L);
        startActivityForResult(intent, 200);
    }

    /**
     * 选择背景音乐
     */
    protected void pickBackgroundMusic() {
        AudioPickerActivity.start(this, "请选择背景音乐");
    }

    /**
     * Single-image pick in mode 100; the result arrives with request code 300, which callers tell
     * apart from the video request 200.
     */
    protected void pickImages() {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 300);
    }


    protected void showVipDialog() {
        // With zero or fewer free trials left, a dialog that can't be cancelled offers only cancel
        // or the VIP purchase screen. Otherwise one trial is used up before onVipChecked runs.
        if (AppConfigManager.getFreeTrialCount() <= 0) {
            new AlertDialog.Builder(this)
                    .setTitle("VIP功能")
                    .setMessage("非常遗憾，你的免费体验导出次数已经用完啦，觉得软件不错的话就开通VIP解锁特权吧。成为VIP会员，可以无限次数使用软件内所有功能~")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("升级为VIP", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PayUtils.gotoBuyViPUI(getActivity());
                        }
                    })
                    .setCancelable(false)
                    .create().show();
        } else {
            AppConfigManager.useFreeTrial();
            onVipChecked();
        }
    }

    /**
     * Called whenever the gate lets an export through; it is empty here, so a subclass must
     * override it for anything to happen.
     */
    protected void onVipChecked() {
    }


    protected void checkExportPermission(VideoEditParameterBean videoEditParameterBean) {
        // Runs at the start of every call, even when the export is then refused.
        onBeforeExport();
        // The export passes at once when the feature is not VIP-only, payment is switched off in
        // the pay config, or the user is already VIP.
        if (!videoEditParameterBean.isVIPFunction() ||
                !AppConfigManager.getPayConfig(getActivity()).isPaySwitch() ||
                AppConfigManager.isVipUser(this)
        ) {
            onVipChecked();
        } else {
            // When this BaseUtils check returns true, the method stops with no dialog and no
            // onVipChecked.
            if (BaseUtils.皻赎咢嶦((Context) this)) {
                return;
            }
            // With the reward-video switch on, the user may watch an ad instead of paying, and
            // this dialog can be cancelled, unlike the one in showVipDialog; with the switch off,
            // the purchase screen opens directly.
            if (AdSwitchUtils.Sws.Jlsp.flag) {
                new AlertDialog.Builder(this)
                        .setTitle("VIP功能")
                        .setMessage("导出功能为VIP特权功能，你可以升级为VIP解锁所有特权，或者看广告免费体验本次导出~")
                        .setNegativeButton("看广告免费导出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // rewardVideo is null if initRewardVideo was never called, and the
                                // tap then does nothing.
                                if (rewardVideo != null) {
                                    rewardVideo.showAd();
                                }
                            }
                        })
                        .setPositiveButton("升级为VIP", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PayUtils.gotoBuyViPUI(getActivity());
                            }
                        })
                        .create().show();

            } else {
                PayUtils.gotoBuyViPUI(getActivity());
            }
        }
    }

    /**
     * Empty hook run first by every checkExportPermission call.
     */
    protected void onBeforeExport() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so a dialog still on screen does not stay attached to the destroyed window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
