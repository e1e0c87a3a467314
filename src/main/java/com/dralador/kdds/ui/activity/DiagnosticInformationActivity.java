/*
 * Shows a diagnostic screen of device and app details and lets the user upload a log file.
 * onCreate fills in the static values: time, app version, MAC, device model, player version and
 * client id. It also loads a domain key, resolves the public IP and CDN on a background pool, and
 * posts those results to the main thread. It then registers an upload-result callback that sends
 * delayed messages to handler, which shows the success or failure panel. The send button and the
 * ENTER or center key read the log file in the background and upload it when keys are present.
 * onDestroy clears pending messages.
 */
package com.dralador.kdds.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.sls.android.sdk.utils.IPService;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.util.ActivityStackManager;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.ClickUtils;
import com.dralador.kdds.util.FileUtils;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.MacKeeper;
import com.dralador.kdds.util.ThreadUtils;
import com.dralador.kdds.util.UploadKeeper;
import com.dralador.player.OTVPlayer;
import com.dralador.tracker.Tracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DiagnosticInformationActivity extends AppCompatActivity {

  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.tvTime) TextView tvTime;
  @BindView(R.id.tvPlayerVersion1) TextView tvPlayerVersion1;
  @BindView(R.id.tvPlayerVersion2) TextView tvPlayerVersion2;
  @BindView(R.id.tvDataState) TextView tvDataState;
  @BindView(R.id.tvDataIP) TextView tvDataIP;
  @BindView(R.id.tvEquipmentIP) TextView tvEquipmentIP;
  @BindView(R.id.tvCDN) TextView tvCDN;
  @BindView(R.id.tvEquipmentType) TextView tvEquipmentType;
  @BindView(R.id.tvMac) TextView tvMac;
  @BindView(R.id.tvClientCode) TextView tvClientCode;
  @BindView(R.id.tvSubmitCode) TextView tvSubmitCode;
  /**
   * This panel holds rlSuccess and rlFailed, and whether it is visible decides what ENTER, center
   * and BACK do in onKeyDown.
   */
  @BindView(R.id.llUpdateLogResult) RelativeLayout llUpdateLogResult;
  @BindView(R.id.rlSuccess) RelativeLayout rlSuccess;
  @BindView(R.id.rlFailed) RelativeLayout rlFailed;
  @BindView(R.id.tvSureSuccess) TextView tvSureSuccess;
  @BindView(R.id.tvSureFailed) TextView tvSureFailed;
  @BindView(R.id.tvSendLog) TextView tvSendLog;



  /**
   * While false, no IP lookup starts and the upload sends whatever source_ip holds, which starts
   * as "".
   */
  public boolean isAsyncGetIp = false;
  /**
   * Written only by handler on message 1530101 and read when an upload starts.
   */
  public String source_ip = "";
  /**
   * Set in the upload-success callback just before message 1234 is queued, so the handler shows
   * the latest code.
   */
  private String errorCode = "";

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_diagnostic_information);
    ButterKnife.bind(this);
    ActivityStackManager.getInstance().pushOneActivity(this);
    // Starting focus is on the send button, so a remote's center key acts on it at once.
    tvSendLog.requestFocus();

    /**
     * 获取系统时间
     */
    long currentTime = System.currentTimeMillis();
    // The pattern puts two spaces between the date and the hours:minutes part.
    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    Date date = new Date(currentTime);
    tvTime.setText(formatDate.format(date));
    /**
     * 获取软件版本号
     */
    tvPlayerVersion1.setText("V" + ApkUtil.getAPPVersionName(App.getInstance()));

    // Asks IpUtil for the MAC only when the cached value is empty, and then caches it for tvMac
    // below.
    if (MacKeeper.getMac().equals("")) {
      MacKeeper.setMac(IpUtil.getIptvMacString(DiagnosticInformationActivity.this));
    }

    DataLoader dataLoader = new DataLoader();
    dataLoader.getKeyValue("tv_domain", new AsyncDataLoadListener<KeyValueBean>() {
      @Override public void onDataLoaded(KeyValueBean result, String msg) {
        String url;
        // All three levels must be non-null to use the loaded domain, which reports "1" to the
        // tracker. Otherwise the fixed fallback domain is used and "0" is reported along with msg.
        if (result != null && result.data != null && result.data.keyValue != null) {
          url = result.data.keyValue;

          TrackerLoader.appInterface("service-error-9", "1", "");
        } else {
          url = "media-cdn.example";

          TrackerLoader.appInterface("service-error-9", "0", msg);
        }

        final String domain = url;
        // Runs on a ThreadUtils fixed pool of size 3, so the IP and CDN lookups stay off the main
        // thread.
        ThreadUtils.executeByFixed(3,
            new ThreadUtils.SimpleTask<Void>() {
              @Override
              public Void doInBackground() throws Throwable {
                // This call sits outside the try, so only getCdn's IOException and
                // InterruptedException are caught.
                final String ip = IpUtil.GetNetIp();

                try {
                  final String cdnInfo = IpUtil.getCdn(domain);

                  /**
                   *获取设备IP地址和CDN信息
                   */
                  Handler mainHandler =
                      new Handler(DiagnosticInformationActivity.this.getMainLooper());
                  // Views may only be changed on the main thread, so the results are posted to a
                  // handler on the main looper.
                  mainHandler.post(new Runnable() {
                    @Override public void run() {
                      tvEquipmentIP.setText("设备IP：" + ip);

                      // Takes the text after "PING " up to the first ")" and adds the ")" back, so
                      // "PING h (x) more" becomes "h (x)". Without both markers tvCDN is left
                      // unchanged.
                      if (cdnInfo.contains("PING") && cdnInfo.contains(")")) {
                        tvCDN.setText("CDN信息：" + cdnInfo.substring(cdnInfo.indexOf("PING") + 5,
                            cdnInfo.indexOf(")")) + ")");
                      }
                    }
                  });
                } catch (IOException e) {
                  // On failure nothing is posted, so neither tvEquipmentIP nor tvCDN is updated.
                  e.printStackTrace();
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }

                return null;
              }

              @Override public void onSuccess(Void result) {
              }
            });
      }
    });

    /**
     * 获取播放器版本信息
     */
    if (OTVPlayer.getVersion() != null && !OTVPlayer.getVersion().isEmpty()) {
      // Splits on "JNI: ", so "abc JNI: def" puts "abc " in tvDataState and "JNI: def" in
      // tvDataIP. A version string without the marker shows nothing.
      if (OTVPlayer.getVersion().contains("JNI: ")) {
        String[] version = OTVPlayer.getVersion().split("JNI: ");
        this.tvDataState.setText(version[0]);
        this.tvDataIP.setText("JNI: " + version[1]);
      }
    }

    /**
     * 获取设备信息
     */
    tvEquipmentType.setText("设备型号：" + Build.MODEL);
    tvMac.setText("Mac地址：" + MacKeeper.getMac());
    /**
     * 获取用户信息
     */
    tvClientCode.setText("客户端编号：" + Tracker.getInstance("YOUR_TRACKER_APP_ID", App.getInstance(), null)
        .getCookieID());

    /**
     * 回调过来上传结果
     */
    App.getInstance().getUploadResult(new App.UploadResult() {
      @Override public void getResult(final boolean result, String code) {
        if (result) {
          ThreadUtils.executeByFixed(3,
              new ThreadUtils.SimpleTask<Void>() {
                @Override public void onSuccess(Void result) {

                    // Must be assigned before the message is queued, because case 1234 reads
                    // errorCode when it runs.
                    errorCode = code;
                    //成功布局
                    handler.removeMessages(1234);
                    handler.sendEmptyMessageDelayed(1234, 400);

                }

                @Override public Void doInBackground() throws Throwable {
                  return null;
                }
              });
        } else {

          ThreadUtils.executeByFixed(3,
              new ThreadUtils.SimpleTask<Void>() {
                @Override public void onSuccess(Void result) {

                    //失败布局
                    handler.removeMessages(1235);
                    handler.sendEmptyMessageDelayed(1235, 400);

                }

                @Override public Void doInBackground() throws Throwable {
                  return null;
                }
              });
        }
      }
    });
  }

  // 1530101：IP查询结果；1234：上传成功；1235：上传失败
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1530101:
          // Returns without calling super, and only stores the IP for the next upload to read.
          source_ip = (String) msg.obj;

          return;

        case 1234:
          // Hides the spinner, shows the panel with only the success box, and shows the stored
          // errorCode.
          progressBar.setVisibility(View.GONE);
          llUpdateLogResult.setVisibility(View.VISIBLE);
          rlSuccess.setVisibility(View.VISIBLE);
          rlFailed.setVisibility(View.GONE);
          tvSubmitCode.setText("错误编号为：" + errorCode);
          tvSendLog.clearFocus();
          tvSureFailed.clearFocus();
          // Focus moves to the success confirm button, so the next center press dismisses the
          // panel.
          tvSureSuccess.requestFocus();
          break;

        case 1235:
          progressBar.setVisibility(View.GONE);
          llUpdateLogResult.setVisibility(View.VISIBLE);
          rlFailed.setVisibility(View.VISIBLE);
          rlSuccess.setVisibility(View.GONE);
          tvSendLog.clearFocus();
          // Same as case 1234 but with the failure box and its confirm button focused, and no code
          // shown.
          tvSureFailed.requestFocus();
          tvSureSuccess.clearFocus();
          break;

      }
      super.handleMessage(msg);
    }
  };

  @OnClick({ R.id.tvSureSuccess, R.id.tvSureFailed, R.id.tvSendLog }) public void onViewClicked(
      View view) {
    // Both confirm buttons hide the result panel and send focus back to the send button. The send
    // button starts an upload.
    switch (view.getId()) {
      case R.id.tvSureSuccess:
        llUpdateLogResult.setVisibility(View.GONE);
        tvSureSuccess.clearFocus();
        tvSureFailed.clearFocus();
        tvSendLog.requestFocus();
        break;

      case R.id.tvSureFailed:
        llUpdateLogResult.setVisibility(View.GONE);
        tvSureSuccess.clearFocus();
        tvSureFailed.clearFocus();
        tvSendLog.requestFocus();
        break;

      case R.id.tvSendLog:
        // The upload starts only when ClickUtils.isFastClick() returns true, and only then is the
        // spinner shown.
        if (ClickUtils.isFastClick()) {
          progressBar.setVisibility(View.VISIBLE);
          ThreadUtils.executeByFixed(3,
              new ThreadUtils.SimpleTask<Void>() {
                @Override public Void doInBackground() throws Throwable {

                  String mLog = "";

                  try {
                    String filename = FileUtils.getLogDir(DiagnosticInformationActivity.this)
                        + "logcat-yxds.log";

                    File file = new File(filename);
                    // 读取文件
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    StringBuilder ss = new StringBuilder();
                    String line;

                    while ((line = br.readLine()) != null) {
                      // Each line is trimmed and rejoined with "\n", so "  a  " is stored as
                      // "a\n".
                      ss.append(line.trim()).append("\n");
                    }
                    br.close();

                    // If the file cannot be opened or read, the IOException is swallowed and mLog
                    // stays "", so an empty log is still uploaded.
                    mLog = ss.toString();
                  } catch (IOException e) {

                  }

                  //获取IP
                  if (isAsyncGetIp) {
                    try {
                      // The lookup is handed handler, so source_ip changes only when message
                      // 1530101 is handled later. The upload below reads source_ip as it stands at
                      // that moment.
                      IPService.getInstance().asyncGetIp(System.getProperty("kdds.ipify.url", "https://api.ipify.org?format=text"), handler);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }

                  // Both keys must be non-null and non-empty; otherwise nothing is uploaded from
                  // this task.
                  if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty()
                      && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                    // The client is set up again with the current keys before every upload.
                    App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                    App.getInstance().asyncUploadLog(source_ip, mLog, true);
                  }

                  return null;
                }

                @Override public void onSuccess(Void result) {

                }
              });
        }
        break;
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_DPAD_CENTER:
        // ENTER or center first dismisses an open result panel. Only when no panel is shown does
        // it run the same send flow as the send button.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
          llUpdateLogResult.setVisibility(View.GONE);
        } else {
          if (ClickUtils.isFastClick()) {
            progressBar.setVisibility(View.VISIBLE);
            ThreadUtils.executeByFixed(3,
                new ThreadUtils.SimpleTask<Void>() {
                  @Override public Void doInBackground() throws Throwable {

                    String mLog = "";

                    try {
                      String filename = FileUtils.getLogDir(DiagnosticInformationActivity.this)
                          + "logcat-yxds.log";

                      File file = new File(filename);
                      // 读取文件
                      BufferedReader br = new BufferedReader(new FileReader(file));
                      StringBuilder ss = new StringBuilder();
                      String line;

                      while ((line = br.readLine()) != null) {
                        ss.append(line.trim()).append("\n");
                      }
                      br.close();

                      mLog = ss.toString();
                      // The full log is written to logcat only for the center key, not for ENTER.
                      if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        Log.e("11111111111", "onViewClicked: " + mLog);
                      }
                    } catch (IOException e) {

                    }

                    //获取IP
                    if (isAsyncGetIp) {
                      try {
                        IPService.getInstance()
                            .asyncGetIp(System.getProperty("kdds.ipify.url", "https://api.ipify.org?format=text"), handler);
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }

                    if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty()
                        && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                      App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                      App.getInstance().asyncUploadLog(source_ip, mLog, true);
                    }

                    return null;
                  }

                  @Override public void onSuccess(Void result) {

                  }
                });
          }
        }
        // Returning true consumes ENTER and center, so the default key handling does not also run
        // on the focused view.
        return true;

      case KeyEvent.KEYCODE_BACK:
        // BACK closes an open result panel first, and only a press with no panel showing finishes
        // the activity.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
          llUpdateLogResult.setVisibility(View.GONE);
        } else {
          DiagnosticInformationActivity.this.finish();
        }
        return true;

      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  @Override protected void onDestroy() {
    // Drops queued messages so that handleMessage does not change views after the activity is
    // destroyed.
    if (handler != null) {
      handler.removeMessages(1530101);
      handler.removeMessages(1234);
      handler.removeMessages(1235);
    }

    super.onDestroy();
  }
}
