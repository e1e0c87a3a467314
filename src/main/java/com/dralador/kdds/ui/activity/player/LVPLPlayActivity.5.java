package com.dralador.kdds.ui.activity.player;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.LiveOneAdapter;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoChannelAdapter;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.player.OTVPlayer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Live channel screen that plays through OTVPlayer and handles the player's events and the surface
 * lifecycle. It browses channels in up to three levels: block, group and channel.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, OTVPlayer.OnBufferingUpdateListener,
                                                                  OTVPlayer.OnCompletionListener,
                                                                  OTVPlayer.OnPreparedListener,
                                                                  OTVPlayer.OnInfoListener,
                                                                  OTVPlayer.OnErrorListener,
                                                                  OTVPlayer.OnVideoSizeChangedListener,
                                                                  SurfaceHolder.Callback {
    private LiveOneAdapter liveOneAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private ChannelProgramReviewAdapter mReviewAdapter0;

    /**
     * The id of the channel to select. After a successful match it holds that channel's
     * element_id.
     */
    private String channelId = "";
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    public Map<String, List<LiveBeanNew.ProgramTips>> adChannel;
    public Map<String, List<LiveBeanNew.Program>> schedule;
    private String channelType = "Live";
    private boolean isThree;
    private String videoName = "";
    private String videoId = "";
    private String programId = "1";

    /**
     * Indices into dateList, a block's contents and a group's contents. They are set together when
     * channelId is matched.
     */
    private int oneFocusIndex = 1;
    private int oneIndex = 1;
    private int twoIndex = 0;
    private int threeIndex = 0;
    /**
     * Running counter behind programIndex. It is not reset inside gethome.
     */
    private int recordProgram = 0;

    private List<LiveBeanNew.Contents> favoritesLists = new ArrayList<>();
    /**
     * Every channel except the favourites, flattened in numbering order.
     */
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    /**
     * 1-based number of the selected channel.
     */
    private int programIndex = 1;
    private int programShortIndex = 1;
    private boolean isLiveOneRight = true;
    private boolean getListFinished = false;
    private String channel_title = "";
    private DataLoader loader;

    @BindView(com.dralador.kdds.R.id.recyclerTwo) VerticalGridView recyclerTwo;
    @BindView(com.dralador.kdds.R.id.recyclerThree) VerticalGridView recyclerThree;

    /**
     * Fetches the "live" block list for the current open id and rebuilds all channel state from
     * it. Blocks are dateList entries. Types 2 and 4 hold groups that contain channels, and other
     * types hold channels directly. Nothing changes when the result, its data or the list is
     * empty.
     */
    private void gethome() {
        loader.blocksVodsTvNew("live", AcKeeper.getOpenId(getApplicationContext()), new AsyncDataLoadListener<LiveBeanNew>() {
            @Override public void onDataLoaded(LiveBeanNew result, String attachment) {
                if (result != null && result.data != null) {
                    dateList = result.data;
                    if (dateList.size() == 0) {
                        return;
                    }
                    (dateList.get(0)).caterender_type = 1;
                    favoritesLists = (dateList.get(0)).contents;
                    schedule = result.schedule;
                    adChannel = result.adChannel;
                    // Starts at 1, so the favourites block is neither numbered nor added to
                    // phychannelList. Its entries get their numbers later, by matching element_id
                    // against this flat list.
                    for (int i = 1; i < dateList.size(); i++) {
                        if (dateList.get(i).contents != null && dateList.get(i).contents.size() > 0) {
                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                if (dateList.get(i).caterender_type == 2 || dateList.get(i).caterender_type == 4) {
                                    if (dateList.get(i).contents.get(j).contents != null
                                            && dateList.get(i).contents.get(j).contents.size() > 0) {
                                        for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                                            // Numbering is 1-based and runs across blocks, groups
                                            // and channels in order. It continues from the current
                                            // recordProgram value, which is 0 on the first load.
                                            // For example, a flat block of 3 channels followed by
                                            // a type 2 block with groups of 2 and 4 channels gives
                                            // 1-3, then 4-5 and 6-9.
                                            recordProgram = recordProgram + 1;
                                            dateList.get(i).contents.get(j).contents.get(k).oneIndex = i;
                                            dateList.get(i).contents.get(j).contents.get(k).programIndex = recordProgram;
                                            dateList.get(i).contents.get(j).contents.get(k).twoIndex = j;
                                            dateList.get(i).contents.get(j).contents.get(k).threeIndex = k;
                                            // Channels inside groups are marked type 2, and
                                            // channels listed directly in a block are marked type
                                            // 1.
                                            dateList.get(i).contents.get(j).contents.get(k).caterender_type = 2;
                                            // Only the first schedule entry for a channel's
                                            // element_id is used as its program name. Channels
                                            // with no schedule entry keep their current
                                            // program_name.
                                            if (schedule != null
                                                    && schedule.size() > 0
                                                    && dateList.get(i).contents.get(j).contents != null
                                                    && dateList.get(i).contents.get(j).contents.size() > 0
                                                    && dateList.get(i).contents.get(j).contents.get(k).element_id != null
                                                    && schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id) != null
                                                    && schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id)
                                                               .size() > 0
                                                    && schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id)
                                                               .get(0) != null) {
                                                dateList.get(i).contents.get(j).contents.get(k).program_name = schedule.get(
                                                        dateList.get(i).contents.get(j).contents.get(k).element_id).get(0).program_name;
                                            }
                                            // programTipsList becomes null for a channel that has
                                            // no entry in adChannel.
                                            if (adChannel != null && adChannel.size() > 0) {
                                                dateList.get(i)
                                                        .contents.
                                                        get(j)
                                                        .contents.get(k).programTipsList = adChannel.get(
                                                        dateList.get(i).contents.get(j).contents.get(k).element_id);
                                            }
                                            // phychannelList is filled in the same order as
                                            // recordProgram grows. On a first load the entry at
                                            // position n - 1 therefore has programIndex n, which
                                            // the lookup below relies on.
                                            phychannelList.add(dateList.get(i).contents.get(j).contents.get(k));
                                        }
                                    }
                                } else {
                                    recordProgram = recordProgram + 1;
                                    dateList.get(i).contents.get(j).programIndex = recordProgram;
                                    dateList.get(i).contents.get(j).oneIndex = i;
                                    dateList.get(i).contents.get(j).twoIndex = j;
                                    dateList.get(i).contents.get(j).caterender_type = 1;
                                    if (adChannel != null && adChannel.size() > 0) {
                                        dateList.get(i)
                                                .contents.
                                                get(j).programTipsList = adChannel.get(
                                                dateList.get(i).contents.get(j).element_id);
                                    }
                                    if (schedule != null
                                            && schedule.size() > 0
                                            && dateList.get(i).contents != null
                                            && dateList.get(i).contents.size() > 0
                                            && dateList.get(i).contents.get(j).element_id != null
                                            && schedule.get(dateList.get(i).contents.get(j).element_id) != null
                                            && schedule.get(dateList.get(i).contents.get(j).element_id).size() > 0
                                            && schedule.get(dateList.get(i).contents.get(j).element_id).get(0) != null) {
                                        dateList.get(i).contents.get(j).program_name = schedule.get(
                                                dateList.get(i).contents.get(j).element_id).get(0).program_name;
                                    }

                                    phychannelList.add(dateList.get(i).contents.get(j));
                                }
                            }
                        }
                    }
                    boolean isChild = false;

                    // Looks for channelId from block 0 onward, so a channel that is also in the
                    // favourites block is selected there first. Only the first match sets the
                    // indices, check flags and the video id, name and type.
                    for (int i = 0; i < dateList.size(); i++) {
                        if (dateList.get(i).contents != null && dateList.get(i).contents.size() > 0) {
                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                // This test is not the same as the one in the numbering pass. Here
                                // every type other than 1 and 3 is searched one level deeper.
                                if (dateList.get(i).caterender_type != 1 && dateList.get(i).caterender_type != 3) {
                                    if (dateList.get(i).contents.size() > 0
                                            && dateList.get(i).contents.get(j).contents != null
                                            && dateList.get(i).contents.get(j).contents.size() > 0) {
                                        for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                                            if (channelId.equals(dateList.get(i).contents.get(j).contents.get(k).element_id)) {
                                                isThree = true;
                                                oneIndex = i;
                                                oneFocusIndex = oneIndex;
                                                dateList.get(i).isCheck = true;
                                                dateList.get(i).isFocuseCheck = true;
                                                twoIndex = j;
                                                dateList.get(oneIndex).contents.get(j).isCheck = true;
                                                dateList.get(oneIndex).contents.get(j).focusCheck = true;
                                                threeIndex = k;
                                                dateList.get(oneIndex).contents.get(j).contents.get(k).isCheck = true;
                                                dateList.get(oneIndex).contents.get(j).contents.get(k).focusCheck = true;
                                                channelId =
                                                        dateList.get(oneIndex)
                                                                .contents.
                                                                get(twoIndex)
                                                                .contents
                                                                .
                                                                        get(
                                                                        threeIndex).element_id;
                                                videoId =
                                                        dateList.get(oneIndex)
                                                                .contents.
                                                                get(twoIndex)
                                                                .contents
                                                                .
                                                                        get(
                                                                        threeIndex).element_id;
                                                videoName =
                                                        dateList.get(oneIndex)
                                                                .contents
                                                                .
                                                                        get(
                                                                        twoIndex)
                                                                .contents.
                                                                get(threeIndex)
                                                                .element_name;
                                                programId =
                                                        dateList.get(oneIndex)
                                                                .contents.
                                                                get(twoIndex)
                                                                .contents.get(
                                                                threeIndex).element_id;
                                                channelType =
                                                        dateList.get(oneIndex)
                                                                .contents.get(
                                                                twoIndex)
                                                                .contents.
                                                                get(threeIndex)
                                                                .element_type;
                                                isChild = true;
                                                break;
                                            }
                                            // once a match was found, later groups are only checked at their first entry
                                            if (isChild) break;
                                        }
                                    }
                                } else {
                                    if (channelId.equals(dateList.get(i).contents.get(j).element_id)) {
                                        isThree = false;
                                        oneIndex = i;
                                        oneFocusIndex = oneIndex;
                                        dateList.get(i).isCheck = true;
                                        dateList.get(i).isFocuseCheck = true;
                                        twoIndex = j;
                                        dateList.get(oneIndex).isCheck = true;
                                        dateList.get(oneIndex).isFocuseCheck = true;
                                        dateList.get(oneIndex).contents.get(j).isCheck = true;
                                        dateList.get(oneIndex).contents.get(j).focusCheck = true;
                                        channelId =
                                                dateList.get(oneIndex).contents.
                                                        get(twoIndex).element_id;
                                        videoId =
                                                dateList.get(oneIndex).contents.
                                                        get(twoIndex).element_id;
                                        videoName =
                                                dateList.get(oneIndex).contents.
                                                        get(twoIndex)
                                                        .element_name;
                                        programId =
                                                dateList.get(oneIndex).contents
                                                        .
                                                                get(twoIndex)
                                                        .element_id;
                                        channelType =
                                                dateList.get(oneIndex).contents.
                                                        get(twoIndex)
                                                        .element_type;
                                        isChild = true;
                                        break;
                                    }
                                    if (isChild) break;
                                }
                            }
                        }
                        if (isChild) break;
                    }
                    // programIndex is the 1-based position of channelId in phychannelList. If the
                    // id is not there, programIndex and channel_title keep their earlier values.
                    if (isChild) {
                        for (int i = 0; i < phychannelList.size(); i++) {
                            if (channelId.equals(phychannelList.get(i).element_id)) {
                                programIndex = i + 1;
                                channel_title = phychannelList.get(programIndex - 1).element_name;
                                break;
                            }
                        }
                    } else {
                        // With no match, oneIndex and twoIndex keep their field values (1 and 0 at
                        // first). The lists below then show block 1 and its first entry, which
                        // needs at least two blocks.
                        programIndex = 1;
                    }
                    // Only applies when block 0 carries the favourites title. Each favourite
                    // copies the number of the channel with the same element_id, so it opens as
                    // the same channel. A favourite with no match keeps its current programIndex.
                    if (dateList.get(0).block_name != null && (dateList.get(0).block_name).equals("我的收藏") && favoritesLists.size() > 0) {
                        for (int i = 0; i < favoritesLists.size(); i++) {
                            for (int j = 0; j < phychannelList.size(); j++) {
                                if (phychannelList.get(j).element_id != null && phychannelList.get(j).element_id.equals(favoritesLists.get(i).element_id)) {
                                    favoritesLists.get(i).programIndex = phychannelList.get(j).programIndex;
                                    break;
                                }
                            }
                        }
                    }
                    // The short index starts out equal to the resolved channel number.
                    programShortIndex = programIndex;
                    liveOneAdapter.setData(dateList);
                    liveOneAdapter.notifyDataSetChanged();
                    // The second list is left as it was when the selected block has no entries.
                    if (dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                        liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                        liveTwoAdapter.notifyDataSetChanged();
                    }
                    // isThree and isLiveOneRight are set again from the block type, not from where
                    // the match was found. The third list needs the group at twoIndex to exist in
                    // this block.
                    if (dateList.get(oneIndex).caterender_type == 2 || dateList.get(oneIndex).caterender_type == 4) {
                        isThree = true;
                        isLiveOneRight = false;
                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                        liveTwoChannelAdapter.notifyDataSetChanged();
                        liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                        liveThreeAdapter.notifyDataSetChanged();
                        // Only scrolls to a found channel. Without a match the list keeps its
                        // position.
                        if (isChild) {
                            recyclerThree.scrollToPosition(threeIndex);
                        }
                    } else {
                        isThree = false;
                        isLiveOneRight = true;
                        if (isChild) {
                            recyclerTwo.scrollToPosition(twoIndex);
                        }
                    }
                    // The review list shows the list the selected entry sits in: the channels of
                    // the chosen group in nested blocks, or the block's own entries otherwise.
                    mReviewAdapter0.setData(
                            isThree ? dateList.get(oneIndex).contents.get(twoIndex).contents : dateList.get(oneIndex).contents);
                    mReviewAdapter0.notifyDataSetChanged();
                    // Set only after a complete load. A null result or an empty block list leaves
                    // it false.
                    getListFinished = true;
                }
            }
        });
    }

}
