/*
 * Builds the user's own profile panel as a FrameLayout hosted by a BaseActivity, with a
 * MainActivity supplying drawer control and head-image refresh. The constructor inflates
 * fragment_own, binds its views through ButterKnife, applies feature switches read from
 * PropertiesUtil, fills the profile from UserManager and hands itself to an OwnFragmentPresenter
 * that loads data. Public methods such as setData, setmode, updateFemaleStatus and setLastFee let
 * other code push state in. setData must run before the price dialog can open, since priceOptions
 * stays null until then. Several updates re-read the CHAT_FREESWITCH value (default 1) and, when
 * it is 1, hide the charge, status, male price or discount views.
 */
package com.yu.huan11.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.activity.AppListActivity;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.activity.ChatActivity;
import com.yu.huan11.activity.FriendActivity;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.activity.MissionActivity;
import com.yu.huan11.activity.PersonEditActivity;
import com.yu.huan11.activity.PersonInfoActivity;
import com.yu.huan11.activity.RechargeActivity;
import com.yu.huan11.activity.SettingActivity;
import com.yu.huan11.activity.VipCenterActivity;
import com.yu.huan11.activity.WebViewActivity;
import com.yu.huan11.presenter.MainStatusSwitcher;
import com.yu.huan11.presenter.OwnFragmentPresenter;
import com.yu.huan11.model.AdvertsModel;
import com.yu.huan11.model.TabMeModel;
import com.yu.huan11.util.AdvertUtil;
import com.yu.huan11.util.MCUtil;
import com.yu.huan11.util.PropertiesUtil;
import com.yu.huan11.util.StringUtil;
import com.yu.huan11.util.glide.GlideCircleTransform;
import com.yu.huan11.util.glide.GlideImageUtil;
import com.yu.huan11.util.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */

public class OwnFragment extends FrameLayout {
	/**
	 * Fee choices for the price dialog, one item per entry in order. The array is replaced only
	 * when setData receives a non-empty fee list and is null before that.
	 */
	int[] priceOptions;
	/**
	 * initView turns the six characters right after the first full-width exclamation mark in this
	 * text into a red link that opens profile editing.
	 */
	private String promptText = "系统检测到您还没有上传头像，无法在推荐列表得到展现！立即上传头像";
	@Bind(R.id.rl_female_status)
	RelativeLayout rl_female_status;
	@Bind(R.id.text_onlinestatus)
	TextView text_onlinestatus;
	@Bind(R.id.rl_collectcharge)
	RelativeLayout rl_collectcharge;
	@Bind(R.id.text_collectcharge)
	TextView text_collectcharge;
	@Bind(R.id.image_user_head)
	ImageView image_user_head;
	@Bind(R.id.text_nick)
	TextView text_nick;
	@Bind(R.id.icon_sex)
	TextView icon_sex;
	@Bind(R.id.text_level)
	TextView text_level;
	@Bind(R.id.tv_post_pic_des)
	TextView tv_post_pic_des;
	@Bind(R.id.personal_tixian)
	TextView personal_tixian;
	@Bind(R.id.layout_go_recorde)
	RelativeLayout layout_go_recorde;
	@Bind(R.id.layout_go_post_pic)
	RelativeLayout layout_go_post_pic;
	@Bind(R.id.tv_task_notice)
	TextView tv_task_notice;
	@Bind(R.id.tv_vip_notice)
	TextView tv_vip_notice;
	@Bind(R.id.tv_discount_desc)
	TextView discountTv;
	@Bind(R.id.img_me_vip_icon)
	ImageView img_me_vip_icon;
	@Bind(R.id.text_male_price)
	TextView text_male_price;
	/**
	 * Feature switches from PropertiesUtil, each defaulting to 1 when the key is unset. They are
	 * re-read at each use rather than cached, so these initial values only hold until the first
	 * read.
	 */
	private int femaleChatFreeSwitch = 1;
	private int cashSwitch = 1;
	private int chargeSwitch = 1;
	private int maleChatFreeSwitch = 1;
	private int realFaceSwitch = 1;
	@Bind(R.id.layout_ad)
	View layout_ad;
	@Bind(R.id.rl_ad1)
	View rl_ad1;
	@Bind(R.id.rl_ad2)
	View rl_ad2;
	@Bind(R.id.iv_icon1)
	ImageView iv_icon1;
	@Bind(R.id.iv_icon2)
	ImageView iv_icon2;
	@Bind(R.id.tv_name1)
	TextView tv_name1;
	@Bind(R.id.tv_name2)
	TextView tv_name2;
	@Bind(R.id.tv_desc1)
	TextView tv_desc1;
	@Bind(R.id.tv_desc2)
	TextView tv_desc2;
	@Bind(R.id.rl_withdraw)
	RelativeLayout rl_layout_withdraw;
	@Bind(R.id.rl_recharge)
	RelativeLayout rl_layout_recharge;
	@Bind(R.id.more)
	TextView more;
	@Bind(R.id.text_recharge)
	TextView text_recharge;
	/**
	 * The constructor sets both once. baseActivity also serves as the context for dialogs, popups
	 * and image loading, and refreshUserInfo skips mainActivity when it is null.
	 */
	public BaseActivity baseActivity;
	public MainActivity mainActivity;

	public OwnFragment(BaseActivity activity, MainActivity mActivity) {
		super(activity);
		baseActivity = activity;
		mainActivity = mActivity;
		// The layout must be inflated into this view before ButterKnife.bind, because the binder
		// requires every bound id to be present and throws otherwise.
		LayoutInflater.from(activity).inflate(R.layout.fragment_own, this);
		ButterKnife.bind(this);
		initView();
		refreshUserInfo();
		new OwnFragmentPresenter(this, activity).loadData();
	}

	/**
	 * Only repaints from UserManager and starts no new presenter load, so the rows filled by
	 * setData keep their last values.
	 */
	public void refresh() {
		refreshUserInfo();
	}

	/**
	 * Status mode last passed to updateFemaleStatus or setmode. In OnClick a value of 1 opens the
	 * rest confirmation, and any other value switches the status to 1 directly.
	 */
	int mode;

	/**
	 * Shows the status row for mode 1 and hides it otherwise, then hides it anyway when the
	 * free-chat switch is 1. For example, mode 1 with switch 0 shows the row, while mode 1 with
	 * switch 1 hides it.
	 */
	public void updateFemaleStatus(int mode) {
		this.mode = mode;
		if (mode == 1) {
			rl_female_status.setVisibility(View.VISIBLE);
		} else {
			rl_female_status.setVisibility(View.GONE);
		}

		//开启免费聊天时隐藏提升状态的tab
		femaleChatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
		if (femaleChatFreeSwitch == 1) {
			rl_female_status.setVisibility(View.GONE);
		}
	}

	/**
	 * Changes only the row's background, not its visibility, so the row can take either look while
	 * hidden.
	 */
	public void setmode(int mode) {
		this.mode = mode;
		if (mode == 1) {
			rl_female_status.setBackgroundResource(R.drawable.icon_status_online);
		} else {
			rl_female_status.setBackgroundResource(R.drawable.icon_status_stealth);
		}
	}

	/**
	 * 1 (female) shows the status and charge rows, 0 (male) hides them; with free chat on
	 * (switch 1) they stay hidden, as in updateFemaleStatus and refreshUserInfo.
	 */
	public void setSexMode(int sexMode) {
		int visibility = sexMode == 1 && PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1) != 1
				? View.VISIBLE : View.GONE;
		rl_female_status.setVisibility(visibility);
		rl_collectcharge.setVisibility(visibility);
	}

	/**
	 * The annotation lists the ids that the binder wires to this method, and the switch repeats
	 * the same ids. A new clickable id therefore needs both an entry in the annotation and a case
	 * below.
	 */
	@OnClick({R.id.rl_user_head, R.id.rl_female_status, R.id.layout_task_center, R.id.layout_ad,
			R.id.layout_feedback, R.id.layout_setting, R.id.layout_go_post_pic, R.id.layout_go_recorde,
			R.id.layout_friend,
			R.id.rl_collectcharge, R.id.rl_withdraw, R.id.rl_recharge, R.id.layout_vip_center, R.id.more,})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.rl_user_head:
				PersonInfoActivity.start(getContext(), UserManager.getUser().getUserId());
				break;
			case R.id.more:
				WebViewActivity.start(getContext(),
						"http://static.sample.example/web/makeMoney.html",
						"赚钱攻略");
				break;
			case R.id.rl_female_status://女方提升状态
				if (mode == 1) {
					showRestDialog();
				} else {
					// The cast assumes baseActivity is a MainActivity and otherwise throws
					// ClassCastException.
					new MainStatusSwitcher((MainActivity) baseActivity).switchStatus(1);
				}
				break;
			case R.id.layout_go_post_pic://前往上传头像
				PersonEditActivity.startEdit(baseActivity);
				// Both the upload prompt and the recording prompt open the same edit screen and
				// close the drawer.
				mainActivity.toggleDrawer(false);
				break;
			case R.id.layout_go_recorde://前往录制签名
				PersonEditActivity.startEdit(baseActivity);
				mainActivity.toggleDrawer(false);
				break;
			case R.id.layout_friend:
				FriendActivity.start(baseActivity, UserManager.getUser().getUserId(), 5);
				break;
			case R.id.layout_vip_center://VIP中心
				baseActivity.startActivity(new Intent(baseActivity, VipCenterActivity.class));
				break;
			case R.id.rl_recharge:
				baseActivity.startActivity(new Intent(baseActivity, RechargeActivity.class));
				mainActivity.toggleDrawer(false);
				break;
			case R.id.rl_withdraw:
				// The withdraw page receives the user id and token as query parameters, so it
				// needs a logged-in user.
				String dataUrl = "https://static.sample.example/web/index.html?userId="
						+ UserManager.getUser().getUserId() + "&token=" + UserManager.getUser().getToken();
				WebViewActivity.start(getContext(), dataUrl, "提现");
				mainActivity.toggleDrawer(false);
				break;
			case R.id.rl_collectcharge:
				// Only users marked real get the price dialog, and others see a toast. The drawer
				// closes in both cases, and the dialog itself returns early until setData has
				// supplied fee options.
				if (UserManager.getUser().isReal()) {
					showPriceDialog();
				} else {
					baseActivity.showToast("真人认证后，才能设定更高的聊天单价");
				}
				mainActivity.toggleDrawer(false);
				break;
			case R.id.layout_task_center://任务中心
				MissionActivity.start(baseActivity);
				break;
			case R.id.layout_ad:
				baseActivity.startActivity(new Intent(baseActivity, AppListActivity.class));
				break;
			case R.id.layout_feedback://反馈,直接跳转到聊天
				ChatActivity.start(baseActivity, 100000L);
				break;
			case R.id.layout_setting://设置
				baseActivity.startActivity(new Intent(getContext(), SettingActivity.class));

				break;
		}
	}

	/**
	 * showPriceDialog creates a new dialog each time. cancelPriceDialog and the commit button use
	 * this field, so they only work after the dialog has been shown once.
	 */
	AlertDialog priceDialog;

	/**
	 * The dialog is shown before its window is configured. show() installs the AlertDialog's own
	 * content, and the later setContentView replaces it with dialog_rest, so the findViewById
	 * calls search that layout.
	 */
	private void showRestDialog() {
		AlertDialog dialog = new AlertDialog.Builder(
				new ContextThemeWrapper(baseActivity,
						R.style.mycustom_dialog)).create();
		dialog.show();
		dialog.setCancelable(true);



		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		//        可以在这里修改dialog弹出以后的位置属性
		window.setGravity(Gravity.CENTER);
		window.setAttributes(layoutParams);
		window.setContentView(R.layout.dialog_rest);

		TextView tv_cancle_change = (TextView)window.findViewById(R.id.tv_cancle_change);
		tv_cancle_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		TextView tv_ok_change = (TextView)window.findViewById(R.id.tv_ok_change);
		tv_ok_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirming builds a fresh presenter and asks it to set the rest status.
				// getContext() is the activity passed to super, hence the cast to BaseActivity.
				new OwnFragmentPresenter(OwnFragment.this,(BaseActivity)getContext()).setRestStatus();
				dialog.dismiss();
			}
		});
	}

	/**
	 * 刷新
	 */
	public void refreshUserInfo() {
		// With no user nothing changes. Sex 1, which gets the male icon below, hides the charge
		// row and shows its own fee as a price line unless free chat is on. Any other sex shows
		// the charge row with its fee, or a 200-per-minute fallback when the fee is 0.
		if (UserManager.getUser() != null) {
			if (UserManager.getUser().getSex() == 1) {
				rl_collectcharge.setVisibility(View.GONE);

				maleChatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
				if (maleChatFreeSwitch == 1) {//开启免费聊天时隐藏
					text_male_price.setVisibility(View.GONE);
				} else {
					text_male_price.setVisibility(View.VISIBLE);
					text_male_price.setText(UserManager.getUser().getFee() + "金币/分");
				}

			} else {
				rl_collectcharge.setVisibility(View.VISIBLE);
				if (UserManager.getUser().getFee() != 0) {
					text_collectcharge.setText(UserManager.getUser().getFee() + "金币/分");
				} else {
					text_collectcharge.setText("200金币/分");
				}

			}

			// Re-read after both branches so that, with free chat on, the charge row ends up
			// hidden whatever the sex branch set.
			maleChatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
			if (maleChatFreeSwitch == 1) {//开启免费聊天时隐藏
				rl_collectcharge.setVisibility(View.GONE);

			}

			// The avatar loads through a circle transform and falls back to the default head for
			// the user's sex. The activity is then told to refresh its own head image.
			GlideImageUtil.setPhotoFast(baseActivity, GlideCircleTransform.getInstance(baseActivity),
					UserManager.getUser().getFace(), image_user_head, MCUtil.getDefaultHead(UserManager.getUser().getSex()));
			if (mainActivity != null)
				mainActivity.refreshHeadImage();
			if (UserManager.getUser().getSex() == 1) {
				icon_sex.setBackgroundResource(R.drawable.icon_personal_male);
			} else {
				icon_sex.setBackgroundResource(R.drawable.icon_personal_female);
			}
			text_nick.setText(UserManager.getUser().getNick());
			text_level.setText("LV" + UserManager.getUser().getGrade());

		}

	}

	/**
	 * more is hidden when the real-face switch is not 1. With the switch at 1, it is shown only
	 * for an unverified user of sex 2 and otherwise keeps its layout visibility. This branch reads
	 * UserManager.getUser() directly, so a user must exist when the switch is 1.
	 */
	private void initView() {
		realFaceSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.REAL_FACESWITCH, 1);
		if (realFaceSwitch != 1) {
			more.setVisibility(View.GONE);
		} else {
			if (!UserManager.getUser().isReal() && UserManager.getUser().getSex() == 2) {
				more.setVisibility(View.VISIBLE);
			}
		}
		cashSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CASH_SWITCH, 1);
		chargeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHARGE_SWITCH, 1);
		// Any switch value other than 1 hides the withdraw or recharge row, and with 1 the rows
		// keep their layout visibility.
		if (cashSwitch != 1) {
			rl_layout_withdraw.setVisibility(View.GONE);
		}
		if (chargeSwitch != 1) {
			rl_layout_recharge.setVisibility(View.GONE);
		}

		SpannableStringBuilder style = new SpannableStringBuilder(promptText);

		int index = promptText.indexOf("！");
		// LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
		// would only be styled.
		tv_post_pic_des.setMovementMethod(LinkMovementMethod.getInstance());
		style.setSpan(new EditLinkSpan(), index + 1, index + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_post_pic_des.setText(style);
		loadAds();
	}

	/**
	 * A null model returns before any view changes. maxFee is stored even when the fee list is
	 * empty, and in that case priceOptions keeps its previous value.
	 */
	public void setData(TabMeModel model) {
		if (model != null) {
			if (model.getFees() != null && model.getFees().size() > 0) {
				priceOptions = new int[model.getFees().size()];
				for (int i = 0; i < priceOptions.length; i++) {
					priceOptions[i] = model.getFees().get(i);
				}
			}
			maxFee = model.getMaxFee();
		} else {
			return;
		}
		// The left gold value is also written to the static UserManager.leftGold, besides being
		// shown at the end.
		UserManager.leftGold = model.getLeftGold();
		// Zero and negative coin counts both display as 0.
		if (model.getCoin() > 0) {
			personal_tixian.setText(model.getCoin() + "积分");
		} else {
			personal_tixian.setText("0积分");
		}
		// Without a face, the upload prompt shows and the recording prompt hides. With a face but
		// a blank sound record, the recording prompt replaces the upload prompt. With both
		// present, neither row is touched.
		if (model.getHasFace() == 0) {//无头像上传
			layout_go_post_pic.setVisibility(View.VISIBLE);
			layout_go_recorde.setVisibility(View.GONE);
		} else {
			//无个性签名录音上传
			if (StringUtil.isBlank(UserManager.getUser().getSoundRecord())) {
				layout_go_post_pic.setVisibility(View.GONE);
				layout_go_recorde.setVisibility(View.VISIBLE);
			}
		}
		//任务中心消息
		if (model.getTaskNotice().equals("0")) {
			tv_task_notice.setVisibility(View.GONE);
		} else {
			tv_task_notice.setVisibility(View.VISIBLE);
			tv_task_notice.setText(model.getTaskNotice());
		}
		//VIP中心消息
		if (model.getVipInfo().equals("")) {
			tv_vip_notice.setVisibility(View.GONE);
		} else {
			tv_vip_notice.setVisibility(View.VISIBLE);
			tv_vip_notice.setText(model.getVipInfo());
		}

		// A non-zero discount proportion is saved in UserManager and shown as a whole percent,
		// truncated by the int cast: 0.5 gives 50. The free-chat switch then hides the text again
		// when it is 1.
		if (model.getUserInfo().getLevelPrivilegeModel().getDiscountProportion() != 0) {
			UserManager.setLevelPrivilege(model.getUserInfo().getLevelPrivilegeModel());
			discountTv.setVisibility(VISIBLE);
			int discount = (int) (UserManager.getLevelPrivilege().getDiscountProportion() * 100);
			discountTv.setText("金币消费尊享" + discount + "%折扣");
			maleChatFreeSwitch = PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.CHAT_FREESWITCH, 1);
			if (maleChatFreeSwitch == 1) {//开启免费聊天时隐藏
				discountTv.setVisibility(View.GONE);

			}
		}
		//设置VIP图标

		Log.d("TAG", "11111111111111111111");
		Log.d("TAG", "111111111111111111111" + (model.getUserInfo().getVipModel() != null
				? model.getUserInfo().getVipModel().getIcon() : null));
		// The VIP icon shows only when a VIP model exists and its vip flag is 1, and Glide then
		// loads its icon URL into the view.
		if (model.getUserInfo().getVipModel() != null) {
			if (model.getUserInfo().getVipModel().getVip() == 1) {
				img_me_vip_icon.setVisibility(View.VISIBLE);
				Glide.with(baseActivity).load(model.getUserInfo().getVipModel().getIcon()).into(img_me_vip_icon);
			} else {
				img_me_vip_icon.setVisibility(View.GONE);
			}
		} else {
			img_me_vip_icon.setVisibility(View.GONE);
		}

		text_recharge.setText(model.getLeftGold() + "金币");
	}


	/**
	 * Link style for the prompt in tv_post_pic_des: red, bold and underlined. A tap opens profile
	 * editing.
	 */
	private class EditLinkSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {
			PersonEditActivity.startEdit(baseActivity);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.RED);
			ds.setFakeBoldText(true);
			ds.setUnderlineText(true);
		}
	}

	PopupWindow homePopup;
	PopupWindow realAuthenPopup;

	/**
	 * State of the price dialog, rebuilt each time it opens. priceGroup holds one item per fee,
	 * the two SparseArrays map an item index to its icon and label, and blueLine marks the
	 * selection.
	 */
	LinearLayout priceGroup;
	View blueLine;
	/**
	 * Measured width of priceGroup, filled in by the layout listener in showPriceDialog. It is 0
	 * before the first measurement, and the line width formulas scale with it.
	 */
	int priceBarWidth;
	SparseArray<ImageView> priceIconViews;
	SparseArray<TextView> priceTextViews;
	int selectedPriceIndex = 0; // 已选的单价（每分钟单价）
	int maxFee;// 最大可设定的单价
	/**
	 * Fee sent with the last commit, starting at 0. A commit is skipped when the selection equals
	 * it, and setLastFee lets other code overwrite it.
	 */
	int lastFee = 0;//上次的收费标准

	private void showPriceDialog() {
		// No dialog until setData has stored a fee list.
		if (priceOptions == null) {
			return;
		}

		priceDialog = new AlertDialog.Builder(
				new ContextThemeWrapper(baseActivity,
						R.style.mycustom_dialog)).create();
		priceDialog.show();
		priceDialog.setCancelable(true);
		Window window = priceDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		//        可以在这里修改dialog弹出以后的位置属性
		window.setGravity(Gravity.CENTER);
		window.setAttributes(layoutParams);
		window.setContentView(R.layout.dialog_set_price);

		blueLine = window.findViewById(R.id.blue_line);

		TextView webLink = (TextView) window.findViewById(R.id.tv_guize_web);
		webLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		webLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MCUtil.goToWeb(baseActivity, "http://static.sample.example/web/guize.html", "聊天单价");
			}
		});

		priceGroup = (LinearLayout) window.findViewById(R.id.seek_group);
		// The dialog shows one option per entry in priceOptions.
		buildPriceOptions(priceOptions.length);
		setDefaultSelectPrice(UserManager.getUser().getFee());
		// The listener removes itself on its first call and records the laid-out width.
		// setDefaultSelectPrice has already run by then, so its line width uses the value
		// priceBarWidth held before, while later taps use the new width.
		priceGroup.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						priceGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						priceBarWidth = priceGroup.getWidth();
					}
				});

		TextView tv_commit_price = (TextView) window.findViewById(R.id.tv_commit_price);
		tv_commit_price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a changed fee triggers commitPrice. lastFee is updated before the presenter
				// call, so tapping again with the same choice just cancels the dialog.
				if (lastFee != priceOptions[selectedPriceIndex]) {
					lastFee = priceOptions[selectedPriceIndex];
					new OwnFragmentPresenter(OwnFragment.this, baseActivity).commitPrice();
				} else {
					priceDialog.cancel();
				}
			}
		});
	}

	public void setLastFee(int newPrice) {
		this.lastFee = newPrice;
	}

	/** The fee of the option chosen in the price dialog; read by OwnFragmentPresenter.commitPrice. */
	public int getSelectedFee() {
		return priceOptions[selectedPriceIndex];
	}

	public void cancelPriceDialog() {
		priceDialog.cancel();
	}

	/**
	 * Resets the selection to index 0, empties both SparseArrays and the group, then adds count
	 * items. The blue line stays hidden until a selection is drawn.
	 */
	private void buildPriceOptions(int count) {
		selectedPriceIndex = 0;
		if (priceIconViews == null)
			priceIconViews = new SparseArray<ImageView>();
		if (priceTextViews == null)
			priceTextViews = new SparseArray<TextView>();
		priceIconViews.clear();
		priceTextViews.clear();
		priceGroup.removeAllViews();
		for (int i = 0; i < count; i++) {
			priceGroup.addView(createPriceItem(i), i);
		}

		blueLine.setVisibility(View.GONE);
	}

	/**
	 * Each item keeps its index in its click listener. A tap unchecks every item, checks this one
	 * and stretches the line to this item's midpoint.
	 */
	private View createPriceItem(int index) {
		View itemView = LayoutInflater.from(baseActivity).inflate(R.layout.check_button_item, priceGroup, false);
		ImageView rb = (ImageView) itemView.findViewById(R.id.image);
		TextView textView = (TextView) itemView.findViewById(R.id.text);
		textView.setText(priceOptions[index] + "金");

		priceIconViews.put(index, rb);
		priceTextViews.put(index, textView);
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPriceIndex = index;
				for (int i = 0; i < priceOptions.length; i++) {
					priceIconViews.get(i).setImageResource(R.drawable.rb_unchecked);
					priceTextViews.get(i).setTextColor(getResources().getColor(R.color.deep_gray));
				}
				priceIconViews.get(index).setImageResource(R.drawable.rb_a_check);
				priceTextViews.get(index).setTextColor(getResources().getColor(R.color.blue_call));

				blueLine.setVisibility(View.GONE);
				blueLine.setVisibility(View.VISIBLE);
				// Width (2i+1)·W/(2n) reaches the middle of item i: with n=4 and W=400, i=1 gives
				// 3·400/8=150. Multiplying before the integer division keeps the fraction of
				// W/(2n). The visibility toggle above requests a layout pass, which picks up this
				// width.
				blueLine.getLayoutParams().width = (index * 2 + 1) * priceBarWidth / (priceOptions.length * 2);
			}
		});
		return itemView;
	}

	/**
	 * Selects the last option equal to fee; when none matches, selectedPriceIndex stays as it was,
	 * which is 0 right after buildPriceOptions. With options 50, 100 and 200 and a fee of 100, the
	 * index becomes 1.
	 */
	public void setDefaultSelectPrice(int fee) {
		for (int i = 0; i < priceOptions.length; i++) {
			if (fee == priceOptions[i]) {
				selectedPriceIndex = i;
			}
		}
		priceIconViews.get(selectedPriceIndex).setImageResource(R.drawable.rb_a_check);
		priceTextViews.get(selectedPriceIndex).setTextColor(getResources().getColor(R.color.blue_call));

		blueLine.setVisibility(View.GONE);
		blueLine.setVisibility(View.VISIBLE);
		// 蓝线延伸到所选项的中点
		blueLine.getLayoutParams().width = (selectedPriceIndex * 2 + 1) * priceBarWidth / (priceOptions.length * 2);
	}

	/**
	 * Nothing is shown when both ad lists are null or empty. A banner list alone only makes the
	 * container visible, list ads fill at most two slots, and exactly the ads put on screen are
	 * reported as exposures.
	 */
	private void loadAds() {
		List<AdvertsModel> appListAD = AdvertUtil.getInstance().getListAD();
		List<AdvertsModel> appBannerAD = AdvertUtil.getInstance().getBannerAD();
		if ((appListAD == null || appListAD.size() == 0)
				&& (appBannerAD == null || appBannerAD.size() <= 0)) {
			return;
		}
		layout_ad.setVisibility(View.VISIBLE);

		if (appListAD != null && appListAD.size() != 0) {
			rl_ad1.setVisibility(View.VISIBLE);
			List<AdvertsModel> exportAdverts = new ArrayList<AdvertsModel>();// 曝光数据【用于向服务器汇报】
			exportAdverts.add(appListAD.get(0));
			GlideImageUtil.setPhotoFast(baseActivity, GlideRoundTransform.getInstance(baseActivity),
					appListAD.get(0).getIconUrl(), iv_icon1, R.drawable.ic_gf_default_photo);
			tv_name1.setText(appListAD.get(0).getAppName());
			// The download count is wrapped in a colored font tag, which Html.fromHtml turns into
			// styled text.
			String desc1 = "<font color='#01B8FC'>" + appListAD.get(0).getDownloads() + "</font> "
					+ "人在玩";
			tv_desc1.setText(Html.fromHtml(desc1));
			if (appListAD.size() > 1) {
				rl_ad2.setVisibility(View.VISIBLE);
				exportAdverts.add(appListAD.get(1));
				GlideImageUtil.setPhotoFast(baseActivity, GlideRoundTransform.getInstance(baseActivity),
						appListAD.get(1).getIconUrl(), iv_icon2,
						R.drawable.ic_gf_default_photo);
				tv_name2.setText(appListAD.get(1).getAppName());
				String desc2 = "<font color='#01B8FC'>" + appListAD.get(1).getDownloads() + "</font> "
						+ "人在玩";
				tv_desc2.setText(Html.fromHtml(desc2));
			}

			// 汇报曝光
			AdvertUtil.getInstance().sendAdExport(baseActivity, exportAdverts);
		}
	}

	/**
	 * 刷新聊天单价的显示
	 */
	public void refreshChargePrice(int fee) {
		if (UserManager.getUser().getSex() == 1) {
			rl_collectcharge.setVisibility(View.GONE);
		} else {
			rl_collectcharge.setVisibility(View.VISIBLE);
			if (UserManager.getUser().getFee() != 0) {
				text_collectcharge.setText(UserManager.getUser().getFee() + "金币/分");
			} else {
				text_collectcharge.setText("200金币/分");
			}
		}
	}

	/**
	 * Dims the activity window to half alpha, then shows a focusable popup. The transparent
	 * background lets a touch outside dismiss it, and the dismiss listener restores alpha 1.
	 */
	public void showHomePopup(int screenWidth) {
		// 设置screen透明度
		WindowManager.LayoutParams params = baseActivity.getWindow().getAttributes();
		params.alpha = 0.5f;
		baseActivity.getWindow().setAttributes(params);
		// 设置popupWindow弹出窗体
		View view = LayoutInflater.from(baseActivity).inflate(R.layout.popwindow_home, null);
		homePopup = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		homePopup.setTouchable(true);
		// Returning false lets every touch reach the popup's normal handling.
		homePopup.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 设置点其他地方消失
		homePopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		// more only supplies the window token. The offsets follow Gravity.RIGHT: x is screenWidth
		// and y is −2×screenWidth, so a 1080-pixel width gives y −2160.
		homePopup.showAtLocation(more, Gravity.RIGHT, screenWidth, -2 * screenWidth);
		homePopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = baseActivity.getWindow().getAttributes();
				params.alpha = 1f;
				baseActivity.getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Same flow as showHomePopup with its own layout and a y offset of −4×screenWidth;
	 * realAuthenPopup holds the new window.
	 */
	public void showRealAuthenPopup(int screenWidth) {
		// 设置screen透明度
		WindowManager.LayoutParams params = baseActivity.getWindow().getAttributes();
		params.alpha = 0.5f;
		baseActivity.getWindow().setAttributes(params);
		// 设置popupWindow弹出窗体
		View view = LayoutInflater.from(baseActivity).inflate(R.layout.popwindow_real_authen, null);
		realAuthenPopup = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		realAuthenPopup.setTouchable(true);
		realAuthenPopup.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 设置点其他地方消失
		realAuthenPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
		realAuthenPopup.showAtLocation(more, Gravity.RIGHT, screenWidth, -4 * screenWidth);
		realAuthenPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = baseActivity.getWindow().getAttributes();
				params.alpha = 1f;
				baseActivity.getWindow().setAttributes(params);
			}
		});
	}

}
