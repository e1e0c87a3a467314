/*
 * Gathers Android permission name constants and request codes, and offers a helper that asks for a
 * single permission only when it is not yet granted.
 */
package com.dralador.kdds.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionSetUtil {
    /**
     * This is the default request code. CODE_MULTI_PERMISSION below is the separate code meant for
     * requests covering several permissions.
     */
    public static int REQUEST_CODE = 1;

    /*
     * 音频的录音和读写
     */
    public static String WRITE_SETTINGS=Manifest.permission.WRITE_SETTINGS;//系统设置
    public static String RECORD_AUDIO=Manifest.permission.RECORD_AUDIO;//麦克风
    /** 打电话 */
    public static String CALL_PHONE = Manifest.permission.CALL_PHONE;
    /** 添加语音信箱 */
    public static String ADD_VOICEMAIL = Manifest.permission.ADD_VOICEMAIL;
    /** 读取通话记录 */
    public static String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    /** 获取手机状态和身份 */
    public static String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    /** 粗略获取位置信息 */
    public static String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /** 获得精确的位置信息 */
    public static String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    /** 获取相机 */
    public static String CAMERA = Manifest.permission.CAMERA;

    /** 读、写外部存储卡 */
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;


    /** 多个权限时的请求码 */
    public static final int CODE_MULTI_PERMISSION = 1001;
    public static final String WAKE_LOCK = Manifest.permission.WAKE_LOCK;

    /**
     * The system reports the user's answer to the activity's onRequestPermissionsResult with this
     * same RequestCode. Callers should pass a code they can match there.
     */
    public static void setPermission(Activity activity, String Permission, int RequestCode) {
        //未获得该权限时才申请
        if (ContextCompat.checkSelfPermission(activity, Permission)
                != PackageManager.PERMISSION_GRANTED) {
            // When the permission is already granted nothing is requested and no callback fires,
            // so callers must not wait for one.
            ActivityCompat.requestPermissions(activity, new String[]{Permission}, RequestCode);
        }
    }

}
