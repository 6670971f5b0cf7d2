package com.ixlevel.doupai;

import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.Utils;

/**
 * A code that names this device: the same on every call, built from the Android id and the model.
 */
public class MachineCodeUtils {

    public static String getMachineCode() {
        String androidId = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return EncryptUtils.encryptMD5ToString(androidId + Build.MANUFACTURER + Build.MODEL).substring(0, 16);
    }
}
