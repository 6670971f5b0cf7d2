/*
 * Lists local video files found by one of four LocalVideoScanner scans and lets the user play,
 * export or delete them. The scan runs on a background thread, sorts newest first and posts the
 * result to the adapter on the UI thread. Row taps and the icon taps registered in fillItem come
 * back to onItemClick and onItemChildClick. Export copies the file into LanSongFileUtil's
 * directory, behind a VIP and pay-switch check. The Picasso instance is built in onCreate, used by
 * every row thumbnail and shut down in onDestroy.
 */
package com.ixlevel.doupai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.UriUtils;
import com.ixlevel.doupai.AppConfigManager;
import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.DateFormatUtils;
import com.ixlevel.doupai.LocalVideoScanner;
import com.ixlevel.doupai.MediaScanUtils;
import com.ixlevel.doupai.PermissionChecker;
import com.ixlevel.doupai.PermissionUtils2;
import com.ixlevel.doupai.PicassoOptions;
import com.ixlevel.doupai.QuickViewHolder;
import com.ixlevel.doupai.R;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.squareup.picasso.Picasso;
import com.xvx.sdk.payment.utils.PayUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SuperLocalVideoActivity extends BaseAppCompatActivity implements BaseListAdapter2.OnItemClickListener, BaseListAdapter2.OnItemClickListener2 {

    @BindView(R.id.loadView)
    RelativeLayout loadView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.vg_tip)
    RelativeLayout vgTip;

    private String title;
    private String tips;
    /**
     * Selects which LocalVideoScanner method loadVideos calls, 1 to 4; any other value leaves the
     * list null, so the empty view shows.
     */
    private int startType;
    private LocalVideoAdapter adapter;
    /**
     * Owned by this activity and shared with LocalVideoAdapter rows, so it must be built before
     * any row binds.
     */
    private Picasso picasso;

    /**
     * Starts the screen with the three extras onCreate reads back. Without storage permission it
     * asks first and starts only from the grant callback; if the user refuses, nothing opens.
     */
    public static void start2(final Activity activity, final int startType, final String title, final String tips) {
        if (!PermissionChecker.hasPermission(activity)) {
            PermissionUtils2.requestPermission(activity, "存储权限申请", new PermissionUtils2.OnPermissionGranted(){
                @Override
                public void onPermissionGranted(List<String> granted) {
                    Intent intent = new Intent(activity, SuperLocalVideoActivity.class);
                    intent.putExtra("startType", startType);
                    intent.putExtra("title", title);
                    intent.putExtra("tips", tips);
                    BaseUtils.start(intent);
                }
            });
            return;
        }
        Intent intent = new Intent(activity, SuperLocalVideoActivity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("title", title);
        intent.putExtra("tips", tips);
        BaseUtils.start(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        // A missing extra falls back to 1, the first scan case.
        startType = getIntent().getIntExtra("startType", 1);
        title = getIntent().getStringExtra("title");
        tips = getIntent().getStringExtra("tips");

        // Starts with no data; loadVideos fills the adapter's list later.
        adapter = new LocalVideoAdapter(R.layout.item_local_video, null);
        adapter.setOnItemClickListener(this);
        // Only views registered with addOnClickListener in fillItem reach onItemChildClick.
        adapter.setOnItemChildClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        // Shown when the list is empty, for example while no scan result has arrived or when the
        // scan finds nothing.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view_local_video, null);
        adapter.setEmptyView(view);
        adapter.openLoadAnimation();
        rv.setAdapter(adapter);

        // The extra request handler is what resolves the "KEY_PREFIX:path" strings that fillItem
        // passes to load.
        picasso = new Picasso.Builder(context.getApplicationContext())
                .addRequestHandler(new PicassoOptions())
                .build();

        setTitle(title);
        tvTip.setText(tips);

        // Runs last, because its UI callback writes to the adapter and loadView set up above.
        loadVideos();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this private Picasso instance's threads and cache, since no row can load after the
        // activity is gone.
        picasso.shutdown();
    }

    /**
     * Shows the loading view, scans and sorts off the main thread, then swaps the adapter contents
     * in on the UI thread and hides the loading view.
     */
    private void loadVideos() {
        loadView.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                List<File> list = null;
                switch (startType) {
                    case 1:
                        list = LocalVideoScanner.scanWeChatVideos();
                        break;
                    case 2:
                        list = LocalVideoScanner.scanQqVideos();
                        break;
                    case 3:
                        list = LocalVideoScanner.scanCameraVideos();
                        break;
                    case 4:
                        list = LocalVideoScanner.scanDownloadedVideos();
                        break;
                }
                // A null list, from an unmatched startType or a scanner returning null, skips
                // sorting and clears the adapter below.
                if (list != null) {
                    //排序
                    Collections.sort(list, new Comparator(){
                        public int compare(Object o1, Object o2) {
                            return compareByModifiedDesc((File) o1, (File) o2);
                        }

                        //降序排列
                        public int compareByModifiedDesc(File o1, File o2){
                            // Compares by sign instead of casting the long difference to int,
                            // which could overflow. Example: o1 modified at 1000 and o2 at 2000
                            // gives diff 1000 and returns 1, so o1 sorts after o2 and the newest
                            // file comes first.
                            long diff = o2.lastModified() - o1.lastModified();
                            if(diff > 0){
                                return 1;
                            } else if(diff < 0){
                                return -1;
                            }
                            return 0;
                        }
                    });
                }
                final List<File> found = list;
                // The adapter data, its refresh and hiding the loading view are UI changes, so they
                // are posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding makes a second load replace the rows rather than
                        // append duplicates.
                        adapter.getData().clear();
                        if (found != null) {
                            adapter.getData().addAll(found);
                        }
                        adapter.notifyDataSetChanged();
                        loadView.setVisibility(View.GONE);
                    }
                });
            }
        }.start();
    }

    private void playVideo(int position) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The receiving player needs read access to the file's content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(UriUtils.file2Uri((File) adapter.getData().get(position)), "video/*");
            BaseUtils.start(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 返回导出路径
     */
    private String checkAndExport(int position) {
        if (!AppConfigManager.isVip(this)) {
            boolean paySwitch = AppConfigManager.getConfig(getActivity()).isPaySwitch();
            if (paySwitch) {
                PayUtils.gotoBuyViPUI(getActivity());
                return null;
            } else {
                return exportVideo(position);
            }
        } else {
            return exportVideo(position);
        }
    }

    /**
     * Copies the file to a new name made from the current time in milliseconds, so repeated
     * exports never overwrite each other, and returns that destination path.
     */
    private String exportVideo(int position) {
        File file = (File) adapter.getData().get(position);
        String fileName = "导出_" + System.currentTimeMillis() + ".mp4";
        String path = LanSongFileUtil.getCreateFileDir() + "/" + fileName;
        FileUtils.copy(file.getAbsolutePath(), path, null);
        // Asks the media scanner to index the copy so gallery apps can list it.
        MediaScanUtils.scanFile(getApplication(), path);
        return path;
    }

    @Override
    public void onItemClick(BaseListAdapter2 quickViewAdapter, View view, int index) {
        playVideo(index);
    }

    @Override
    public void onItemChildClick(final BaseListAdapter2 quickViewAdapter, View view, int index) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // The File is captured here so the confirm callback deletes the same file even if
                // the list changes while the dialog is open. The dialog shows its size and
                // last-modified time.
                final File file = (File) quickViewAdapter.getData().get(index);
                String message = "文件大小：" + FileUtils.getSize(file);
                String createFileDate = "\n创建日期：" + DateFormatUtils.format(new Date(file.lastModified()),
                        "yyyy/MM/dd HH:mm");
                message += createFileDate;
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定删除")
                        .setContentText(message)
                        .setCancelText("取消")
                        .setConfirmText("删除")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                FileUtils.delete(file);
                                // Removes by object rather than by index, so a shifted position
                                // cannot remove the wrong row.
                                quickViewAdapter.getData().remove(file);
                                quickViewAdapter.notifyDataSetChanged();
                            }
                        })
                        .show();
                break;
            case R.id.iv_play:
                playVideo(index);
                break;
            case R.id.iv_export:
                String path =  checkAndExport(index);
                // Null means the purchase screen was opened instead, so no success dialog is
                // shown.
                if (path == null) {
                    return;
                }
                String msg = "你可以在工作室里查看导出的视频，视频路径：" + path;
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("导出成功")
                        .setContentText(msg)
                        .setConfirmText("确定")
                        .show();
                break;
        }
    }


    /**
     * Inner class, so its rows use the activity's picasso field. Each item is a File from
     * loadVideos.
     */
    public class LocalVideoAdapter extends BaseListAdapter2 {
        @Override
        public void convert(QuickViewHolder holder, Object item) {
            fillItem(holder, (File) item);
        }

        public LocalVideoAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        protected void fillItem(QuickViewHolder holder, File item) {
            // The tv_file_name slot shows the file's last-modified time, not its name.
            holder.setText(R.id.tv_file_name, DateFormatUtils.format(new Date(item.lastModified()),
                    "yyyy/MM/dd HH:mm"));
            holder.setText(R.id.tv_file_size, FileUtils.getSize(item));
            //子控件点击
            holder.addOnClickListener(R.id.iv_export);
            holder.addOnClickListener(R.id.iv_play);
            holder.addOnClickListener(R.id.iv_delete);
            // Loads a 200 by 200 center-cropped thumbnail through the PicassoOptions handler and
            // shows the video drawable until it is ready.
            picasso.load(PicassoOptions.KEY_PREFIX + ":" + item.getAbsolutePath())
                    .placeholder(R.drawable.video)
                    .resize(200, 200)
                    .centerCrop()
                    .into(holder.getImageView(R.id.iv_avatar));
        }
    }


    @OnClick(R.id.btn_delete_all)
    public void onViewClicked() {
        if (adapter.getData().size() == 0) {
            ToastUtils.showShort("已经清空");
            return;
        }
        String msg = "是否清除这" + adapter.getData().size() + "个视频";
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("清除全部")
                .setContentText(msg)
                .setCancelText("取消")
                .setConfirmText("清除")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        for (Object item : adapter.getData()) {
                            FileUtils.delete((File) item);
                        }
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

}
