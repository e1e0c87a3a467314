package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.live.ReviewBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.ui.adapter.ChannelProgramReviewAdapter;
import com.dralador.kdds.ui.adapter.DateReviewAdapterNew;
import com.dralador.kdds.ui.adapter.LiveThreeAdapter;
import com.dralador.kdds.ui.adapter.LiveTwoAdapter;
import com.dralador.kdds.ui.adapter.ProgramReviewAdapterNew;
import com.dralador.kdds.util.ToastUtils;
import com.dralador.player.OTVPlayer;
import io.reactivex.disposables.CompositeDisposable;
import java.util.List;
import java.util.Map;

public class LVPLPlayActivity extends AppCompatActivity  implements Handler.Callback , SurfaceHolder.Callback
        ,OTVPlayer.OnBufferingUpdateListener
        ,OTVPlayer.OnCompletionListener
        ,OTVPlayer.OnErrorListener
        ,OTVPlayer.OnInfoListener
        ,OTVPlayer.OnPreparedListener
        ,OTVPlayer.OnVideoSizeChangedListener {
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;



    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.rlNoReview)
    RelativeLayout rlNoReview;

    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;



    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;


    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;

    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;



    private CompositeDisposable orderDisposable=new CompositeDisposable();
    private CompositeDisposable buyProductExpireDisposable;
    private CompositeDisposable loginExpireDisposable;
    private TimeCount timeCount;
    private Context mContext;



    private ChannelProgramReviewAdapter mReviewAdapter0;
    private DateReviewAdapterNew mReviewAdapter;
    private ProgramReviewAdapterNew mReviewAdapter2;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;


    private int oneIndex=1;
    private int twoIndex=0;

    private int twoFocusIndex=0;////////////选择获取回看用
    private int threeFocusIndex=0;

    private int oneFocusIndex=1;


    private LiveTwoAdapter liveTwoAdapter;
    private LiveThreeAdapter liveThreeAdapter;


    private DataLoader loader;
    private int reviewIndex =0;



    private boolean isThree;
    private int reviewTrueIndex=0;



    /**
     * Picks the program whose replays are fetched. Categories with caterender_type 1 or 3 hold
     * programs directly under the top-level entry. Any other type nests them one level deeper,
     * indexed by twoIndex while the review panel is shown and by twoFocusIndex while it is hidden.
     */
    private void getThreeReview() {
        String programid="";
        String typeId="";
        if(llRvReview.getVisibility()==View.VISIBLE){
            if((dateList.get(oneIndex).caterender_type!=1)&&dateList.get(oneIndex).caterender_type!=3){
                int focPos = mReviewAdapter0.getFocPos();
                programid=dateList.get(oneIndex).contents.get(twoIndex).contents.get(focPos).element_id;
                typeId=dateList.get(oneIndex).contents.get(twoIndex).contents.get(focPos).element_type;
            }else{
                int focPos = mReviewAdapter0.getFocPos();
                programid=dateList.get(oneIndex).contents.get(focPos).element_id;
                typeId=dateList.get(oneIndex).contents.get(focPos).element_type;
            }
        }else{
            if((dateList.get(oneIndex).caterender_type==1)||dateList.get(oneIndex).caterender_type==3){
                int focPos = liveTwoAdapter.getFocPos();
                // With the panel hidden, -1 means no item has focus, so no request is made.
                if(focPos==-1){
                    return;
                }
                programid=dateList.get(oneIndex).contents.get(focPos).element_id;
                typeId=dateList.get(oneIndex).contents.get(focPos).element_type;
            }else{
                int focPos = liveThreeAdapter.getFocPos();
                if(focPos==-1){
                    return;
                }
                programid=dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(focPos).element_id;
                typeId=dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(focPos).element_type;
            }
        }
       loader.getReview(programid, new AsyncDataLoadListener<ReviewBean>() {
           @Override
           public void onDataLoaded(ReviewBean reviewBean, String message) {
               // A response that arrives while isStopGetReview is set is dropped and the flag is
               // cleared, so only that one pending result is discarded and the next one is
               // handled.
               if(isStopGetReview){
                   isStopGetReview=false;
                   return;
               }
               if(reviewBean.data!=null){
                   isThree=true;
                   oneFocusIndex=oneIndex;

                   // Clears every focusCheck flag, then sets the one at threeFocusIndex, so
                   // exactly one channel entry is marked.
                   for(int i=0;i<dateList.get(oneIndex).contents.get(twoFocusIndex).contents.size();i++){
                       dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(i).focusCheck=false;
                   }
                   dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).focusCheck=true;
                   mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoFocusIndex).contents);
                   mReviewAdapter0.notifyDataSetChanged();
                   reviewRecyclerChannel.scrollToPosition(threeFocusIndex);

                   reviewRecyclerDate.clearFocus();
                   reviewRecyclerProgram.clearFocus();
                   reviewMap = reviewBean.data;
                   // The date, program and true indices all go back to 0. This keeps them from
                   // pointing past the end of a shorter list from this response.
                   reviewDateBeanList.clear();
                   reviewIndex=0;
                   reviewProgramIndex=0;
                   reviewTrueIndex=0;
                   // Date entries follow the key iteration order of the returned map. The first of
                   // them becomes the focused date.
                   for (String s :reviewMap.keySet()) {
                       reviewDateBeanList.add(new ReviewDateBean(s));
                   }

                   for(int i=0;i<reviewDateBeanList.size();i++){
                       reviewDateBeanList.get(i).isCheck=false;
                       reviewDateBeanList.get(i).isFocuseCheck=false;
                   }
                   if(reviewDateBeanList.size()>0){
                       reviewIndex=0;
                       reviewDateBeanList.get(0).isFocuseCheck=true;
                       mReviewAdapter.setFoucus(0);
                       mReviewAdapter.setData(reviewDateBeanList);
                       mReviewAdapter.notifyDataSetChanged();
                   }


                   // The empty-state view stays visible unless the first date has a non-empty list
                   // whose first element is not null.
                   if(reviewDateBeanList.size()>0){
                       //设置显示内容
                       rlNoReview.setVisibility((reviewMap.get(reviewDateBeanList.get(0).name)!=null&&reviewMap.get(reviewDateBeanList.get(0)
                               .name).size()>0&&reviewMap.get(reviewDateBeanList.get(0).name).get(0)!=null)?View.GONE:View.VISIBLE);
                       reviewProgramList = reviewMap.get(reviewDateBeanList.get(0).name);
                       reviewProgramIndex=0;


                       mReviewAdapter2.setData(reviewProgramList);
                       reviewRecyclerProgram.scrollToPosition(0);
                       mReviewAdapter2.notifyDataSetChanged();
                   }

                   // This reads the visibility before it is switched on below. Focus therefore
                   // moves to the program list only on the response that opens the panel.
                   if(llRvReview.getVisibility()==View.GONE){
                       reviewRecyclerProgram.requestFocus();
                   }


                   llGoLive.setVisibility(View.VISIBLE);
                   llGoReview.setVisibility(View.VISIBLE);
                   llTwoGoReview.setVisibility(View.VISIBLE);
                   // Runs only when the panel goes from hidden to visible. It closes the login and
                   // purchase overlays, stops the countdown and order subscriptions, and empties
                   // both exchange fields. It also removes queued handler messages 3000 to 3004 so
                   // none of them fire against the closed overlays.
                   if(llRvReview.getVisibility()!=View.VISIBLE){
                       oneFocusIndex=oneIndex;
                       llRvReview.setVisibility(View.VISIBLE);
                       rlLoginHalfLive.setVisibility(View.GONE);
                       rlLoginHalfReview.setVisibility(View.GONE);
                       rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                       if(timeCount!=null)timeCount.cancel();
                       disposeComposite1(orderDisposable);
                       disposeComposite1(buyProductExpireDisposable);

                       etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                       etExchangeHalfLive.setVisibility(View.VISIBLE);
                       etExchangeHalfLive.getText().clear();
                       tvExchangeHalfLive.setVisibility(View.GONE);

                       rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                       etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                       etExchangeHalfReview.setVisibility(View.VISIBLE);
                       etExchangeHalfReview.getText().clear();
                       tvExchangeHalfReview.setVisibility(View.GONE);
                       if(messageHandler!=null){
                           messageHandler.removeMessages(3000);
                           messageHandler.removeMessages(3001);
                           messageHandler.removeMessages(3002);
                           messageHandler.removeMessages(3003);
                           messageHandler.removeMessages(3004);
                       }
                       disposeComposite1(loginExpireDisposable);
                       moveReview(500);
                   }
               }else{
                   // With null data, the program list is emptied and the stored map cleared, so
                   // neither keeps entries from an earlier response.
                   ToastUtils.shortShow("当前无回看");
                   rlNoReview.setVisibility(View.VISIBLE);
                   mReviewAdapter2.setData(null);
                   mReviewAdapter2.notifyDataSetChanged();
                   if(reviewMap!=null&&reviewMap.size()>0)reviewMap.clear();
               }
           }
       });
    }



    /**
     * Toggles all seven side-navigation entries together, so they always share one focusable
     * state.
     */
    private void resetIconFocusable(boolean b) {
        btnLive.setFocusable(b);
        btnSetting.setFocusable(b);
        btnUser.setFocusable(b);
        mAddProgramLinearLayout.setFocusable(b);
        mActivityLinearLayout.setFocusable(b);
        btnContact.setFocusable(b);
        llVip.setFocusable(b);

    }

    /**
     * type 1 to 5 selects which icon shows its focused image. Any other value, such as 0, shows
     * all five in their normal state. btnContact and the activity entry have no icon here.
     */
    private void resetIconIcon(int type) {
        ivIconLive.setImageResource(type==1?R.drawable.icon_live_focus:R.drawable.icon_live_normal);//直播
        ivIconUser.setImageResource(type==2?R.drawable.icon_user_focus:R.drawable.icon_user_normal);//我的
        ivAddProgram.setImageResource(type==3?R.drawable.yf_ivpdao:R.drawable.icon_add_program_uncheck);//清单
        ivVip.setImageResource(type==4?R.drawable.icon_vip_checked:R.drawable.icon_vip_uncheck);//vip
        ivIconSetting.setImageResource(type==5?R.drawable.icon_setting_focus:R.drawable.icon_setting_normal);//设置
    }

    @BindView(R.id.ivIconLive)
    ImageView ivIconLive;
    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    @BindView(R.id.ivIconUser)
    ImageView ivIconUser;
    @BindView(R.id.btnLive)
    LinearLayout btnLive;
    @BindView(R.id.btnContact)
    LinearLayout btnContact;
    @BindView(R.id.ivIconSetting)
    ImageView ivIconSetting;
    @BindView(R.id.btnSetting)
    LinearLayout btnSetting;
    @BindView(R.id.ll_add_program)
    LinearLayout mAddProgramLinearLayout;
    @BindView(R.id.ll_activity)
    LinearLayout mActivityLinearLayout;


    @BindView(R.id.ll_vip)
    LinearLayout llVip;

    @BindView(R.id.iv_add_program)
    ImageView ivAddProgram;



    @BindView(R.id.iv_vip)
    ImageView ivVip;

    @BindView(R.id.viewOne)
    View viewOne;
    @BindView(R.id.viewTwo)
    View viewTwo;
    @BindView(R.id.viewThree)
    View viewThree;
    @BindView(R.id.viewFour)
    View viewFour;

    @BindView(R.id.view_activity)
    View viewActivity;

    @BindView(R.id.view_vip)
    View viewVip;


    @BindView(R.id.view_add_program)
    View viewAddProgram;

    /**
     * Sets the same width on all seven spacer views: x180 when isZero, x140 otherwise. Each view's
     * layout params must be LinearLayout.LayoutParams, or the cast throws ClassCastException.
     * setLayoutParams is called so the changed width is laid out again.
     */
    private void resetView(boolean isZero) {
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewOne.getLayoutParams();
        layoutParams1.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewOne.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewTwo.getLayoutParams();
        layoutParams2.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewTwo.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) viewThree.getLayoutParams();
        layoutParams3.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewThree.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) viewFour.getLayoutParams();
        layoutParams4.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewFour.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) viewActivity.getLayoutParams();
        layoutParams5.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewActivity.setLayoutParams(layoutParams5);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) viewVip.getLayoutParams();
        layoutParams6.width = getResources().getDimensionPixelSize(isZero?R.dimen.x180:R.dimen.x140);
        viewVip.setLayoutParams(layoutParams6);

        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) viewAddProgram.getLayoutParams();
        layoutParams7.width = isZero? getResources().getDimensionPixelSize(R.dimen.x180):getResources().getDimensionPixelSize(R.dimen.x140);
        viewAddProgram.setLayoutParams(layoutParams7);



    }
}
