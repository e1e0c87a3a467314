package com.dralador.kdds.ui.activity.player;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.TrackerLoader;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.kdds.util.TrackFirstKeeper;
import com.dralador.player.OTVPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,OTVPlayer.OnInfoListener,OTVPlayer.OnPreparedListener,OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.tvNumber)
    TextView tvNumber;
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    private int programIndex = 1;
    private int programShortIndex = 1;
    private Boolean is_fullScreen = false;
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();

    private String shortSource = "push-button";
    private String jumpNumber = "";

    // Number-key channel jump: collects typed digits, shows them and restarts the delayed switch.
    private void jumpProgram(int code) {

        // The user action is reported only the first time a number key is used.
        if (!TrackFirstKeeper.getNumberChangeChannelChannel()) {
            TrackerLoader.userAction("数字换台");
            TrackFirstKeeper.setNumberChangeChannelChannel(true);
        }

        // Holds only the latest digit, not the whole typed number.
        this.programIndex = code;
        tvNumber.setVisibility(View.VISIBLE);
        // Digits accumulate: typing 1 then 2 shows and looks up "12".
        jumpNumber = jumpNumber + code;
        tvNumber.setText(jumpNumber);

        // Clearing disposes the pending switch, so only the latest typed number is acted on.
        jumpDisposable.clear();
        jumpDisposable = new CompositeDisposable();
        jumpDisposable.add(getJumpDisposable(jumpNumber));

    }

    // After the delay, switches to the channel with the typed id or shows an error toast.
    private Disposable getJumpDisposable(final String channelId) {
        // The first tick comes 2 seconds after the last digit, because each new digit cancels the
        // previous timer.
        return Observable.interval(2, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Reset first so the next key press starts a new number.
                        jumpNumber = "";
                        tvNumber.setText(jumpNumber);
                        disposeComposite(jumpDisposable);

                        // This call also sets programShortIndex, which the next line reads.
                        if (channelIdInProgram(channelId)) {
                            is_fullScreen = true;
                            tvNumber.setVisibility(View.GONE);
                            setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2||phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                        } else {
                            ToastUtils.shortShow("无此频道编号，请重新输入");
                            tvNumber.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private boolean channelIdInProgram(String elementId) {
        for (int i = 0; i < phychannelList.size(); i++) {
            // Ids are compared as strings, so a typed "07" does not match "7". Entries with a null
            // id are skipped.
            if (phychannelList.get(i).element_id != null && elementId != null && phychannelList.get(i).element_id.equals(elementId)) {
                // Stored 1-based and read back with "- 1", so a match at i = 0 gives 1 and list
                // item 0.
                this.programShortIndex = i+1;
                return true;
            }
        }
        return false;
    }

}
