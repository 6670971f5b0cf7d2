/*
 * Shows one template's cover, title, description and looping demo video. When the make button is
 * tapped, it chooses between downloading at once, opening the VIP purchase screen, or offering a
 * rewarded ad unlock, based on VIP and pay state, the ad switch and the unlocked flag. Downloading
 * checks storage permission and reuses a cached zip named from the URL hash, or fetches it with
 * Aria. Either way it ends by launching AEMakeUpActivity. The isPaused field, set by the lifecycle
 * methods, lets the player's state listener keep the video paused in the background.
 */
package com.valsavia.xmb_ae.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlevel.doupai.CacheUtils;
import com.ixlevel.doupai.LogUtils;
import com.ixlevel.doupai.PermissionChecker;
import com.ixlevel.doupai.PermissionUtils2;
import com.ixlevel.doupai.ProxyCacheUtils;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dueeeke.videoplayer.player.VideoView;
import com.lansosdk.LansongInit;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.constant.BusConfig;
import com.valsavia.xmb_ae.video.BaseVideoShowView;
import com.valsavia.xmb_ae.video.VideoController;
import com.xvx.sdk.payment.utils.PayUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.io.File;
import java.util.List;

public class AEDetailActivity extends BaseActivity implements BusConfig {

    private static final String TAG = AEDetailActivity.class.getName();

    private FrameLayout videoContainer;
    private VideoController videoController;
    private VideoView videoView;
    private BaseVideoShowView coverView;
    /**
     * Set true in onPause and false in onResume; read by the play state listener.
     */
    private boolean isPaused;

    /**
     * The "data" key must match the one initView reads back.
     */
    public static void start(Context context, AEBean item) {

        Intent intent = new Intent(context, AEDetailActivity.class);
        intent.putExtra("data", item);
        BaseUtils.startActivity(intent);
    }

    public AEDetailActivity() {
        super(R.layout.activity_ae_detail);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lets the bus deliver onJLSPFinish; it is undone in onDestroy.
        BusUtils.register(this);
    }

    private AEBean template;

    @Override
    public void initView() {
        template = (AEBean) getIntent().getSerializableExtra("data");
        // Without a template the activity finishes before any setup, so every later method can
        // assume template is non-null.
        if (template == null) {
            ToastUtils.showShort("数据传递出错!");
            finish();
            return;
        }
        // Order matters: initVideoPlayer needs videoContainer and coverView from initViews, and
        // loadDemoVideo needs the videoView built by initVideoPlayer.
        initViews();
        initVideoPlayer();
        loadDemoVideo();

        // Download callbacks reach the onDownload methods through
        // AEDetailActivity$$DownloadListenerProxy.
        Aria.download(this).register();

        // 通知广告 加载广告
        BusUtils.post("TAG_AD_JLSP_NEW", this);
    }

    private void initViews() {
        videoContainer = findViewById(R.id.fl);
        coverView = findViewById(R.id.bvsv);


        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_desc = findViewById(R.id.tv_desc);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Examples of the branches. A VIP user goes straight to the download. A paying
                // non-VIP user on a VIP template with the ad switch off goes to the purchase
                // screen. With the ad switch on and not yet unlocked, a paying non-VIP user is
                // offered an ad or an upgrade, and a non-paying user an ad or giving up; neither
                // of these branches checks isVipTemplate. Every other case, such as after an
                // unlock, downloads.
                if (OrderBeanV2.hasViP()) {
                    checkStoragePermission();
                } else if (template.isVipTemplate() && OrderBeanV2.hasPayNoViP() && !AdSwitchUtils.Sws.Jlsp.flag) {
                    PayUtils.gotoBuyViPUI(getActivity());
                } else if (AdSwitchUtils.Sws.Jlsp.flag && OrderBeanV2.hasPayNoViP() && !unlocked) {
                    new AlertDialog.Builder(AEDetailActivity.this)
                            .setTitle("VIP功能")
                            .setMessage("该模板为VIP特权功能，你可以升级为VIP解锁所有特权，或者看广告免费体验本次模板制作~")
                            .setNegativeButton("看广告免费解锁", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The ad is shown elsewhere; its completion comes back through
                                    // onJLSPFinish.
                                    BusUtils.post("TAG_AD_JLSP_SHOW", AEDetailActivity.this);
                                }
                            })
                            .setPositiveButton("升级为VIP", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PayUtils.gotoBuyViPUI(getActivity());
                                }
                            }).create().show();
                } else if (!OrderBeanV2.hasPayNoViP() && AdSwitchUtils.Sws.Jlsp.flag && !unlocked) {
                    new AlertDialog.Builder(AEDetailActivity.this)
                            .setTitle("免费解锁功能")
                            .setMessage("观看广告可以免费使用本次模板制作视频~")
                            .setNegativeButton("看广告免费解锁", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BusUtils.post("TAG_AD_JLSP_SHOW", AEDetailActivity.this);
                                }
                            }).setPositiveButton("放弃", null).create().show();
                } else {
                    checkStoragePermission();
                }
            }
        });
        coverView.loadCover(template.getTemplate_cover());
        // A null or empty name shows as an empty title.
        tv_title.setText(TextUtils.isEmpty(template.getTemplate_name()) ? "" : template.getTemplate_name());
        tv_desc.setText(TextUtils.isEmpty(template.getTemplate_des()) ? "" : template.getTemplate_des());
    }

    /**
     * Set only by onJLSPFinish and never reset, so the unlock lasts for this activity instance.
     */
    private boolean unlocked;

    @Keep
    public void onJLSPFinish(Activity activity) {

        LogUtils.log(">>>BUS:onJLSPFinish, from:" + activity);
        // Ad completions reported for other kinds of activity are only logged.
        if (activity instanceof AEDetailActivity) {
            unlocked = true;

            ToastUtils.showLong("解锁成功！");
            ((Button) findViewById(R.id.btn_make)).setText("制作同款（解锁成功）");
        }
    }

    private void initVideoPlayer() {

        videoView = new VideoView(this);
        videoView.setScreenScaleType(0);
        videoView.setLooping(true);

        videoController = new VideoController(this);
        videoView.setVideoController(videoController);
        videoController.addComponent(coverView, true);

        // Index 0 puts the player beneath the container's other children, so the cover overlay
        // draws on top.
        videoContainer.addView(videoView, 0);
    }

    private void loadDemoVideo() {

        String video = template.getTemplate_demo_video();
        // Without a demo video the player gets no URL and is never started.
        if (TextUtils.isEmpty(video)) return;

        videoView.setUrl(ProxyCacheUtils.getProxy(getActivity()).getProxyUrl(video));
        videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // keep the video paused if it starts playing while the activity is in the background
                if (isPaused && playState == 3 && videoView != null) {
                    videoView.pause();
                }
            }
        });
        videoView.start();
    }

    private void checkStoragePermission() {
        // Without permission, the download starts only from the granted callback.
        if (PermissionChecker.hasStoragePermission(getActivity())) {
            downloadTemplate();
        } else {
            PermissionUtils2.requestPermission(getActivity(),
                    "权限申请",
                    "存储权限用于下载视频模板以便进行制作同款视频，是否允许授权存储权限？",
                    "允许",
                    "取消",
                    PermissionUtils2.STORAGE_PERMISSIONS,
                    new PermissionUtils2.OnPermissionGranted() {
                        @Override
                        public void onPermissionGranted(List<String> perms) {
                            downloadTemplate();
                        }
                    });
        }
    }

    private File templateZipFile;

    private void downloadTemplate() {
        // Runs on every tap, before the URL is checked.
        LansongInit.initLanSo();
        String url = template.getTemplate_zip();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("下载数据出错");
            return;
        }
        // The same URL always maps to the same file, so a later tap reuses a finished download. A
        // negative hash gives a name such as "-5.zip".
        templateZipFile = new File(CacheUtils.getCacheDir(), url.hashCode() + ".zip");

        // A missing or zero-length file triggers a download; otherwise the cached zip is used at
        // once.
        if (!(templateZipFile.exists() && templateZipFile.length() != 0)) {
            Aria.download(this)
                    .load(template.getTemplate_zip())
                    .setFilePath(templateZipFile.getAbsolutePath(), true).create();
        } else AEMakeUpActivity.launch(this, templateZipFile, template);

    }

    protected void onDownloadStart(DownloadTask task) {
        showLoading("下载中...");
    }

    protected void onDownloadRunning(DownloadTask task) {
        // Refreshed on each running callback.
        setLoadingMessage("下载中 " + task.getPercent() + "%");
    }

    protected void onDownloadFail(DownloadTask task) {
        ToastUtils.showShort("下载失败");
        dismissLoading();

        // Deleting the partial file stops a later tap from treating it as a cached zip.
        if (templateZipFile != null && templateZipFile.exists()) {
            templateZipFile.delete();
        }
    }

    protected void onDownloadComplete(DownloadTask task) {
        ToastUtils.showShort("下载成功");
        dismissLoading();

        // templateZipFile still holds the path set by downloadTemplate before this download began.
        AEMakeUpActivity.launch(this, templateZipFile, template);
    }

    @Override
    public void onResume() {
        super.onResume();

        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoView != null) videoView.pause();

        isPaused = true;
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when there is no player or the player does not consume the back
        // press.
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BusUtils.unregister(this);
        // The null check covers an activity that finished in initView before the player was built.
        if (videoView != null) videoView.release();
    }
}
