package com.dralador.kdds.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.FavoritesByTypebean;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoChannelAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.player.OTVPlayer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {
    private Context mContext;
    private DataLoader loader;

    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    private int oneIndex = 1;
    private int twoIndex = 0;
    private int threeIndex = 0;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    public Map<String, List<LiveBeanNew.ProgramTips>> adChannel;//广告数据
    public Map<String, List<LiveBeanNew.Program>> schedule;//短频道数据
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private int programIndex = 1;
    private int addProgramShortIndex=0;
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    private List<LiveBeanNew.Contents> addLists = new ArrayList<>();
    private boolean isChangeAddProgram=false;
    private int addProgramIndex=0;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.tv_add_programtext)
    TextView tvAddProgramtext;
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    /**
     * Reloads the user's favorites of type "Classify" and rebuilds the last top-level block from
     * them, keeping the channel checked before and the running programIndex numbering.
     */
    private void getProgramByShare() {
        loader.getFavoritesByType(AcKeeper.getOpenId(mContext), "Classify", new AsyncDataLoadListener<FavoritesByTypebean>() {

            @Override
            public void onDataLoaded(FavoritesByTypebean bean, String msgError) {
                // The response is only applied while the last top-level block is the selected one.
                if (oneIndex == dateList.size() - 1) {//共享频道
                    // It is also only applied when that block carries the name tested here.
                    // Otherwise the loaded data is dropped.
                    if (dateList.get(dateList.size() - 1).block_name != null && dateList.get(dateList.size() - 1).block_name.equals("自建频道")) {
                        // The old contents are kept before the block is replaced, because their
                        // isCheck flags are needed to mark the fresh data.
                        addLists = dateList.get(dateList.size() - 1).contents;
                        isChangeAddProgram =false;
                        // An empty or failed result falls through to the empty hint below. Any
                        // result used here has at least one group, which the get(0) calls further
                        // down rely on.
                        if (bean != null && bean.data != null && bean.data.contents != null && bean
                                .data.contents.size() > 0 && dateList.get(dateList.size() - 1).block_name != null &&
                                dateList.get(dateList.size() - 1).block_name.equals("自建频道")) {
                            addProgramShortIndex=0;
                            if (addLists!=null&&addLists.size()>0){
                                // Counts every channel of the old block in addProgramShortIndex,
                                // matched or not, so the trim below removes all of them.
                                for (int i=0;i<addLists.size();i++){
                                    if (addLists.get(i).contents!=null&&addLists.get(i).contents.size()>0){
                                        for (int addii=0;addii<addLists.get(i).contents.size();addii++){
                                            for (int j=0;j<bean.data.contents.size();j++) {
                                                if (bean.data.contents.get(j).contents != null && bean.data.contents.get(j).contents.size() > 0) {
                                                    for (int k = 0; k < bean.data.contents.get(j).contents
                                                            .size(); k++) {
                                                        // A channel chosen earlier is matched on both its
                                                        // group element_id and its own element_id. Its check
                                                        // state is copied onto the fresh data so the choice
                                                        // survives the reload.
                                                        if (addLists.get(i).contents.get(addii).isCheck&&addLists.get(i)
                                                                .element_id.equals(bean
                                                                .data
                                                                .contents.get(j).element_id)&&addLists.get(i).contents.get(addii).element_id.equals(bean
                                                                .data
                                                                .contents.get(j).contents.get(k).element_id)) {
                                                            bean.data.contents.get(j).isCheck = true;
                                                            bean.data.contents.get(j).contents.get(k).isCheck=true;
                                                            isChangeAddProgram = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Once one match is found, the scan over the fresh
                                                // groups stops, both here and for every later old
                                                // channel.
                                                if (isChangeAddProgram) {
                                                    break;
                                                }
                                            }
                                            addProgramShortIndex++;
                                        }
                                    }
                                }
                            }
                            if (addProgramShortIndex!=0) {
                                // The tail of phychannelList is taken to hold exactly the old
                                // block's channels, one per counted entry, so they are cut off
                                // before the fresh ones are appended. For example, 20 entries with
                                // 5 old ones keeps the first 15.
                                phychannelList = phychannelList.subList(0, phychannelList.size() - addProgramShortIndex);
                                // Numbering then resumes from the programIndex of the last kept
                                // channel, so the new channels continue the same running count.
                                addProgramShortIndex= phychannelList.get(phychannelList.size() - 1).programIndex;
                                addProgramIndex= addProgramShortIndex;
                            }
                            // The fresh block takes the place of the old last block, so dateList
                            // keeps its size and oneIndex still points at it.
                            dateList.remove(dateList.size() - 1);
                            dateList.add(bean.data);
                            if (oneIndex == dateList.size() - 1) {
                                dateList.get(dateList.size() - 1).isFocuseCheck = true;
                            }
                            if (dateList.get(dateList.size() - 1) != null && dateList.get(dateList.size() - 1).contents != null && dateList.get
                                    (dateList.size() - 1).contents.size() > 0) {
                                for (int i = 0; i < dateList.get(dateList.size() - 1).contents.size(); i++) {
                                    if (dateList.get(dateList.size() - 1).contents.get(i).contents != null && dateList.get(dateList.size() - 1).contents.get
                                            (i).contents.size() > 0) {
                                        for (int j = 0; j < dateList.get(dateList.size() - 1).contents.get(i).contents.size(); j++) {
                                            // Each channel records its block, group and item
                                            // position so a selection can be traced back through
                                            // the three lists.
                                            dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).oneIndex = dateList.size() - 1;
                                            dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).twoIndex = i;
                                            dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).threeIndex = j;
                                            addProgramShortIndex++;
                                            // programIndex keeps counting across blocks. If the
                                            // last kept channel had 15, the first channel here
                                            // gets 16, the next 17, and so on.
                                            dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).programIndex = addProgramShortIndex;
                                            //有广告数据时，按频道id赋值
                                            if(adChannel!=null&&adChannel.size()>0) {
                                                // Channels without an entry in adChannel get null
                                                // tips.
                                                dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).programTipsList = adChannel.get
                                                        (dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).element_id);
                                            }
                                            //如果短频道存在，找到短频道赋值，否则不进行赋值
                                            if (schedule != null && schedule.size() > 0 && dateList.get(dateList.size() - 1).contents.get(i).contents !=
                                                    null && dateList.get(dateList.size() - 1).contents.get(i).contents.size() >
                                                    0 && dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).element_id != null && schedule
                                                    .get(dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).element_id) != null &&
                                                    schedule
                                                            .get(dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).element_id)
                                                            .size() > 0
                                                    && schedule
                                                    .get(dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).element_id).get
                                                            (0) != null) {
                                                // Only the first scheduled program's name is shown,
                                                // and only when one exists.
                                                dateList.get(dateList.size() - 1).contents.get(i).contents.get(j).program_name =
                                                        schedule
                                                                .get
                                                                        (dateList
                                                                                .get(dateList.size() - 1).contents.get(i)
                                                                                .contents.get(j).element_id).get(0)
                                                                .program_name;
                                            }
                                            // These channels are appended at the tail again, so a
                                            // later reload can trim them by count in the same way.
                                            phychannelList.add(dateList.get(dateList.size() - 1).contents.get(i).contents.get(j));
                                            if (isChangeAddProgram&& dateList.get(dateList.size() - 1).contents.get
                                                    (i).contents.get(j).isCheck){
                                                dateList.get(dateList.size() - 1).isCheck =true;
                                                // If several fresh channels are checked, the last
                                                // one visited sets programIndex.
                                                programIndex=addProgramShortIndex;
                                            }
                                        }
                                    }
                                }
                            }
                            recyclerTwo.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.VISIBLE);
                            llFavorites.setVisibility(View.GONE);
                            rlAddNoprogram.setVisibility(View.GONE);
                            LinearLayout.LayoutParams twolp = (LinearLayout.LayoutParams)
                                    recyclerTwo.getLayoutParams();
                            // When a channel chosen earlier was found, the fresh block is shown in
                            // the narrow layout without the program column.
                            if (isChangeAddProgram){
                                liveTwoAdapter.setData(dateList.get(dateList.size() - 1).contents);
                                liveTwoChannelAdapter.setData(dateList.get(dateList.size() - 1).contents);
                                liveThreeAdapter.setData(dateList.get(dateList.size() - 1).contents.get(0).contents);
                            twolp.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                liveTwoAdapter.setHasProgram(false);
                            }else {
                                // Render types 2 and 4 use the narrow layout without programs.
                                // Every other type gets the wider layout with the program column.
                                if (dateList.get(oneIndex == dateList.size() - 1 ? oneIndex : findOneIndex(programIndex)).caterender_type == 2) {
                                    liveTwoAdapter.setHasProgram(false);
                                    twolp.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                } else if (dateList.get(oneIndex == dateList.size() - 1 ? oneIndex : findOneIndex(programIndex)).caterender_type == 4) {
                                    liveTwoAdapter.setHasProgram(false);
                                    twolp.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                } else {
                                    liveTwoAdapter.setHasProgram(true);
                                    twolp.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                }
                                liveTwoAdapter.setData(dateList.get(oneIndex == dateList.size() - 1 ? oneIndex : findOneIndex(programIndex)).contents);
                                liveTwoChannelAdapter.setData(dateList.get(oneIndex == dateList.size() - 1 ? oneIndex : findOneIndex(programIndex)).contents);
                                liveThreeAdapter.setData(dateList.get(oneIndex == dateList.size() - 1 ? oneIndex : findOneIndex(programIndex)).contents.get(0).contents);
                            }
                            twolp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            // Width and height changes only take effect once the params are set
                            // back on the view.
                            recyclerTwo.setLayoutParams(twolp);
                            liveTwoAdapter.notifyDataSetChanged();
                            liveTwoChannelAdapter.notifyDataSetChanged();
                            liveThreeAdapter.notifyDataSetChanged();
                        } else {
                            // With no favorites, the list is hidden and the hint with the icon
                            // takes its place.
                            recyclerTwo.setVisibility(View.GONE);
                            //添加频道没有节目
                            ImageSpan src = new ImageSpan(getApplicationContext(), R.drawable.pd_addbtm);
                            SpannableString ss = new SpannableString("进入左侧侧添加页面即可添加哦～");
                            // The span covers only the character at index 4 (end exclusive), which
                            // is drawn as the add icon.
                            ss.setSpan(src, 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvAddProgramtext.setText(ss);
                            rlAddNoprogram.setVisibility(View.VISIBLE);
                            llGoReview.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
