/*
 * Lists the files in the editor's temp output directory, newest first, and offers actions on each
 * one. Each time the view is created or the fragment is unhidden, refreshList rebuilds the adapter
 * and checks whether storage is ready. If it is, the success view is shown and the files are
 * loaded; if not, the failure view is shown, and its button requests permissions and then
 * refreshes again. A tap stores selectedPosition and opens ActionMenu; onCreateMenu and
 * onMenuItemSelected then read the file at that position to pick a menu and run share, delete,
 * edit, info, open or rename.
 */
package com.ixlevel.doupai.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlevel.doupai.ActionMenu;
import com.ixlevel.doupai.BaseListAdapter;
import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.DateFormatUtils;
import com.ixlevel.doupai.FileExtensionUtils;
import com.ixlevel.doupai.FileOpener;
import com.ixlevel.doupai.InputDialog;
import com.ixlevel.doupai.PermissionChecker;
import com.ixlevel.doupai.PermissionUtils2;
import com.ixlevel.doupai.PicassoOptions;
import com.ixlevel.doupai.QuickViewHolder;
import com.ixlevel.doupai.R;
import com.ixlevel.doupai.VideoFunctionDialog;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.lansosdk.LansongInit;
import com.lansosdk.box.LanSoEditorBox;
import com.nil.sdk.ui.BaseFragmentV4;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The fragment is its own item-click listener and its own ActionMenu callback, so the tapped file
 * passes between the two through the selectedPosition field.
 */
@SuppressLint("InflateParams")
public class MyVideoFragment extends BaseFragmentV4 implements BaseListAdapter2.OnItemClickListener2, ActionMenu.Callback {


    /**
     * These views are bound by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ysContainer)
    FrameLayout ysContainer;
    @BindView(R.id.ll_suc_view)
    RelativeLayout mllSucView;
    @BindView(R.id.rl_fail_view)
    RelativeLayout mrlFailView;
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;

    /**
     * Built for each view in onCreateView and shut down in onDestroyView; VideoAdapter loads its
     * thumbnails through this instance.
     */
    private Picasso    picasso;
    /**
     * Replaced with a new instance on every refreshList, because refreshList calls
     * setupRecyclerView first.
     */
    private VideoAdapter adapter;
    /**
     * Saved in onCreateView so setupRecyclerView can inflate the empty view on later refreshes.
     */
    LayoutInflater layoutInflater;
    /**
     * Index into the adapter data of the last tapped item; it stays -1 until the first tap, and
     * onMenuItemSelected returns early on -1.
     */
    private int selectedPosition = -1;
    String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_video, container, false);
        // Binding must come before setupRecyclerView, which needs both rv and layoutInflater to be
        // set.
        unbinder = ButterKnife.bind(this, rootView);
        layoutInflater = inflater;
        setupRecyclerView();
        // Uses a PicassoOptions request handler. bindFile requests thumbnails with URIs built from
        // PicassoOptions.KEY_PREFIX.
        picasso = new Picasso.Builder(getActivity()).addRequestHandler(new PicassoOptions()).build();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here, after onCreateView has returned the bound root view.
        refreshList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads only when the fragment becomes visible again, so files added or removed while it
        // was hidden show up on return.
        if (!hidden) {
            refreshList();
        }
    }

    private void setupRecyclerView() {
        // Starts with null data; loadVideoFiles later fills the list returned by getData in place.
        adapter = new VideoAdapter(R.layout.item_my_video, null);
        adapter.setOnItemClickListener(this);
        // A grid with one column lays the files out as a single vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        // Inflated with a null parent, which is why the class suppresses InflateParams.
        View emptyView = layoutInflater.inflate(R.layout.empty_view_my_video, null);
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
    }

    private void refreshList() {
        // Every refresh builds a fresh adapter and attaches it before the permission check, so no
        // earlier list state carries over.
        setupRecyclerView();
        if (PermissionChecker.isStorageReady(getActivity())) {
            // The editor library is initialised only once storage is ready, and before
            // loadVideoFiles reads its temp directory.
            LansongInit.initLanSo();
            mllSucView.setVisibility(View.VISIBLE);
            mrlFailView.setVisibility(View.GONE);
            loadVideoFiles();
        } else {
            mllSucView.setVisibility(View.GONE);
            mrlFailView.setVisibility(View.VISIBLE);
        }
    }

    private void loadVideoFiles() {
        // The true argument also lists subdirectories; names that begin with a dot and files with
        // a wav extension are left out.
        List<File> files = FileUtils.listFilesInDirWithFilter(LanSoEditorBox.getTempFileDir(), new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.getName().startsWith(".")
                        && !FileExtensionUtils.isExtension(FileUtils.getFileExtension(file), "wav");
            }
        }, true);
        // Cleared even when the listing returns null, so a failed read shows an empty list instead
        // of old entries.
        adapter.getData().clear();
        if (files != null) {
            // Newest files first
            Collections.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // Only the sign of the long difference is used, never a cast to int. For
                    // example, if f1 has time 1000 and f2 has 3000, diff is 2000, compare returns
                    // 1, and f2, the newer file, sorts first.
                    long diff = f2.lastModified() - f1.lastModified();
                    if (diff > 0) return 1;
                    else if (diff < 0) return -1;
                    return 0;
                }
            });
            adapter.getData().addAll(files);
        }
        // One full redraw is needed because the data list was changed directly.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shuts down the Picasso instance for this view; the next onCreateView builds a new one.
        picasso.shutdown();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
        // Stores the position before the dialog opens, because onCreateMenu and onMenuItemSelected
        // read it back.
        selectedPosition = position;
        new ActionMenu.MenuDialog(getContext(), this).show();
    }

    @Override
    public void onCreateMenu(MenuInflater inflater, Menu menu) {
        // Type 1 is video, as in bindFile, and gets the video menu; every other type gets the
        // general menu.
        if (FileOpener.getFileType((File) adapter.getData().get(selectedPosition)) == 1) {
            inflater.inflate(R.menu.menu_my_video_click_video, menu);
        } else {
            inflater.inflate(R.menu.menu_my_video_click_other, menu);
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        if (selectedPosition == -1) return;
        // Declared final so the permission callback can still pass this file to confirmDelete
        // after the dialog returns.
        final File file = (File) adapter.getData().get(selectedPosition);
        switch (item.getItemId()) {
            case R.id.action_share:
                shareFile(file);
                break;
            case R.id.action_del:
                // Without all-files access, the confirmation runs only from the grant callback;
                // with it, the confirmation opens at once.
                if (!PermissionChecker.hasPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    PermissionUtils2.showPermissionDialog(getActivity(), "权限申请", "删除当前文件需要所有文件访问权限，是否允许授权所有文件访问权限？", "允许", "取消", new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, new PermissionUtils2.OnPermissionGranted() {
                        @Override
                        public void onPermissionGranted(List<String> list) {
                            confirmDelete(file);
                        }
                    });
                } else {
                    confirmDelete(file);
                }
                break;
            case R.id.action_edit:
                VideoFunctionDialog.showFunctionDialog(getActivity(), file.getAbsolutePath());
                break;
            case R.id.action_info:
                showFileInfo(file);
                break;
            case R.id.action_open:
                FileOpener.openFile(file);
                break;
            case R.id.action_rename:
                showRenameDialog(file);
                break;
        }
    }

    private void showFileInfo(final File file) {
        // The dialog shows the absolute path, and its confirm button copies that same path to the
        // clipboard.
        String text = "路径：" + file.getAbsolutePath();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息").setContentText(text).setCancelText("取消").setConfirmText("我知道了")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(file.getAbsolutePath());
                        ToastUtils.showShort("复制成功");
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    private void shareFile(File file) {
        FileOpener.share(file);
    }

    private void confirmDelete(final File file) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除").setContentText("确定删除文件“" + file.getName() + "”吗？").setCancelText("取消").setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // After the delete, the media scanner is asked to rescan the path so the
                        // media index drops the file, and then the list reloads.
                        FileUtils.delete(file);
                        MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()},
                                null, null);
                        refreshList();
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    private void showRenameDialog(final File file) {
        // The extension is split off so the user edits only the base name. For example, clip.mp4
        // shows clip, and typing new renames it to new.mp4; a file without an extension takes the
        // typed text as it is.
        final String extension = FileUtils.getFileExtension(file);
        String baseName = FileUtils.getFileNameNoExtension(file);
        new InputDialog(getContext(), "重命名", "", baseName, "确定", "取消", new InputDialog.OnConfirmListener() {
            public void onConfirm(InputDialog dialog, String text) {
                // Empty input shows a toast and leaves the dialog open.
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.showShort("请输入文件名!");
                } else {
                    FileUtils.rename(file, extension.isEmpty() ? text : text + "." + extension);
                    dialog.dismiss();
                    refreshList();
                }
            }
        }).show();
    }

    @OnClick(R.id.btn_apply_right)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_apply_right) {
            // After the app's permissions are granted, refreshList runs again so the success view
            // can replace the failure view.
            PermissionUtils2.requestPermissions(getActivity(), PermissionUtils2.PERMISSIONS, new PermissionUtils2.OnPermissionGranted() {
                @Override
                public void onPermissionGranted(List<String> list) {
                    refreshList();
                }
            }, true);
        }
    }


    /**
     * An inner class rather than a static one, so bindFile can reach the fragment's picasso field.
     */
    public class VideoAdapter extends BaseListAdapter {

        public VideoAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }


        @Override
        public void convert(QuickViewHolder holder, Object item) {
            // The cast relies on loadVideoFiles putting only File objects into the data.
            bindFile(holder, (File) item);
        }

        protected void bindFile(QuickViewHolder holder, File file) {
            holder.setText(R.id.tv_file_name, file.getName());
            holder.setText(R.id.tv_file_size, FileUtils.getSize(file));
            holder.setText(R.id.tv_file_time, DateFormatUtils.format(new Date(file.lastModified()),
                    "yyyy/MM/dd HH:mm"));
            // 1 = video, 2 = audio, 3 = other file
            switch (FileOpener.getFileType(file)) {
                case 1:
                    // The URI has the form prefix, colon, absolute path. The video drawable stays
                    // in place until the 200 by 200 center-cropped thumbnail arrives.
                    picasso.load(PicassoOptions.KEY_PREFIX + ":" + file.getAbsolutePath())
                            .placeholder(R.drawable.video).resize(200, 200).centerCrop().into((ImageView)holder.getView(R.id.iv_avatar));
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_avatar, R.drawable.icon_avatar_audio);
                    break;
                case 3:
                    holder.setImageResource(R.id.iv_avatar, R.drawable.icon_avatar_file);
                    break;
                default:
                    break;
            }
        }

    }

}
