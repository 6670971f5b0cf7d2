/*
 * Loads an After Effects style template from the zip path passed in the "zip" extra and lets the
 * user fill its image and video slots, add one music track, preview the result and export it.
 * initView reads the path and binds the views, then loadTemplate parses the zip in the background
 * and prepares an LSOAexModule. On success, setupImages fills the slot adapter and the player is
 * sized to the template before preview is called. Picker and music results return through
 * onActivityResult into handlePickResult or addMusic, and each sets hasMaterial, which preview and
 * export both require. The fields aexModule, playerView, adapter and selectedIndex are shared
 * across these callbacks, and all of them stay null or zero until their setup step has run.
 */
package com.valsavia.xmb_ae.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixlevel.doupai.AeZipParser;
import com.ixlevel.doupai.AexImageAdapter;
import com.ixlevel.doupai.ExportDialog;
import com.ixlevel.doupai.FileExtensionUtils;
import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.MediaPickHelper;
import com.ixlevel.doupai.OnExportListener;
import com.ixlevel.doupai.OnValueChangeListener;
import com.ixlevel.doupai.OnZipParsedListener;
import com.ixlevel.doupai.PermissionCallback;
import com.ixlevel.doupai.TimeFormatter;
import com.ixlevel.doupai.ZipChecker;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dmcbig.mediapicker.entity.Media;
import com.lansosdk.aex.LSOAexImage;
import com.lansosdk.box.LSOAexModule;
import com.lansosdk.box.LSOAudioLayer;
import com.lansosdk.box.OnAexJsonPrepareListener;
import com.lansosdk.box.OnLanSongSDKCompressListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportCompletedListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKPlayCompletedListener;
import com.lansosdk.box.OnLanSongSDKPlayProgressListener;
import com.lansosdk.videoeditor.LSOAexPlayerView;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.bean.VoiceBean;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;
import com.valsavia.xmb_ae.bean.ae_new.AeZipDemo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AEMakeUp2Activity extends BaseActivity {
    private TextView tvMaterialCount;
    private ProgressBar progressBar;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private ImageView ivPlay;
    private TextView tvVolume;
    private TextView tvMusic;
    private AexImageAdapter adapter;
    /**
     * Position of the slot the user last tapped; handlePickResult reads it to choose between
     * replacing that one slot and filling several slots in a batch.
     */
    private int selectedIndex;

    private String zipPath;

    private LSOAexPlayerView playerView;
    private ExportDialog exportDialog;
    /**
     * Null until the template has parsed and prepared, so preview, export and addMusic return
     * early before then.
     */
    private LSOAexModule aexModule;

    /**
     * False until a picker or music result arrives, so the preview call made once loading finishes
     * only shows the add-material toast.
     */
    private boolean hasMaterial;

    private float playbackSpeed = 1f;//播放速度

    private LSOAudioLayer audioLayer;//音频图层

    /**
     * Hands the layout to BaseActivity, which inflates it before initView runs.
     */
    public AEMakeUp2Activity() {
        super(R.layout.activity_ae_makeup2);
    }

    @Override
    public void initView() {
        // The path must be read before loadTemplate runs, because loadTemplate checks it first.
        zipPath = getIntent()
                .getStringExtra("zip");

        bindViews();

        loadTemplate();
    }

    private void bindViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = findViewById(R.id.tv_title);
        AEBean data = (AEBean) getIntent().getSerializableExtra("data");
        // Falls back to an empty title when there is no "data" extra or the template has no name.
        title.setText(data != null && !TextUtils.isEmpty(data.getTemplate_name()) ?
                data.getTemplate_name() : "");

        findViewById(R.id.tv_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                export();
            }
        });

        playerView = findViewById(R.id.lso);
        // llPb is looked up a few lines below, but this listener reads it only on a click, after
        // bindViews has returned.
        findViewById(R.id.fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llPb.getVisibility() == View.GONE) {
                    llPb.setVisibility(View.VISIBLE);
                } else {
                    llPb.setVisibility(View.GONE);
                }
            }
        });
        llPb = findViewById(R.id.ll_pb);

        ivPlay = findViewById(R.id.iv_pb);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current playing state: true pauses, false resumes, and a stopped
                // player starts a new preview instead.
                updatePlayState(playerView.isPlaying());
            }
        });
        progressBar = findViewById(R.id.pb);

        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvMaterialCount = findViewById(R.id.tv_sucai);

        tvVolume = findViewById(R.id.tv_volume);
        SeekBar seekBar = findViewById(R.id.seekbar);
        // Starts at 50, which the formula below turns into 1.0.
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(int currentValue) {
                tvVolume.setText(String.valueOf(currentValue));
                // The value is recomputed only while the player is running; at other times the
                // label changes but playbackSpeed keeps its last value.
                if (playerView != null && playerView.isRunning()) {
                    // Divides the progress by 50 and rounds half up to one decimal: 75 gives 1.5,
                    // 37 gives 0.74 and then 0.7, and 0 gives 0.0.
                    BigDecimal value = new BigDecimal(currentValue / 50d);
                    playbackSpeed = value.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                }
            }
        });

        tvMusic = findViewById(R.id.tv_music);
        findViewById(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser opens only after storage read and write are granted, and request
                // code 889 is the one onActivityResult matches for music.
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        MusicChooseActivity.startForResult(AEMakeUp2Activity.this, 889);
                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,//读取
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});//写入
            }
        });

        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMusic.setText("默认");
                if (playerView != null && audioLayer != null) {
                    // The removal runs asynchronously on the player, and the label returns to the
                    // default text before that removal happens.
                    playerView.removeAudioLayerAsync(audioLayer);
                }

            }
        });

        findViewById(R.id.btn_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview(false);
            }
        });
    }

    private void loadTemplate() {
        // An empty path shows a toast; a path that is not a zip falls through and nothing happens.
        if (FileExtensionUtils.isEmpty(zipPath)) {
            ToastUtils.showLong("文件路径不能为空");
        } else if (ZipChecker.isZip(zipPath)) {
            showLoading("加载中...");
            // Parsing runs asynchronously, so every step below happens in the listener callback.
            AeZipParser.parse(zipPath, new OnZipParsedListener() {
                @Override
                public void onParsed(AeZipDemo demo) {
                    // A null result means the zip could not be parsed, so the loading dialog is
                    // closed and the screen finishes.
                    if (demo == null) {
                        dismissLoading();
                        ToastUtils.showShort("解析失败");
                        finish();
                        return;
                    }
                    try {
                        // The JSON, background video and mask video must be set on the module
                        // before prepareAsync reads them.
                        aexModule = new LSOAexModule(demo.getJson());
                        aexModule.setBackGroundVideo(demo.getBg());
                        aexModule.setMvVideo(demo.getMvColor(), demo.getMvMask());

                        aexModule.prepareAsync(context, new OnAexJsonPrepareListener() {
                            @Override
                            public void onPrepared(boolean result, String msg) {
                                dismissLoading();
                                if (result) {
                                    // Slots are listed before the player is resized, and preview
                                    // starts only when the new size is ready.
                                    setupImages();
                                    playerView.setAexPlayerViewSizeAsync(aexModule.getWith(),
                                            aexModule.getHeight(), new LSOAexPlayerView.OnSizeReadyListener() {
                                                @Override
                                                public void onSizeReady() {
                                                    preview(false);
                                                }
                                            });
                                } else {
                                    finish();
                                    ToastUtils.showShort("json文件或替换错误,请查看打印信息.");
                                }
                            }
                        });

                    } catch (Exception e) {
                        // Any exception while building or preparing the module closes the screen,
                        // just as a failed parse does.
                        dismissLoading();
                        e.printStackTrace();
                        ToastUtils.showShort("解析出错");
                        finish();
                    }
                }
            });
        }
    }


    @SuppressLint("SetTextI18n")
    private void setupImages() {
        List<LSOAexImage> list = aexModule
                .getAexImageList();

        // With no slots, adapter stays null, and handlePickResult later returns at its null check.
        if (list == null || list.size() == 0) {
            return;
        }
        tvMaterialCount.setText("0/" + list.size() + "个");

        tvEndTime.setText(TimeFormatter.format(aexModule.getDurationUs()));

        adapter = new AexImageAdapter(this);
        adapter.setOnItemClickListener(new BaseListAdapter2.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
                selectedIndex = position;

                // A slot that already has a file is replaced one for one. An empty slot allows as
                // many files as remain after the leading run of filled slots: with 5 slots and the
                // first 2 filled, computeCounts gives [2,3,2], so maxCount is 3.
                int maxCount = 1;
                List<LSOAexImage> list = adapter.getData();
                LSOAexImage aexImage = list.get(position);
                if (TextUtils.isEmpty(aexImage.getUpdatePath())) {
                    maxCount = computeCounts(list)[1];
                }

                // Videos use request code 102 and images use 100; onActivityResult routes picker
                // results by result code and passes the request code on.
                if (aexImage.isVideo()) {
                    MediaPickHelper
                            .pick(getActivity(), 102,
                                    maxCount, AeReplaceType.VIDEO);
                } else {
                    MediaPickHelper
                            .pick(getActivity(), 100,
                                    maxCount, AeReplaceType.IMAGE);
                }
            }
        });

        // Loads the same slot list the count above was taken from, and the click listener indexes
        // into it.
        adapter.setData(aexModule.getAexImageList());
    }


    /**
     * 更新播放界面和数据
     */
    private void updatePlayState(boolean isPlaying) {
        if (playerView == null) {
            return;
        }
        // A stopped player shows the play icon and starts a fresh preview instead of resuming.
        if (!playerView.isRunning()) {
            ivPlay.setImageDrawable(ContextCompat
                    .getDrawable(AEMakeUp2Activity.this, R.drawable.icon_play_ae));
            //启动播放(播放或预览是公用的)
            preview(false);
            return;
        }
        // Pausing shows the play icon, and resuming shows the pause icon.
        if (isPlaying) {
            playerView.pause();
            ivPlay.setImageDrawable(ContextCompat
                    .getDrawable(AEMakeUp2Activity.this, R.drawable.icon_play_ae));
        } else {
            playerView.resume();
            ivPlay.setImageDrawable(ContextCompat
                    .getDrawable(AEMakeUp2Activity.this, R.drawable.icon_pause_ae));
        }
    }

    /**
     * 启动预览或者播放;(预览或播放公用启动方法)
     */
    private void preview(final boolean exportAfterComplete) {
        // hasMaterial is checked first, so the add-material toast appears even before the module
        // has loaded.
        if (!hasMaterial) {
            ToastUtils.showShort("请添加素材");
            return;
        }
        if (aexModule == null) {
            return;
        }
        if (playerView == null) {
            return;
        }
        // The loading dialog is shown before the running check and closed again if a session
        // already exists.
        showLoading("加载中...");
        if (playerView.isRunning()) {
            dismissLoading();
            ToastUtils.showShort("已经有一个在运行了");
            return;
        }
        try {
            //一定要在在开始前，增加模版数据对象；
            playerView.addAeModule(aexModule);

            playerView.setOnLanSongSDKPlayProgressListener(new OnLanSongSDKPlayProgressListener() {
                @Override
                public void onLanSongSDKPlayProgress(long ptsUs, int per) {
                    tvStartTime.setText(TimeFormatter.format(ptsUs));
                    // per is the playback percentage and goes straight into the progress bar.
                    progressBar.setProgress(per);
                }
            });
            //设置播放完成的事件监听
            playerView.setOnLanSongSDKPlayCompletedListener(new OnLanSongSDKPlayCompletedListener() {
                @Override
                public void onLanSongSDKPlayCompleted() {
                    tvStartTime.setText(TimeFormatter.format(aexModule.getDurationUs()));
                    // Rewinds to the start, then updatePlayState(true) pauses the still-running
                    // player and shows the play icon.
                    playerView.seekToTimeUs(0);
                    updatePlayState(true);
                }
            });
            playerView.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
                @Override
                public void onLanSongSDKError(int errorVal) {
                    dismissLoading();
                    // Any SDK error releases the player, so the next play tap finds it not running
                    // and calls preview again.
                    playerView.release();

                    ToastUtils.showShort("执行出错");
                }
            });
            playerView.setOnLanSongSDKCompressListener(new OnLanSongSDKCompressListener() {
                @Override
                public void onCompressProgress(int order, int doFrame, int totalFrame) {
                    // Shows the render percentage together with the frames done out of the total.
                    updateLoading("渲染中" + order + "% " + doFrame + "/" + totalFrame);
                }

                @Override
                public void onCompressCompleted() {
                    dismissLoading();
                    // This is the second half of export: the player is now running, so calling
                    // export again goes on to show the size dialog.
                    if (exportAfterComplete) {
                        export();
                    }
                }
            });
            // startPreview receives the export flag, which decides what happens once rendering
            // completes.
            if (playerView.isLayoutValid()) {
                playerView.startPreview(exportAfterComplete);
            } else {
                dismissLoading();
                ToastUtils.showShort("预览失败");
            }
        } catch (Exception e) {
            dismissLoading();
            e.printStackTrace();
            ToastUtils.showShort("开启预览失败,请查看打印信息");
        }
    }

    //弹窗
    private void export() {
        if (!hasMaterial) {
            ToastUtils.showShort("请添加素材");
            return;
        }
        if (aexModule == null) {
            return;
        }
        if (playerView == null) {
            return;
        }
        // A stopped player is started first with exportAfterComplete set, and the
        // compress-completed callback calls export again.
        if (!playerView.isRunning()) {
            preview(true);
            return;
        }
        ToastUtils.showShort(playerView.isPlaying() ? "正在播放" : "未在播放");

        // Replaces the error listener set in preview, so an export error also releases the player.
        playerView.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int errorVal) {
                dismissLoading();
                playerView.release();
                ToastUtils.showShort("执行出错");
            }
        });

        playerView.setOnLanSongSDKExportProgressListener(new OnLanSongSDKExportProgressListener() {
            @Override
            public void onLanSongSDKExportProgress(long timeUs, int per) {
                updateLoading("导出中" + per + "%");
            }
        });

        playerView.setOnLanSongSDKExportCompletedListener(new OnLanSongSDKExportCompletedListener() {
            @Override
            public void onLanSongSDKExportCompleted(String savePath) {
                dismissLoading();
                ivPlay.setImageDrawable(ContextCompat.getDrawable(AEMakeUp2Activity.this, R.drawable.icon_play_ae));
                // The result screen opens only if the reported file exists on disk; otherwise the
                // user stays here and can retry.
                if (FileUtils.isFileExists(savePath)) {
                    AeExportResultActivity.start(AEMakeUp2Activity.this, savePath);
                    finish();
                } else {
                    ToastUtils.showShort("导出失败,目标文件不存在,请重试 ");
                }
            }
        });

        // The dialog is built once and reused, and its callback starts export at the width and
        // height the user picked.
        if (exportDialog == null) {
            exportDialog = new ExportDialog(getLayoutInflater()
                    .inflate(R.layout.dialog_export, null),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    this, new OnExportListener() {
                @Override
                public void onExport(int w, int h) {
                    showLoading("导出中...");
                    playerView.startExport(w, h);
                }
            });
        }
        exportDialog.setOutsideTouchable(true);
        exportDialog.showAtLocation(getWindow().getDecorView());
    }

    //编辑图片或视频
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick with no data is ignored, and so is any result code not handled below.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case RESULT_OK: {
                // RESULT_OK carries either a text slot path or a music choice from request code
                // 889.
                if (requestCode == AeReplaceType.TEXT) {
                    String path = data.getStringExtra("data");
                    handlePickResult(requestCode, null, path);
                    hasMaterial = true;
                } else if (requestCode == 889) {//音乐
                    VoiceBean bean = (VoiceBean) data.getSerializableExtra("data");
                    if (bean == null) {
                        return;
                    }
                    addMusic(bean.getUrl(), bean.getName());
                    hasMaterial = true;
                }
                break;
            }
            // Album picks arrive with this result code whatever request code was used, so the
            // request code is passed on to handlePickResult.
            case 19901026: {//相册
                ArrayList<Media> selectResult = data.getParcelableArrayListExtra(
                        "select_result");
                if (selectResult == null || selectResult.size() == 0) {
                    return;
                }
                handlePickResult(requestCode, selectResult, null);
                hasMaterial = true;
                break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void handlePickResult(int requestCode, ArrayList<Media> selectResult, String path) {
        showLoading("加载中...");
        // The loading dialog is closed on every early return so it never stays on screen.
        if (adapter == null) {
            dismissLoading();
            return;
        }
        List<LSOAexImage> aexImageList =
                adapter.getData();
        if (aexImageList == null || aexImageList.size() == 0) {
            ToastUtils.showShort("加载出错");
            dismissLoading();
            return;
        }
        // A text result replaces only the selected slot with the returned path.
        if (AeReplaceType.TEXT == requestCode) {
            if (aexImageList.size() <= selectedIndex) {
                ToastUtils.showShort("加载出错");
                dismissLoading();
                return;
            }
            if (TextUtils.isEmpty(
                    path)) {
                ToastUtils.showShort("文件选择失败");
                dismissLoading();
                return;
            }
            boolean ok = aexImageList.get(selectedIndex).updatePath(path, null);
            if (!ok) {
                ToastUtils.showShort("文件解析失败,请另选其他文件");
                dismissLoading();
                return;
            }
            adapter.getAdapter().notifyItemChanged(selectedIndex);
        } else {
            if (aexImageList.size() <= selectedIndex) {
                ToastUtils.showShort("加载出错");
                dismissLoading();
                return;
            }
            // An empty selected slot starts a batch fill; a filled one is replaced by the first
            // picked file only.
            if (TextUtils.isEmpty(aexImageList.get(selectedIndex).getUpdatePath())) {
                int completedCount = computeCounts(aexImageList)[2];
                // 从第一个未替换的位置起依次填入所选文件
                int offset = -1;
                // With 5 slots, 2 filled and 2 files picked, i runs from 2 to min(4, 5) = 4, with
                // offset 0 and then 1, so slots 2 and 3 receive the files.
                for (int i = completedCount; i < Math.min(selectResult.size() + completedCount, aexImageList.size()); i++) {
                    offset++;
                    if (selectResult.size() > offset) {
                        String mediaPath = selectResult.get(offset).path;
                        if (!TextUtils.isEmpty(mediaPath)) {
                            aexImageList.get(i).updatePath(mediaPath, null);
                        }
                    }
                }
                // Several rows may have changed, so the whole list is refreshed.
                adapter.getAdapter().notifyDataSetChanged();
            } else {
                Media media = selectResult.get(0);
                if (TextUtils.isEmpty(media.path)) {
                    ToastUtils.showShort("文件选择失败");
                    dismissLoading();
                    return;
                }
                boolean ok = aexImageList.get(selectedIndex)
                        .updatePath(media.path, null);
                if (!ok) {
                    ToastUtils.showShort("文件解析失败,请另选其他文件");
                    dismissLoading();
                    return;
                }
                adapter.getAdapter().notifyItemChanged(selectedIndex);
            }
        }

        // The label counts only the leading run of filled slots: slots filled, empty, filled show
        // 1/3.
        tvMaterialCount.setText(computeCounts(aexImageList)[0] + "/" + aexImageList.size() + "个");
        dismissLoading();
    }

    /**
     * Counts slots from the start until the first one with no replacement path. It returns [filled
     * run length, slots remaining after it, index of the first unfilled slot capped at the last
     * index]. With three filled slots of three it returns [3,0,2], and an empty list returns
     * [0,0,-1].
     */
    private int[] computeCounts(List<LSOAexImage> aexImageList) {
        int[] count = new int[]{0, 0, 0};
        int completedCount = 0;
        for (LSOAexImage image : aexImageList) {
            String path = image.getUpdatePath();
            if (TextUtils.isEmpty(path)) {
                break;
            }
            completedCount++;
        }
        count[0] = completedCount;
        count[1] = aexImageList.size() - completedCount;
        count[2] = Math.min(completedCount, aexImageList.size() - 1);
        return count;
    }

    /**
     * Playback control bar; tapping the player container shows or hides it.
     */
    private LinearLayout llPb;

    private void addMusic(String url, String name) {
        // The failure text is set first, so either early return leaves it shown.
        tvMusic.setText("添加失败");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (aexModule == null) {
            return;
        }
        // The chosen track replaces the one chosen before, so only one music layer plays.
        if (audioLayer != null) {
            playerView.removeAudioLayerAsync(audioLayer);
        }
        // The returned layer may be null; that is only logged, and the reference is kept for the
        // next replace or reset.
        audioLayer = playerView.addAudioLayer(url, 0);
        if (audioLayer != null) {
            Log.e("sana", "mLsoAudioLayer!=null");
        }else{
            Log.e("sana", "mLsoAudioLayer==null");
        }
        // Shows the track name, or nothing if the name is empty.
        tvMusic.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the player's resources when the screen is destroyed.
        if (playerView != null) {
            playerView.release();
        }
    }
}
