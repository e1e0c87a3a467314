/*
 * Entry screen that makes sure external-storage write permission is granted before opening the
 * advertisement screen. From Android M it collects the permissions not yet granted and requests
 * them. It forwards at once if nothing is missing. onRequestPermissionsResult forwards only when
 * every requested permission was granted, and otherwise just finishes. Below M it forwards right
 * away. The back key is held back while this screen is up.
 */
package com.dralador.kdds.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.dralador.kdds.R;
import com.dralador.kdds.util.ActivityIntentUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    private String TAG = "SplashActivity";

    /**
     * Request code that onRequestPermissionsResult matches to recognise its own request.
     */
    private static final int PERMISSION_CODES = 1001;
    /**
     * The only permission checked and requested.
     */
    private static String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runtime permission requests exist only from Android M; earlier versions grant
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        } else {
            ActivityIntentUtil.getInstance().startADActivity(this);
            finish();
        }

    }

    @TargetApi(23)
    private void requestPermission() {
        //创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPermissionList中
        List<String> mPermissionList = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(perm);
            }
        }

        //判断mPermissionList是否为空
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // The screen stays open until onRequestPermissionsResult arrives.
            requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), PERMISSION_CODES);
        } else {
            //跳转到广告页
            ActivityIntentUtil.getInstance().startADActivity(this);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode);
        if (requestCode == PERMISSION_CODES) {
            Log.d(TAG, "onRequestPermissionsResult1: " + grantResults.length);
            // An empty result, as when the request is interrupted, leaves this screen open with
            // nothing launched.
            if (grantResults.length > 0) {
                // Despite its name, this stays true only if every entry is granted; one denial
                // makes it false.
                boolean hasPermissionDismiss = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        hasPermissionDismiss = false;
                    }
                }
                Log.d(TAG, "onRequestPermissionsResult2: " + hasPermissionDismiss);
                if (hasPermissionDismiss) {
                    Log.d(TAG, "onRequestPermissionsResult3: " + hasPermissionDismiss);
                    //跳转到广告页
                    ActivityIntentUtil.getInstance().startADActivity(this);
                    finish();
                } else {
                    // On any denial the screen finishes without opening the advertisement screen.
                    finish();
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back key-down skips the default handling, so the back action never starts and
                // this screen cannot be left with back.
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
