/*
 * Base screen that colours the status bar, inflates the layout id given to its constructor and
 * then calls the subclass's initView, in that order. It wraps a permission request behind one
 * callback. It keeps a single non-cancelable loading dialog, built on the first showLoading and
 * released in onDestroy, and offers static alert and empty-view helpers.
 */
package com.valsavia.xmb_ae.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixlevel.doupai.LoadingDialog;
import com.ixlevel.doupai.PermissionCallback;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.xmb_ae.R;

import java.util.List;

public abstract class BaseActivity extends com.nil.sdk.ui.BaseActivity {
    private int layoutId;
    private LoadingDialog progressDialog;

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, and the colour only shows when the window
        // draws system bar backgrounds, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#151515"));
        }
        // initView runs after setContentView so subclasses can look up views from the layout
        // passed to the constructor.
        setContentView(layoutId);
        initView();
    }

    protected abstract void initView();

    /**
     * When every permission is already granted, the callback fires at once on the calling thread.
     * Otherwise it fires only after the request grants them, and a denial never calls it.
     */
    @SuppressLint("WrongConstant")
    public void checkPermissions(final PermissionCallback callback, String[] permission) {
        if (PermissionUtils.isGranted(permission)) {
            callback.onPermissionGranted();
        } else {
            PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    callback.onPermissionGranted();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // The toast appears only if at least one permission was denied permanently; a
                    // plain denial stays silent.
                    if (permissionsDeniedForever.size() > 0) {
                        ToastUtils.showShort("检测到有权限未开启,部分功能可能无法使用");
                    }
                }
            }).request();
        }
    }

    /**
     * The dialog is built once and reused, and a null or empty message leaves its current text in
     * place.
     */
    public void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setLoadingText(message);
        }
        progressDialog.show();
    }

    /**
     * On a hidden or not yet created dialog the new text is dropped, not stored for later.
     */
    public void setLoadingMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setLoadingText(message);
        }
    }

    public void updateLoading(String message) {
        setLoadingMessage(message);
    }

    /**
     * The dialog is hidden but kept, so the next showLoading reuses it.
     */
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The OK button has an empty listener, so a click only closes the dialog; any exception while
     * building or showing it is printed and swallowed.
     */
    public static void showAlert(Activity act, String msg) {
        try {
            new AlertDialog.Builder(act).setTitle("提示").setMessage(msg).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected View createEmptyView(String message) {
        // The view is inflated without a parent, so the caller must add it to a container, and the
        // layout must contain a TextView with id info.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null, false);
        TextView info = empty.findViewById(R.id.info);
        info.setText(message);
        return empty;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before dropping the reference keeps the dialog window from outliving the
        // activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
