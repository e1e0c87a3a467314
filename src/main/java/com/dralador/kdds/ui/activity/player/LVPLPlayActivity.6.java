package com.dralador.kdds.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.GetFavoritesBean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.player.OTVPlayer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    public Map<String, List<LiveBeanNew.ProgramTips>> adChannel;
    public Map<String, List<LiveBeanNew.Program>> schedule;

    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;

    private DataLoader loader;
    private Context mContext;
    private int oneIndex = 1;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    private LiveTwoAdapter liveTwoAdapter;
    private String channelId = "";
    private int programIndex = 1;
    private List<LiveBeanNew.Contents> favoritesLists = new ArrayList<>();
    private boolean isPlayFavorite = false;         //播放直播前是否是播放的是收藏列表

    private void getFavorites() {
        loader.getFavorites(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<GetFavoritesBean>() {
            @Override
            public void onDataLoaded(GetFavoritesBean bean, String errorMsg) {
                // The result is used only while the first tab (oneIndex 0) is selected and the
                // first block is the favorites block; otherwise the response is dropped and the
                // views stay as they are.
                if (oneIndex == 0 && dateList.size() > 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏") ) {
                    if (dateList.size() > 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏") && bean != null && bean.data != null && bean.data.size() > 0) {
                        // Only the first favorite whose element_id matches the playing channelId
                        // is marked checked.
                        if (isPlayFavorite) {
                            //判断是否播放收藏列表的节目，如果播放的收藏列表的节目，选中播放的频道
                            for (int i = 0; i < bean.data.size() ; i++) {
                                if (bean.data.get(i).element_id.equals(channelId)) {
                                    bean.data.get(i).isCheck = true;
                                    break;
                                }
                            }
                        }

                        // Positions are 1-based, e.g. the third favorite gets programIndex 3.
                        for (int i = 0; i < bean.data.size(); i++) {
                            bean.data.get(i).programIndex = i + 1;
                        }

                        favoritesLists = bean.data;

                        recyclerTwo.setVisibility(View.VISIBLE);
                        llGoReview.setVisibility(View.VISIBLE);
                        llFavorites.setVisibility(View.GONE);

                        // The block and favoritesLists now hold the same list, so the tips and
                        // names filled in below also reach the adapter.
                        dateList.get(0).contents = favoritesLists;
                        for (int i = 0; i < bean.data.size(); i++) {
                            // A channel with no ad entry gets a null programTipsList.
                            if (adChannel != null && adChannel.size() > 0)
                                dateList.get(0).contents.get(i).programTipsList = adChannel.get(dateList.get(0).contents.get(i).element_id);
                            // The name shown is the first schedule entry for the channel; without
                            // one, program_name is left unchanged.
                            if (schedule != null && schedule.size() > 0 && dateList.get(0).contents != null && dateList.get(0).contents.size() > 0 && dateList.get(0).contents.get(i).element_id != null && schedule.get(dateList.get(0).contents.get(i).element_id) != null && schedule.get(dateList.get(0).contents.get(i).element_id).size() > 0 && schedule.get(dateList.get(0).contents.get(i).element_id).get(0) != null)
                                dateList.get(0).contents.get(i).program_name = schedule.get(dateList.get(0).contents.get(i).element_id).get(0).program_name;
                        }
                        liveTwoAdapter.setData(favoritesLists);
                        liveTwoAdapter.notifyDataSetChanged();
                    } else {
                        // A null response or an empty favorites list shows the empty-favorites
                        // view instead of the grid.
                        recyclerTwo.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.GONE);
                        llFavorites.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }


}
