/*
 * Settings screen for channel order, decoder, signal source, app update and the guide.
 * onCreateView reads each setting from its keeper, shows its label, starts an asynchronous version
 * check and attaches the row listeners. A right action on a focused row flips the value, stores it
 * locally and, for a logged-in user, sends it through DataLoader with a callback that ignores the
 * reply. The version check fills updateBean and the update flag, which the update row's center
 * action reads to open ForceUpdateActivityNew or to show an up-to-date toast. Focus changes on the
 * rows swap their background colour.
 */
package com.dralador.kdds.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.google.gson.Gson;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.KeyValueBean;
import com.dralador.kdds.data.bean.UpdateBeanNew;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.ui.activity.download.ForceUpdateActivityNew;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.ActivityIntentUtil;
import com.dralador.kdds.util.ApkUtil;
import com.dralador.kdds.util.DecodingKeeper;
import com.dralador.kdds.util.JsonUtils;
import com.dralador.kdds.util.SettingKeeper;
import com.dralador.kdds.util.SignalSourceKeeper;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.view.ClickRelativeLayout;
import com.dralador.player.OTVPlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述：设置中心
 */
public class SettingCenterFragment extends BaseFragment {

    @BindView(R.id.tvSignalSource)
    TextView tvSignalSource;
    @BindView(R.id.rlSignalSource)
    ClickRelativeLayout rlSignalSource;

    @BindView(R.id.tvSequence)
    TextView tvSequence;
    @BindView(R.id.rlSequence)
    ClickRelativeLayout rlSequence;

    @BindView(R.id.tvDecode)
    TextView tvDecode;
    @BindView(R.id.rlDecode)
    ClickRelativeLayout rlDecode;

    @BindView(R.id.rlUpdate)
    ClickRelativeLayout rlUpdate;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.imgDot)
    ImageView imgDot;

    @BindView(R.id.rlGuide)
    ClickRelativeLayout rlGuide;

    /**
     * Stays asc when the stored sequence is empty; only "asc" and "desc" are recognised anywhere
     * here.
     */
    private String sequence = "asc";
    /**
     * 1 means soft decoding; every other value is shown and toggled as smart decoding.
     */
    private int decode = 0;
    /**
     * 1 is labelled as source 2 and every other value as source 1.
     */
    private int signalSource = 0;
    /**
     * Written only by the checkVersion callback, so it stays false until a newer version code has
     * been found.
     */
    private Boolean update = false;
    private DataLoader loader;

    /**
     * Filled from the fetched key value; the update row reads it only while update is true.
     */
    private UpdateBeanNew updateBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_center_older, container, false);
        ButterKnife.bind(this, view);
        // Must exist before checkVersion and the row listeners, which all send their requests
        // through it.
        loader = new DataLoader();
        //频道序号
        if (!SettingKeeper.getSequence().isEmpty()) {
            sequence = SettingKeeper.getSequence();
        }
        // A stored value other than asc or desc leaves whatever label the layout already has.
        if (sequence.equals("asc")) {
            tvSequence.setText("正向");
        } else if (sequence.equals("desc")) {
            tvSequence.setText("反向");
        }
        //解码器
        decode = DecodingKeeper.getDecoding();
        // Same rule as the toggle below: 1 is soft decoding, anything else is smart.
        if (decode == 1) {
            tvDecode.setText("软解码");
        } else {
            tvDecode.setText("智能解码");
        }
        //信号源
        signalSource = SignalSourceKeeper.getSignalSource();
        if (signalSource == 1) {
            tvSignalSource.setText("信源2");
        } else {
            tvSignalSource.setText("信源1");
        }
        //版本号
        tvVersion.setText("版本  " + ApkUtil.getAPPVersionName(getContext()));

        //检查版本
        checkVersion();

        //频道序号
        rlSequence.setOnRigthActionListener(new ClickRelativeLayout.OnRigthActionListener() {
            @Override
            public void OnRigth() {
                // The right action changes the setting only while this row holds focus.
                if (rlSequence.hasFocus()) {
                    //取出数据
                    if (!SettingKeeper.getSequence().isEmpty()) {
                        // Re-read from storage so the toggle starts from the saved value, not a
                        // field that might be stale.
                        sequence = SettingKeeper.getSequence();
                    }
                    // asc becomes desc and desc becomes asc; any other stored value is left
                    // unchanged and nothing is saved.
                    if (sequence.equals("asc")) {
                        sequence = "desc";
                        //存入数据
                        SettingKeeper.setSequence("desc");
                        tvSequence.setText("反向");
                    } else if (sequence.equals("desc")) {
                        sequence = "asc";
                        //存入数据
                        SettingKeeper.setSequence("asc");
                        tvSequence.setText("正向");
                    }
                }
            }
        });

        //解码器
        rlDecode.setOnRigthActionListener(new ClickRelativeLayout.OnRigthActionListener() {
            @Override
            public void OnRigth() {
                if (rlDecode.hasFocus()) {
                    //取出数据
                    decode = DecodingKeeper.getDecoding();
                    // Soft (1) switches to smart (0); any other stored value switches to soft (1).
                    if (decode == 1) {
                        // MessageEvent 7001 is posted before the new value is stored, and only
                        // when leaving soft decoding.
                        EventBus.getDefault().post(new MessageEvent(7001));

                        decode = 0;
                        //保存数据
                        DecodingKeeper.setDecoding(0);
                        tvDecode.setText("智能解码");
                        // Keeps the player's forced software decoding in step with the setting
                        // just stored.
                        OTVPlayer.forceUseSoftware(false);
                        // Synced to the server only for a logged-in user, keyed by open id; the
                        // reply is ignored, so the local value is the one that takes effect.
                        if (AcKeeper.isLogin(getContext()))
                            loader.saveDecoding(AcKeeper.getOpenId(getContext()), "0", new AsyncDataLoadListener<BaseGRRequest>() {
                                @Override
                                public void onDataLoaded(BaseGRRequest grRequest, String msg) { }
                            });
                    } else {
                        decode = 1;
                        //保存数据
                        DecodingKeeper.setDecoding(1);
                        tvDecode.setText("软解码");
                        OTVPlayer.forceUseSoftware(true);
                        if (AcKeeper.isLogin(getContext()))
                            loader.saveDecoding(AcKeeper.getOpenId(getContext()), "1", new AsyncDataLoadListener<BaseGRRequest>() {
                                @Override
                                public void onDataLoaded(BaseGRRequest grRequest, String msg) { }
                            });
                    }
                }
            }
        });

        //信号源
        rlSignalSource.setOnRigthActionListener(new ClickRelativeLayout.OnRigthActionListener() {
            @Override
            public void OnRigth() {
                if (rlSignalSource.hasFocus()) {
                    //取出数据
                    signalSource = SignalSourceKeeper.getSignalSource();
                    // 1 switches to 0 and any other stored value switches to 1.
                    if (signalSource == 1) {
                        signalSource = 0;
                        //保存数据
                        SignalSourceKeeper.setSignalSource(0);
                        tvSignalSource.setText("信源1");
                        if (AcKeeper.isLogin(getContext()))
                            loader.saveSingalSource(AcKeeper.getOpenId(getContext()), "0", new AsyncDataLoadListener<BaseGRRequest>() {
                                @Override
                                public void onDataLoaded(BaseGRRequest grRequest, String msg) { }
                            });
                    } else {
                        signalSource = 1;
                        //保存数据
                        SignalSourceKeeper.setSignalSource(1);
                        tvSignalSource.setText("信源2");
                        // Choosing source 2 also forces software decoding in the player, without
                        // changing the stored decoder value or its label.
                        OTVPlayer.forceUseSoftware(true);
                        if (AcKeeper.isLogin(getContext()))
                            loader.saveSingalSource(AcKeeper.getOpenId(getContext()), "1", new AsyncDataLoadListener<BaseGRRequest>() {
                                @Override
                                public void onDataLoaded(BaseGRRequest grRequest, String msg) { }
                            });
                    }
                }
            }
        });

        //版本升级
        rlUpdate.setOnCenterActionListener(new ClickRelativeLayout.OnCenterActionListener() {
            @Override
            public void onCenter() {
                // update is true only after checkVersion found a higher remote version code, and
                // that same callback set updateBean.
                if (update) {
                    Intent intent1 = new Intent(getContext(), ForceUpdateActivityNew.class);
                    intent1.putExtra("downloadUrl", updateBean.apkUrl);
                    // Apart from the fixed forceUpgrade of 0, every extra comes from the fetched
                    // updateBean.
                    intent1.putExtra("forceUpgrade", 0);
                    intent1.putExtra("description", updateBean.des);
                    intent1.putExtra("code",updateBean.versionCode);
                    intent1.putExtra("pac",updateBean.packageName);
                    intent1.putExtra("number", updateBean.versionNumber);
                    startActivity(intent1);
                } else {
                    ToastUtils.shortShow("当前已是最新版本");
                }
            }
        });

        //新手引导
        rlGuide.setOnCenterActionListener(new ClickRelativeLayout.OnCenterActionListener() {
            @Override
            public void onCenter() {
                ActivityIntentUtil.getInstance().startGuideActivity(getActivity(), false);
            }
        });

        return view;
    }

    @OnFocusChange({R.id.rlSequence,
            R.id.rlSignalSource,
            R.id.rlDecode,
            R.id.rlUpdate,
            R.id.rlGuide,
    })
    public void onFocusChange(View v) {

        switch (v.getId()) {
            case R.id.rlSequence:
                // Focused rows get color_5029BAFE and unfocused rows get color_0029BAFE; every row
                // below follows the same rule.
                rlSequence.setBackgroundColor(rlSequence.hasFocus() ? getResources().getColor(R.color.color_5029BAFE) : getResources().getColor(R.color.color_0029BAFE));
                break;
            case R.id.rlSignalSource:
                rlSignalSource.setBackgroundColor(rlSignalSource.hasFocus() ? getResources().getColor(R.color.color_5029BAFE) : getResources().getColor(R.color.color_0029BAFE));
                break;
            case R.id.rlDecode:
                rlDecode.setBackgroundColor(rlDecode.hasFocus() ? getResources().getColor(R.color.color_5029BAFE) : getResources().getColor(R.color.color_0029BAFE));
                break;
            case R.id.rlUpdate:
                rlUpdate.setBackgroundColor(rlUpdate.hasFocus() ? getResources().getColor(R.color.color_5029BAFE) : getResources().getColor(R.color.color_0029BAFE));
                break;
            case R.id.rlGuide:
                rlGuide.setBackgroundColor(rlGuide.hasFocus()?getResources().getColor(R.color.color_5029BAFE):getResources().getColor(R.color.color_0029BAFE));
                break;
        }
    }


    /**
     * Left empty; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    private void checkVersion() {
        // Asks for the tv_apkUpdate_manual key, whose value is parsed below as a JSON object
        // describing the latest build.
        loader.getAutonomyUpdateKeyValue("tv_apkUpdate_manual", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean keyValueBean, String msg) {
                // A missing, empty or non-JSON value skips everything, leaving the dot, the
                // version text and the update flag as they were.
                if (keyValueBean != null && keyValueBean.data != null && keyValueBean.data.keyValue != null && !keyValueBean.data.keyValue.isEmpty() && JsonUtils.IsJSONObject(keyValueBean.data.keyValue)) {
                    updateBean = new Gson().fromJson(keyValueBean.data.keyValue, UpdateBeanNew.class);
                    // Compares the remote code with the installed one, for example remote 120
                    // against installed 118 shows the dot and sets update; a null code or a value
                    // that is not higher hides the dot.
                    if (updateBean.versionCode!=null && Integer.parseInt(updateBean.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(getContext())) {
                        imgDot.setVisibility(View.VISIBLE);
                        tvVersion.setText("[ 新版本上线 ]   版本  " + ApkUtil.getAPPVersionName(getContext()));
                        // Turns on the launch path in the update row's center action.
                        update = true;
                    } else {
                        imgDot.setVisibility(View.GONE);
                        tvVersion.setText("版本  " + ApkUtil.getAPPVersionName(getContext()));
                        // Cleared again so a later check that finds no newer version turns the
                        // launch path off.
                        update = false;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
