/*
 * Lets the user pick a video editing function from a list and opens the edit screen for a video
 * path. showFunctionDialog shows a string array as dialog items; a tap maps the index back to its
 * label and passes it to openEditFunction, which fills a VideoEditParameterBean according to that
 * label and starts VideoEditActivityNew. The calling activity is finished once the editor is
 * started, and for audio extraction this can wait on a storage permission request.
 */
package com.ixlevel.doupai;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ixlevel.doupai.activity.VideoEditActivityNew;
import com.ixlevel.vedit.bean.VideoEditParameterBean;

import java.util.List;

public class VideoFunctionDialog {
    public static void showFunctionDialog(Activity  activity,String url){
        // The same array is both shown and indexed by the click handler, so item order and text
        // stay in step.
        final String[] functions = activity.getResources().getStringArray(R.array.function_list);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("视频编辑选择：")
        .setItems(functions, (dialog, which) -> {
            handleItemClick(activity,functions,url,dialog,which);
        }).show();
    }

    private static void handleItemClick(Activity activity,String[] functions,String  url,DialogInterface dialog, int which) {
        // which is the tapped row's position in the array the dialog was built from.
        String function = functions[which];
        openEditFunction(activity,function,url);
    }

    /**
     * Matching is by the localized label text, ignoring case, not by index; a label that matches
     * no branch still opens the editor with only the video path set.
     */
    public static void openEditFunction(Activity activity,String  function,String url){
        final VideoEditParameterBean parameterBean = new VideoEditParameterBean();
        parameterBean.setVideoPath(url);
        // Each branch sets title and tip strings, a numeric type from 21 to 34 that differs per
        // function, and flags that turn on the editor parts that function needs, such as a drag
        // view layout, duration cutting or audio picking.
        if (function.equalsIgnoreCase(activity.getString(R.string.blur_watermark))) {
            parameterBean.setTitle(R.string.blur_watermark);
            parameterBean.setTip(R.string.tip_blur_watermark);
            parameterBean.setOpenDragView(true);
            parameterBean.setDragViewLayout(R.layout.drag_blur_watermaker);
            // Only blur, cut and add watermark, scale, speed and horizontal flip are marked VIP;
            // vertical flip and the other functions are not.
            parameterBean.setVIPFunction(true);
            parameterBean.setType(21);
        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.cut_watermark))) {
            parameterBean.setTitle(R.string.cut_watermark);
            parameterBean.setTip(R.string.tip_cut_watermark);
            parameterBean.setOpenDragView(true);
            // Cutting and adding a watermark share the drag_pic layout, while blurring uses its
            // own drag layout.
            parameterBean.setDragViewLayout(R.layout.drag_pic);
            parameterBean.setVIPFunction(true);
            parameterBean.setType(22);
        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.cut_duration))) {
            parameterBean.setOpenCutDuration(true);
            parameterBean.setTitle(R.string.cut_duration);
            parameterBean.setTip(R.string.tip_cut_duration);
            parameterBean.setType(23);
        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.add_bgm))) {
            parameterBean.setOpenPickAudio(true);
            parameterBean.setTitle(R.string.add_bgm);
            parameterBean.setTip(R.string.tip_add_bgm);
            parameterBean.setType(24);

        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.compress))) {
            parameterBean.setOpenCompress(true);
            parameterBean.setTitle(R.string.compress);
            parameterBean.setTip(R.string.tip_compress);
            parameterBean.setType(25);
        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.extract_bgm))) {
            // Extraction sets no open flag; only its title, tip and type tell it apart.
            parameterBean.setTitle(R.string.extract_bgm);
            parameterBean.setTip(R.string.tip_extract_bgm);
            parameterBean.setType(26);
        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.merge))) {
            parameterBean.setTitle(R.string.merge);
            parameterBean.setTip(R.string.tip_merge);
            parameterBean.setOpenMergeVideo(true);
            parameterBean.setType(27);
        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.scale))) {
            parameterBean.setOpenScale(true);
            parameterBean.setTitle(R.string.scale);
            parameterBean.setTip(R.string.tip_scale);
            parameterBean.setVIPFunction(true);
            parameterBean.setType(28);
        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.add_watermark))) {
            parameterBean.setTitle(R.string.add_watermark);
            parameterBean.setTip(R.string.tip_add_watermark);
            parameterBean.setOpenAddPic(true);
            parameterBean.setDragViewLayout(R.layout.drag_pic);
            parameterBean.setVIPFunction(true);
            parameterBean.setType(29);
        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.speed))) {
            parameterBean.setOpenSpeed(true);
            parameterBean.setTitle(R.string.speed);
            parameterBean.setTip(R.string.tip_speed);
            parameterBean.setVIPFunction(true);
            parameterBean.setType(30);
        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.h_flip))) {
            parameterBean.setTitle(R.string.h_flip);
            parameterBean.setTip(R.string.tip_h_flip);
            parameterBean.setVIPFunction(true);
            parameterBean.setType(31);
        } else if (function.equalsIgnoreCase(activity.getString(R.string.v_flip))) {
            parameterBean.setTitle(R.string.v_flip);
            parameterBean.setTip(R.string.tip_v_flip);
            parameterBean.setType(32);
        }
        else if (function.equalsIgnoreCase(activity.getString(R.string.rotate))) {
            parameterBean.setOpenRotate(true);
            parameterBean.setTitle(R.string.rotate);
            parameterBean.setTip(R.string.tip_rotate);
            parameterBean.setType(33);
        } else if (function.equalsIgnoreCase(activity.getString(R.string.reverse))) {
            parameterBean.setTitle(R.string.reverse);
            parameterBean.setTip(R.string.tip_reverse);
            parameterBean.setType(34);
        }
        // The label is compared again here instead of reusing the branch above; when extraction
        // lacks all-files access, starting the editor and finishing the activity move into the
        // grant callback, so they do not happen from here unless that callback fires.
        if (function.equalsIgnoreCase(activity.getString(R.string.extract_bgm)) && !PermissionChecker.hasPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            PermissionUtils2.request(activity, "权限申请", "所有文件访问权限用于提取视频中的音频后进行本地保存，是否允许授权所有文件访问权限？", "允许", "取消", new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, new PermissionUtils2.OnPermissionGranted() {
                @Override
                public void onPermissionGranted(List<String> permission) {
                    VideoEditActivityNew.start(activity, parameterBean);
                    activity.finish();
                }
            });
        } else {
            // All other functions, or extraction with access already held, start the editor and
            // finish the calling activity at once.
            VideoEditActivityNew.start(activity,parameterBean);
            activity.finish();
        }
    }

}
