package com.ixlevel.doupai;

/**
 * Called once every requested permission is granted.
 */
public interface PermissionCallback {
    void onPermissionGranted();
}
