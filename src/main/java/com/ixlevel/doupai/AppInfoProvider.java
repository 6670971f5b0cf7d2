package com.ixlevel.doupai;

import com.blankj.utilcode.util.AppUtils;

public class AppInfoProvider {

    /**
     * App name, package and version, one per line.
     */
    public static String getAppInfo() {
        return "应用名称：" + AppUtils.getAppName()
                + "\n包名：" + AppUtils.getAppPackageName()
                + "\n版本：" + AppUtils.getAppVersionName() + "(" + AppUtils.getAppVersionCode() + ")";
    }
}
