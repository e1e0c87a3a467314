package com.dralador.kdds.ui.activity.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader2;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.BaseGRRequest;
import com.dralador.kdds.data.model.QRCodeBean;
import com.dralador.kdds.data.model.QueryLoginBean;
import com.dralador.kdds.data.model.UrlBean;
import com.dralador.kdds.data.model.live.LiveBean;
import com.dralador.kdds.data.model.live.ReviewDateBean;
import com.dralador.kdds.data.model.live.ReviewItem;
import com.dralador.kdds.util.AcKeeper;
import com.dralador.kdds.util.IpUtil;
import com.dralador.kdds.util.RsaKit;
import com.dralador.kdds.util.SharedPreferencesUtils;
import com.dralador.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Player screen for live, "dianbo" and review playback, with QR-code login panels and an
 * invitation panel. Player and surface events arrive through the listener interfaces implemented
 * here.
 */
public class LVPLPlayActivityNew extends AppCompatActivity implements OTVPlayer.OnPreparedListener
		, OTVPlayer.OnErrorListener
		, OTVPlayer.OnInfoListener
		, OTVPlayer.OnCompletionListener
		, SurfaceHolder.Callback
		, OTVPlayer.OnBufferingUpdateListener
		, OTVPlayer.OnVideoSizeChangedListener
		, Handler.Callback {

	private Boolean is_fullScreen = false;
	@BindView(R.id.code_image)
	ImageView codeImage;
	@BindView(R.id.codeImageHalf)
	ImageView codeImageHalf;
	@BindView(R.id.codeImageHalfReview)
	ImageView codeImageHalfReview;
	@BindView(R.id.ivLoginSuccess)
	ImageView ivLoginSuccess;
	@BindView(R.id.ivLoginSuccessHalf)
	ImageView ivLoginSuccessHalf;
	@BindView(R.id.ivLoginSuccessHalfReview)
	ImageView ivLoginSuccessHalfReview;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
	@BindView(R.id.fullScreenWechatLogin)
	RelativeLayout rlfullScreenWechatLogin;
	@BindView(R.id.rlLoginHalfReview)
	RelativeLayout rlLoginHalfReview;
    @BindView(R.id.tvCode)
    TextView tvCode;
	private String mVideoUrl = "";
	private DataLoader2 loader;

	/**
	 * Drives login polling. Message 3000 triggers getOpenId, and removeMessages(3000) is the only
	 * way the polling stops.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3000:
					getOpenId();
					break;
				default:
					break;
			}
		}
	};
	private String mUuid;

	/**
	 * Moves on to the next item when one finishes. dateList is used for "live" and "dianbo"; any
	 * other trueState uses the review lists.
	 */
	@Override
	public void onCompletion(OTVPlayer mp) {
		if (index >= 0) {
			if (trueState.equals("live") || trueState.equals("dianbo")) {
				// programIndex is a 1-based position counted across all dateList groups. With
				// group sizes 3 and 5, position 2 maps to group 0 item 1, and position 4 maps to
				// group 1 item 0.
				programIndex += 1;
				// Past totalProgram, playback wraps to the first item of the first group.
				if (programIndex >= 0 && (programIndex + index) < totalProgram) {
					int size = dateList.get(0).phychannel.size();
					// The position lies beyond group 0, so the loop adds group sizes until the
					// running total reaches it.
					if (size < programIndex) {
						trueIndex = programIndex - size;
						for (int i = 1; i < dateList.size(); i++) {
							int i1 = dateList.get(i).phychannel.size() + size;
							if (i1 >= programIndex) {   //此时轮播

								trueIndex = programIndex - size - 1;
								index = i;
								// The delayed callback reads the index and trueIndex fields when
								// it fires, not when it is scheduled. subscribeOn io with
								// observeOn main keeps setVideoUrl on the UI thread.
								Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
									}
								});
								// Return so the loop does not keep changing index after the target
								// group is found.
								return;
							} else {
								index = i;
								size = size + dateList.get(i).phychannel.size();
								trueIndex = programIndex - size;
							}
						}
					} else {
						// The position lies in group 0, so the item is programIndex - 1, for
						// example position 2 gives item 1.
						index = 0;//此时轮播
						trueIndex = programIndex - 1;
						Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {

								setVideoUrl(trueIndex, dateList.get(index).phychannel, "1");
							}
						});
					}
				} else if (dateList != null && dateList.size() > 0) {//重新来过
					index = 0;
					setVideoUrl(0, dateList.get(index).phychannel, "1");
				}
			} else if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
				// Moves to the next review item of the selected day. Past the last item nothing
				// further is started.
				reviewProgramIndex += 1;
				List<ReviewItem.ObjBean> objBeans = reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name);
				if (objBeans.size()>0) {
					if (reviewProgramIndex < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()) {
						Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {
								// Checked again because the map entry is read once more after the
								// one-second delay.
								if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null && reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size() > 0) {
									setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
								} else {
									Toast.makeText(App.getInstance().getApplicationContext(), "当前无该回放", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}else {
					// Undoes the increment so the index still names the current item. The stream
					// is then requested again from originalUrl.
					reviewProgramIndex-=1;
					// The type argument is "1" for live and "2" for anything else.
					loader.getRealUrl(UUID.randomUUID().toString(), originalUrl, trueState.equals("live") ? "1" : "2", programId, new AsyncDataLoadListener<UrlBean>() {
						@Override
						public void onDataLoaded(UrlBean dataBean) {
							// able == 0 is treated as playable. It closes every panel, stops login
							// polling and plays the decrypted url. Any other value opens the
							// purchase panel or the login panel for whichever list is visible.
							if (dataBean.data.able == 0) {
								rlLoginHalfLive.setVisibility(View.GONE);
								rlLoginHalfReview.setVisibility(View.GONE);
								rlInvitation.setVisibility(View.GONE);
								llGoLive.setVisibility(View.VISIBLE);
								llGoReview.setVisibility(View.VISIBLE);
								if (mHandler != null) {
									mHandler.removeMessages(3000);
								}
								mVideoUrl = RsaKit.decryptAES(dataBean.data.header, RsaKit.AesKey);
								playVideo(mVideoUrl, videoId, videoName);
							} else {
								isHome=false;
								if (AcKeeper.isLogin(mContext)) {
									if (llRv.getVisibility()==View.VISIBLE) {
										setProductHalfScreenLive(programId);
									} else if (llRvReview.getVisibility()==View.VISIBLE) {
										setProductHalfScreenReview(programId);
									}
								} else {
									if (llRv.getVisibility()==View.VISIBLE) {
										showLoginLive();
									} else if (llRvReview.getVisibility()==View.VISIBLE) {
										showLoginReview();
									}
								}
							}
						}
					});
				}
			}
		}

	}

	/**
	 * Handler.Callback for speed text. Returning false leaves the message to the handler's own
	 * handleMessage as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 101010) {
			String obj = (String) msg.obj;
			intenertSpeed.setText(obj);
		}
		return false;
	}

	private void showLoginLive() {
		llRv.setVisibility(View.VISIBLE);
        rlLoginHalfLive.setVisibility(View.VISIBLE);
		llGoLive.setVisibility(View.GONE);
		llGoReview.setVisibility(View.GONE);
		rlfullScreenWechatLogin.setVisibility(View.GONE);
		rlInvitation.setVisibility(View.GONE);
		// A fresh uuid ties this QR code to the later queryLogin polling. A newer panel replaces
		// the uuid that getOpenId uses.
		mUuid = UUID.randomUUID().toString();
		loader.getIp(IpUtil.getIptvMacString(LVPLPlayActivityNew.this), mUuid, new AsyncDataLoadListener<QRCodeBean>() {
			@Override
			public void onDataLoaded(QRCodeBean dataBean) {
				Bitmap qr = EncodingUtils.create2DCode(dataBean.data.url, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
				codeImageHalf.setImageBitmap(qr);
				// Starts polling 3 s after the code is shown.
				mHandler.sendEmptyMessageDelayed(3000, 3000);
			}
		});
	}

	private void showLoginReview() {
		llRvReview.setVisibility(View.VISIBLE);
		rlLoginHalfReview.setVisibility(View.VISIBLE);
		llGoLive.setVisibility(View.GONE);
		llGoReview.setVisibility(View.GONE);
		rlfullScreenWechatLogin.setVisibility(View.GONE);
		rlInvitation.setVisibility(View.GONE);
		mUuid = UUID.randomUUID().toString();
		loader.getIp(IpUtil.getIptvMacString(LVPLPlayActivityNew.this), mUuid, new AsyncDataLoadListener<QRCodeBean>() {
			@Override
			public void onDataLoaded(QRCodeBean dataBean) {
				Bitmap qr = EncodingUtils.create2DCode(dataBean.data.url, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
				codeImageHalfReview.setImageBitmap(qr);
				mHandler.sendEmptyMessageDelayed(3000, 3000);
			}
		});
	}

	/**
	 * Full-screen variant of the QR login. It does not touch llGoLive or llGoReview.
	 */
	private void showLoginFull() {
		rlLoginHalfLive.setVisibility(View.GONE);
		rlLoginHalfReview.setVisibility(View.GONE);
		rlfullScreenWechatLogin.setVisibility(View.VISIBLE);
		rlInvitation.setVisibility(View.GONE);
		mUuid = UUID.randomUUID().toString();
		loader.getIp(IpUtil.getIptvMacString(LVPLPlayActivityNew.this), mUuid, new AsyncDataLoadListener<QRCodeBean>() {
			@Override
			public void onDataLoaded(QRCodeBean dataBean) {
				Bitmap qr = EncodingUtils.create2DCode(dataBean.data.url, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
				codeImage.setImageBitmap(qr);
				mHandler.sendEmptyMessageDelayed(3000, 3000);
			}
		});
	}

	private void showInvition() {
		rlInvitation.setVisibility(View.VISIBLE);
		rlLoginHalfLive.setVisibility(View.GONE);
		rlLoginHalfReview.setVisibility(View.GONE);
		llGoLive.setVisibility(View.GONE);
		llGoReview.setVisibility(View.GONE);
		// Stops any login polling while the invitation panel is shown.
		if (mHandler != null) {
			mHandler.removeMessages(3000);
		}
		// The font is loaded from assets on every call.
		Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
		tvCode.setTypeface(fontType);
		loader.invitation(new AsyncDataLoadListener<BaseGRRequest>() {
			@Override
			public void onDataLoaded(BaseGRRequest res) {
				if (res != null && res.data != null) {
					tvCode.setText(((String) res.data));
				}
			}
		});
	}

	public Timer timer;
	@BindView(R.id.llRv)
	LinearLayout llRv;
	@BindView(R.id.llRvReview)
	LinearLayout llRvReview;
	@BindView(R.id.rl_invitation)
	RelativeLayout rlInvitation;

	private void getOpenId() {
		loader.queryLogin(mUuid, new AsyncDataLoadListener<QueryLoginBean>() {
			@Override
			public void onDataLoaded(QueryLoginBean dataBean) {
				// islogin "0" counts as a completed login. Anything else re-polls after 1 s.
				if (dataBean.data.islogin.equals("0")) {
					mHandler.removeMessages(3000);
					SharedPreferencesUtils.setParam(LVPLPlayActivityNew.this, "is_login", "0");
					// An empty avatar is stored as a single space.
					AcKeeper.setUserInfo(App.getInstance(), dataBean.data.id, dataBean.data.nickName, dataBean.data.avatar.equals("") ? " " : dataBean.data.avatar, dataBean.data.tel);
					if (is_fullScreen) {
						ivLoginSuccess.setVisibility(View.VISIBLE);
						ivLoginSuccessHalf.setVisibility(View.GONE);
						ivLoginSuccessHalfReview.setVisibility(View.GONE);
					} else {
						ivLoginSuccess.setVisibility(View.GONE);
						if (llRv.getVisibility()==View.VISIBLE) {
							ivLoginSuccessHalf.setVisibility(View.VISIBLE);
						}else if (llRvReview.getVisibility()==View.VISIBLE) {
							ivLoginSuccessHalfReview.setVisibility(View.VISIBLE);
						}
					}
					// The success icon stays up for 2 s. Then the panels are hidden and playback
					// resumes at temporaryPos in whichever list is visible.
					Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
						@Override
						public void accept(Long aLong) throws Exception {
							if (is_fullScreen) {
								rlfullScreenWechatLogin.setVisibility(View.GONE);
							} else {
								rlLoginHalfLive.setVisibility(View.GONE);
								rlLoginHalfReview.setVisibility(View.GONE);
								llGoReview.setVisibility(View.VISIBLE);
								llGoLive.setVisibility(View.VISIBLE);
							}
							if (llRvReview.getVisibility()==View.VISIBLE) {
                                setReviewVideoUrl(temporaryPos, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                            }else {
                                // When isDown is set, the resumed item is taken from the next
                                // dateList group.
                                if (isDown) {
                                    index += 1;
                                }
                                setVideoUrl(temporaryPos, dateList.get(index).phychannel, "1");
                            }

						}
					});
				} else {
					mHandler.sendEmptyMessageDelayed(3000, 1000);
				}
			}
		});

	}

	private Context mContext;
	private int index = 0;
	private int trueIndex = 0;
	private int reviewTrueIndex = 0;
	private String trueState = "live";
	private String videoId;
	private boolean isDown = false;
	private String videoName;
	@BindView(R.id.intenert_speed)
	TextView intenertSpeed;
	private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
	private String programId = "1";
	private int reviewProgramIndex = 0;
	private Map<String, List<ReviewItem.ObjBean>> reviewMap;

	@BindView(R.id.llGoLive)
	LinearLayout llGoLive;
	@BindView(R.id.llGoReview)
	LinearLayout llGoReview;
	/**
	 * Groups of live channels. The flattened size of all groups is what totalProgram is compared
	 * against.
	 */
	private List<LiveBean.phychannelList> dateList = new ArrayList<>();
	private String originalUrl = "";
	private int totalProgram = 0;
	/**
	 * Starts at 1 because positions are 1-based. onCompletion increments it before use.
	 */
	private int programIndex = 1;
	private int temporaryPos=1;
	private boolean isHome=true;

}
