/*
 * Shows the result of a video export: the file path arrives as the "data" extra, initView
 * validates it, and every later action then uses it. The buttons delete, share, play and copy that
 * same path. MediaInfo parses it to fill the duration, size and location rows, and a thumbnail
 * becomes the cover. Any failed check (empty path, a file that ExportFileChecker rejects, or
 * MediaInfo failing to prepare) shows a toast and finishes the page before the info rows are
 * filled.
 */
package com.valsavia.xmb_ae.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlevel.doupai.ExportFileChecker;
import com.ixlevel.doupai.FileShareHelper;
import com.ixlevel.doupai.ZipChecker;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.nil.sdk.ui.BaseUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;

import java.io.File;

// 导出结果页面
public class AeExportResultActivity extends BaseActivity {

    /**
     * Path of the exported file, read from the intent. Every listener below reads it, so it must
     * be set before any of them can fire.
     */
    private String videoPath;

    // 容器加载
    public AeExportResultActivity() {
        super(R.layout.activity_ae_export_result);
    }

    // 启动入口
    public static void start(Activity context, String data) {
        // The caller's activity is used only as the Intent's context. The path travels as the
        // "data" extra that initView reads back.
        Intent intent = new Intent(context, AeExportResultActivity.class);
        intent.putExtra("data", data);
        BaseUtils.startActivity(intent);
    }

    // 控件初始化在这里进行
    @Override
    public void initView() {
        // A missing extra gives null, which the empty check below catches along with an empty
        // string.
        videoPath = getIntent().getStringExtra("data");

        // 路径如果为空或对应文件无效，则作错误提示，并返回上一个页面
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.showShort("导出失败");
            finish();
            return;
        }
        // Both failure branches return right after finish(), so for a bad path no listener is
        // attached and no file is parsed.
        if (!ExportFileChecker.isValid(videoPath)) {
            ToastUtils.showShort("导出失败");
            finish();
            return;
        }

        // 返回按钮
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 删除按钮
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 删除提示
                new AlertDialog.Builder(AeExportResultActivity.this).setTitle("提示").setMessage("是否确定删除当前作品").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // Only a positive button is set, so dismissing the dialog any other way keeps
                    // the file. Confirming deletes it and closes the page.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除文件并关闭页面
                        FileUtils.delete(videoPath);
                        finish();
                    }
                }).show();
            }
        });

        // 分享按钮
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(videoPath)) {
                    // 分享视频文件
                    FileShareHelper.share(new File(videoPath));
                }
            }
        });

        ImageView coverImageView = findViewById(R.id.iv_cover);

        // 播放标识
        findViewById(R.id.iv_cover_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 播放视频文件
                if (!TextUtils.isEmpty(videoPath)) {
                    FileShareHelper.openVideo(new File(videoPath));
                }
            }
        });

        // 下面对应的是视频描述信息
        TextView durationTextView = findViewById(R.id.tv_video_info_1);
        TextView sizeTextView = findViewById(R.id.tv_video_info_2);
        TextView pathTextView = findViewById(R.id.tv_video_info_3);
        pathTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 当前路径复制到剪切板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(videoPath);
                }
                ToastUtils.showShort("复制成功!");
                // Returning false leaves the long click unconsumed, so the view's own long-click
                // handling may still run after the copy.
                return false;
            }
        });

        // 输出文件检查及对应信息的解析与更新
        if (!TextUtils.isEmpty(videoPath)) {
            ZipChecker.check(getApplication(), videoPath);

            // 解析视频文件信息
            MediaInfo mediaInfo = new MediaInfo(videoPath);

            // 解析失败则提示用户格式不支持
            if (!mediaInfo.prepare()) {
                // Finishing here skips the info rows and the cover, since they all need a prepared
                // MediaInfo.
                ToastUtils.showShort("抱歉,暂时不支持当前视频格式");
                finish();
                return;
            }

            // 时长信息及对应的富文本效果
            String durationText = "视频时长：" + ((double) Math.round(mediaInfo.vDuration * 10) / 10) + "秒";
            SpannableString stringDuration = new SpannableString(durationText);
            // Offset 5 is the length of the five-character label, so the colour and the 1.1x size
            // apply only to the value after it. The size and path rows use the same offset for the
            // same reason.
            stringDuration.setSpan(new ForegroundColorSpan(Color.parseColor("#70AFCE")), 5, stringDuration.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringDuration.setSpan(new RelativeSizeSpan(1.1f), 5, stringDuration.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            durationTextView.setText(stringDuration);

            // 文件大小及对应的富文本效果
            String sizeText = "视频大小：" + FileUtils.getSize(videoPath);
            SpannableString stringSize = new SpannableString(sizeText);
            stringSize.setSpan(new ForegroundColorSpan(Color.parseColor("#70AFCE")), 5, stringSize.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringSize.setSpan(new RelativeSizeSpan(1.1f), 5, stringSize.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sizeTextView.setText(stringSize);

            // 路径信息及对应的富文本效果
            String pathText = "视频位置：" + videoPath;
            SpannableString stringPath = new SpannableString(pathText);
            stringPath.setSpan(new ForegroundColorSpan(Color.parseColor("#70AFCE")), 5, stringPath.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringPath.setSpan(new RelativeSizeSpan(1.1f), 5, stringPath.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            pathTextView.setText(stringPath);

            // 视频缩略图作为封面
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            // A null thumbnail leaves whatever image the layout gave the cover view.
            if (bitmap != null) {
                coverImageView.setImageBitmap(bitmap);
            }
        }
    }
}
