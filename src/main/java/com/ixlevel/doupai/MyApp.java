/*
 * Application class that sets the shared appContext and configures LogUtils with debug output,
 * saved logs and the VEdit tag. It then starts the LanSo video-editing SDK, installs a VM
 * StrictMode policy and tells a JlspBusUtil that the app has started.
 */
package com.ixlevel.doupai;

import android.content.Context;
import android.os.StrictMode;

import com.android.vy.JlspBusUtil;
import com.lansosdk.LansongInit;
import com.nil.crash.utils.CrashApp;

public class MyApp extends CrashApp {


    private JlspBusUtil busUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate, so code that runs later in startup can read it.
        appContext = this;


        // LOG日志初始化配置
        initLogConfig();


        LansongInit.initLanSo(); //视频编辑sdk初始化


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        busUtil = new JlspBusUtil();
        busUtil.onAppStart();
    }


    private void initLogConfig() {
        LogUtils.LogConfig config = LogUtils.getConfig();
        config.setDebug(true);
        config.setSaveLog(true);
        config.setTag("VEdit");
    }

    public static Context appContext;
    public static String flavor = "V";


}
