/*
 * Fragment that inflates its layout once and keeps the root view across view re-creation. It runs
 * lazyLoad the first time the view exists while the fragment is visible, whichever of onCreateView
 * or setUserVisibleHint comes second. It also holds one reusable loading dialog released in
 * onDestroy.
 */
package com.valsavia.xmb_ae.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlevel.doupai.LoadingDialog;
import com.nil.sdk.ui.BaseFragmentV4;

public abstract class LazyLoadFragment extends BaseFragmentV4 {
    private boolean needLoad;
    private int layoutId;
    private View rootView;
    private LoadingDialog progressDialog;

    public LazyLoadFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view may still sit in its old container, and a view can have only one parent,
        // so it is detached before being returned. initView and lazyLoad are not repeated on this
        // path.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        // No parent is passed to inflate, so full-size layout params are set by hand.
        rootView = inflater.inflate(layoutId, null, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView(rootView);

        // setUserVisibleHint can arrive before the view exists, so the flag stays set until the
        // first visible moment.
        needLoad = true;
        if (getUserVisibleHint()) {
            lazyLoad();
            needLoad = false;
        }
        return rootView;
    }

    protected abstract void initView(View rootView);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // needLoad is true only between onCreateView and the first load.
        if (needLoad && isVisibleToUser) {
            lazyLoad();
            needLoad = false;
        }
    }

    // Called once, the first time the created view becomes visible to the user
    protected void lazyLoad() {

    }

    protected void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
