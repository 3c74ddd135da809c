/*
 * Shows one post in detail, with its comment thread and a reply box. The post arrives as a
 * serialized DynamicModel in the launching Intent, and bindDynamic draws it into a header view
 * added to the comment adapter, choosing a video, voice or picture-and-text section by its type.
 * Comments are requested in pages through DynamicPageTask, and onCommentsLoaded either replaces or
 * appends the list while the page field tracks the next page to ask for. Replies are built in one
 * shared DynamicCommentModel, whose target is set by setReplyTarget, and posted as JSON by
 * CommentPostTask. toggleLike edits the model in place and sets dataChanged, which makes back
 * navigation return the updated model with result code 10001.
 */
package com.yu.huan11.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.waynell.videolist.widget.TextureVideoView;
import com.yu.huan11.R;
import com.yu.huan11.UserManager;
import com.yu.huan11.adapter.EmoticonAdapter;
import com.yu.huan11.adapter.dynamic.DynamicCommentAdapter;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.model.dynamic.DynamicCommentListModel;
import com.yu.huan11.model.dynamic.DynamicCommentModel;
import com.yu.huan11.model.dynamic.DynamicModel;
import com.yu.huan11.task.CommentPostTask;
import com.yu.huan11.task.DynamicPageTask;
import com.yu.huan11.util.DateUtil;
import com.yu.huan11.util.JsonUtil;
import com.yu.huan11.util.MCUtil;
import com.yu.huan11.util.ScreenUtil;
import com.yu.huan11.util.SmileUtils;
import com.yu.huan11.util.glide.GlideCircleTransform;
import com.yu.huan11.util.glide.GlideImageUtil;
import com.yu.huan11.util.music.MusicPlayer;
import com.yu.huan11.view.inputmethod.InputMethodHelper;
import com.yu.huan11.view.inputmethod.ResizeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item-click listener for comment rows and as the refresh layout's delegate for
 * both pull-to-refresh and load-more.
 */
public class DynamicInfoActivity extends BaseActivity implements BGAOnRVItemClickListener,
		BGARefreshLayout.BGARefreshLayoutDelegate {
	
	@Bind(R.id.title_name) TextView title_name;
	@Bind(R.id.resizeLayout) ResizeLayout resizeLayout;
	@Bind(R.id.layout_click) FrameLayout layout_click;
	@Bind(R.id.recyclerview_refresh)BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list) RecyclerView recyclerview;
    @Bind(R.id.ed_text) EditText ed_text;
    @Bind(R.id.gv_emoticon) GridView gv_emoticon;
    
    private boolean firstRefresh = true;//是否第一次刷新
	/**
	 * Set only by toggleLike; together with a known selectedPosition it decides whether leaving
	 * returns a result.
	 */
	private boolean dataChanged = false;
	private int dynamicType = 0;
	/**
	 * Starts at 1 and is advanced by onCommentsLoaded only when a load brings items.
	 */
	int page = 1;//页码
	/**
	 * Read from the "position" extra, with -1 when it is absent; start() puts no such extra, so
	 * launches through it keep -1 and set no result on exit.
	 */
	private int selectedPosition;//item
    private int[] voiceBackgrounds = new int[] { R.drawable.bg_voiceshort_selector, R.drawable.bg_voicemedium_selector,
			R.drawable.bg_voicelong_selector };
	/**
	 * Created in initHeaderView and stopped in onPause.
	 */
	MusicPlayer musicPlayer = null;
    
	/**
	 * The model travels as a Serializable extra and is read back in initData with
	 * getSerializableExtra under the same key.
	 */
	public static void start(Context context, DynamicModel dynamicModel,int dynamicType) {
		context.startActivity(new Intent(context, DynamicInfoActivity.class)
				.putExtra("DYNAMIC_MODEL", dynamicModel)
				.putExtra("DYNAMIC_TYPE", dynamicType));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled, so auto-repeats do not set the result twice;
		// setResult must happen before the activity finishes for the caller to receive it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (dataChanged && selectedPosition != -1) {
				Intent data = new Intent();
				data.putExtra("position", selectedPosition);
				Bundle bundle = new Bundle();
				bundle.putSerializable("dynamicModel", dynamicModel);
				data.putExtras(bundle);
				// Result code 10001 carries the row position and the updated model; the back
				// button case in Click builds the same result before finishing.
				setResult(10001, data);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The five ids listed here all route to this one handler, which tells them apart by view id.
	 */
	@OnClick({R.id.back,R.id.btn_send,R.id.btn_emoji,R.id.ed_text,R.id.layout_click})
	public void Click(View view) {
		switch (view.getId()) {
		case R.id.back:
			if (dataChanged && selectedPosition != -1) {
				Intent data = new Intent();
				data.putExtra("position", selectedPosition);
				Bundle bundle = new Bundle();
				bundle.putSerializable("dynamicModel", dynamicModel);
				data.putExtras(bundle);
				setResult(10001, data);
			}
			finish();
			break;
		case R.id.layout_click://点击隐藏表情面板
			hideEmoticonPanel();
			break;
		case R.id.btn_emoji:
			// The emoticon grid and the layout_click overlay are shown and hidden together, so a
			// tap on the overlay can close the grid.
			if (gv_emoticon.getVisibility() == View.VISIBLE) {
				gv_emoticon.setVisibility(View.GONE);
				layout_click.setVisibility(View.GONE);
			}else {
				// Switching to ADJUST_NOTHING before hiding the keyboard keeps the window from
				// resizing back while the grid takes the keyboard's place.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
				inputHelper.hideInput();
			    gv_emoticon.setVisibility(View.VISIBLE);
			    layout_click.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_send:
			sendComment();//提交数据
			break;
		case R.id.ed_text://点击edittext打开键盘,隐藏表情面板
			gv_emoticon.setVisibility(View.GONE);
			inputHelper.showInput(ed_text);
			break;
		default:break;
		}
	}
	
	/**
	 * Views must be bound before initViews touches them, and initViews must run before initData,
	 * because binding the post needs the adapter and header views created there.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_info);
		ButterKnife.bind(this);
		initViews();
		initData();
	}
	
	/**
	 * Null until initViews runs; every keyboard show and hide in this class goes through it.
	 */
	private InputMethodHelper inputHelper;
	private void initViews() {
		// ADJUST_RESIZE lets the window shrink when the keyboard opens, so the input row stays
		// above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//设置标题
		title_name.setText("动态详情");
		recyclerview_refresh.setDelegate(this);//监听下拉刷新
		BGAMoocStyleRefreshViewHolder refreshViewHolder = new BGAMoocStyleRefreshViewHolder(DynamicInfoActivity.this, true);
		refreshViewHolder.setOriginalImage(R.drawable.tab_1_n);
		refreshViewHolder.setUltimateColor(R.color.theme_n);
		recyclerview_refresh.setRefreshViewHolder(refreshViewHolder);
		//创建适配器
		commentAdapter = new DynamicCommentAdapter(recyclerview,this);
		commentAdapter.setOnRVItemClickListener(this);
		initHeaderView();//初始化头部
		LinearLayoutManager manager = new LinearLayoutManager(DynamicInfoActivity.this,LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(manager);//设置布局样式
        // The list gets the wrapping adapter that also renders the header, not commentAdapter
        // itself, so the post appears above the comments.
        recyclerview.setAdapter(commentAdapter.getHeaderAndFooterAdapter());//适配adapter
        recyclerview_refresh.setIsShowLoadingMoreView(false);
        inputHelper = new InputMethodHelper(this,resizeLayout);
		//添加键盘状态监听 关闭表情框
        inputHelper.setInputFocusListener(new InputFocusListener(this));
        //请求焦点
        ed_text.requestFocus();
	}
	
	
	/**
	 * Emoticons are set up first because they do not depend on the post. Without a DYNAMIC_MODEL
	 * extra nothing is bound, no comments load, and no reply target or comment model is created.
	 */
	private void initData() {
		initEmoticons();
        dynamicModel = (DynamicModel)getIntent().getSerializableExtra("DYNAMIC_MODEL");
		dynamicType = getIntent().getIntExtra("DYNAMIC_TYPE",0);//获取类型
		selectedPosition = getIntent().getIntExtra("position",-1);
		if (dynamicModel!=null) {
			bindDynamic(dynamicModel);
			// Starting the refresh indicator is how the first comment page is requested, through
			// onBGARefreshLayoutBeginRefreshing.
			beginRefresh();
			// The reply target starts as the post's author.
			setReplyTarget(-1);
		}
	}
	
	
	
	//隐藏表情+键盘
	private void hideEmoticonPanel() {
		// Also used by clearInput, so it closes the emoticon grid, its overlay and the keyboard in
		// one step.
		layout_click.setVisibility(View.GONE);
		gv_emoticon.setVisibility(View.GONE);
		inputHelper.hideInput();
	}
	
	
	/**
	 * Updates the post in place and redraws the header. dataChanged sends the changed model back
	 * to the caller on exit.
	 */
	public void toggleLike(){
		dataChanged = true;
		dynamicModel.setHasLike(!dynamicModel.isHasLike());
		dynamicModel.setLikes(dynamicModel.getLikes()+1);
		if (dynamicModel.getLikeUsers()!=null){
			// With six or more users, the one at index 5 is dropped before the current user is
			// prepended, so a list of six stays at six; the header draws at most five of them.
			if (dynamicModel.getLikeUsers().size()>=6){
				dynamicModel.getLikeUsers().remove(5);
			}
		    dynamicModel.getLikeUsers().add(0,UserManager.getCurrentUser());
		}else{
			List<UserModel> users = new ArrayList<UserModel>();
			users.add(UserManager.getCurrentUser());
			dynamicModel.setLikeUsers(users);
		}
		bindDynamic(dynamicModel);
	}
	
	public void closeActivity(){
		finish();
	}
	

	
	private DynamicModel dynamicModel;

	/**
	 * loadType 1 replaces the list and 2 appends to it. A null or empty result leaves page
	 * unchanged, and on a first load it also empties the list so stale comments do not remain.
	 */
	public void onCommentsLoaded(DynamicCommentListModel model, int loadType) {
		if (model == null || model.getItems()==null || model.getItems().size() <= 0) {
			if (loadType == 1) {//第一次加载
				commentAdapter.clear();
			}
			return;
		}
		// Example: a first load brings page 1 and sets page to 2; a following load-more asks for
		// page 2 and, if it brings items, page becomes 3.
		page = loadType == 1 ? 2 : page + 1;//a first load (also after a post) restarts at page 1
		if (loadType == 2) {
			commentAdapter.addMoreData(model.getItems());
		} else {
			commentAdapter.clear();
			commentAdapter.setData(model.getItems());
			// The header is redrawn only on a replace, picking up any in-place changes to
			// dynamicModel such as counts.
			bindDynamic(dynamicModel);
		}
	}

	/**
	 * Empty or all-space text is ignored. commentModel must already exist; setReplyTarget creates
	 * it, and initData calls that only when a post was supplied. The input is not cleared here.
	 */
	private void sendComment() {
		String text = ed_text.getText().toString().trim();
		if (text.length() <= 0)
			return;
		
		if (!com.b.a.a.a.d.a(this)) {
			showToast("网络异常,请检查你的网络");
			return;
		}
		commentModel.setText(text);
		// The model is serialized at send time, so its current reply target and text go out with
		// this request.
		new CommentPostTask(this).send(JsonUtil.Object2Json(commentModel));
	}
	
	
	/**
	 * Created once and reused for every reply. setReplyTarget and sendComment overwrite the target
	 * and text each time, while the dynamic id is copied only if the post is already known when
	 * the model is first made.
	 */
	private void ensureCommentModel() {
		if (commentModel == null) {
			commentModel = new DynamicCommentModel();
			commentModel.setFromUserId(UserManager.getCurrentUser().getUserId());
			if (dynamicModel != null){
				commentModel.setDynamicId(dynamicModel.getDynamicId());
			}
		}
	}
	
	
	private DynamicCommentModel commentModel;
	/**
	 * floor -1 means a reply to the author: toFloor 0 and the author's id, applied only when a
	 * post is loaded. Any other floor is a list position shown one-based; position 0 gives toFloor
	 * 1 and the hint "回复 #1", with the target user taken from that comment.
	 */
	public void setReplyTarget(int floor) {
		ensureCommentModel();
		if (floor == -1) {
			if (dynamicModel!=null){
				commentModel.setToFloor(0);
				commentModel.setToUserId(dynamicModel.getUserId());
				ed_text.setHint("回复 楼主");
			}
		} else {
			commentModel.setToFloor(floor + 1);
			commentModel.setToUserId(commentAdapter.getItem(floor).getFromUserId());
			ed_text.setHint(String.format("回复 #%d", floor + 1));
		}
	}
	
	
	public void clearInput() {//清空数据
		// The reply target is kept, so the next comment goes to the same floor unless another row
		// is tapped.
		ed_text.setText("");
		hideEmoticonPanel();
	}
	
	private void initEmoticons() {
		EmoticonAdapter adapter = new EmoticonAdapter(this, 1,buildEmoticonNames(SmileUtils.getSmileCount()));
		gv_emoticon.setAdapter(adapter);
		gv_emoticon.setOnItemClickListener(new EmoticonClickListener(this,adapter));
	}

	/**
	 * Builds "dd_1" through "dd_N"; for example, a count of 3 gives dd_1, dd_2 and dd_3, and a
	 * count of zero or less gives an empty list.
	 */
	public List<String> buildEmoticonNames(int count) {
		List<String> list = new ArrayList<>();
		for (int i = 1; i <= count; i++) {
			list.add("dd_" + i);
		}
		return list;
	}

	public void beginRefresh() {
		// Does nothing if the refresh layout is not bound.
		if (recyclerview_refresh != null) {
			recyclerview_refresh.beginRefreshing();
		}
	}

	public void endRefresh() {
		// Both states are ended, so whichever indicator is active, pull or load-more, stops.
		recyclerview_refresh.endRefreshing();//关闭刷新与加载更多
		recyclerview_refresh.endLoadingMore();
	}
	
	//动态评论列表适配器
	private DynamicCommentAdapter commentAdapter;
	//item点击监听
	@Override
	public void onRVItemClick(ViewGroup parent, View itemView, int position) {
		// The tapped comment's position becomes the reply target, which sets the floor and the
		// hint.
		setReplyTarget(position);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Only the first pull loads comments, starting from page 1; any later pull just closes the
		// indicator, so new comments appear only through a first load or through load-more.
		if (firstRefresh) {
			firstRefresh = false;//标记为已刷新
			page = 1;//重置页码
			// 先刷新列表，再刷新头部
			loadDynamicPage(1);
		} else {
			//结束刷新
			endRefresh();
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		//加载更多
		loadDynamicPage(2);
		return false;
	}


	private void loadDynamicPage(int refreshType) {
		// Without a post there is nothing to request, so the indicator is closed at once.
		if (dynamicModel != null) {
			new DynamicPageTask(DynamicInfoActivity.this).load(dynamicModel.getDynamicId(),page,refreshType);
		}else {
			endRefresh();
		}
	}
	/**
	 * Views inside the post header, looked up once in initHeaderView and filled by bindDynamic.
	 */
	View headerView;
	FrameLayout picTextLayout;
	TextureVideoView videoView;
	RelativeLayout voiceLayout;
	RelativeLayout videoLayout;
    ImageView videoShortImage;
    CircularProgressBar videoProgress;
    ImageView playButton;
    TextView durationText;
    ImageView userHeadImage;
    TextView nameText;
    TextView sexIcon;
    TextView levelText;
    ImageView vipIcon;
    TextView timeText;
    TextView cityText;
    TextView contentText;
    TextView fellowText;
    TextView reviewCountText;
    TextView lookCountText;
    ImageView listPicImage;
    ImageView giveGoodButton;
    LinearLayout zanLayout;
    RelativeLayout callUserLayout;
    ImageView deleteButton;//删除动态按钮
    RelativeLayout pictureZanPerson;
    LinearLayout pictureLikeUserHeads;
    RelativeLayout videoZanPerson;
    LinearLayout videoLikeUserHeads;
    LayoutParams likeUserLayoutParams;
    
    private final byte VOICE_SHORT = 0;
	private final byte VOICE_MEDIUM = 1;
	private final byte VOICE_LONG = 2;
	
	private void initHeaderView() {
		musicPlayer = new MusicPlayer(this,null);
		musicPlayer.setOnMusicListener(new MusicListener(this));
		// Inflating against the content view without attaching it keeps the header root's layout
		// attributes; the adapter then holds it as a header.
		headerView = LayoutInflater.from(this).inflate(R.layout.item_new_dynamic,(ViewGroup) findViewById(android.R.id.content),false);
		commentAdapter.addHeaderView(headerView);
		//巨大坑爹图片区域
		picTextLayout = (FrameLayout)headerView.findViewById(R.id.rl_pic_text);
		//语音区域
		voiceLayout = (RelativeLayout)headerView.findViewById(R.id.rl_voice);
		//视频区域
		videoLayout = (RelativeLayout)headerView.findViewById(R.id.rl_video);
		videoView = (TextureVideoView) headerView.findViewById(R.id.video_view);
		likeUserLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		//短视频
		videoShortImage = (ImageView)headerView.findViewById(R.id.video_short_img);
		//视频进度
		videoProgress = (CircularProgressBar)headerView.findViewById(R.id.video_progress);
		videoProgress.setProgress(0);
		//点赞用户显示区域
		pictureZanPerson = (RelativeLayout)headerView.findViewById(R.id.picture_rl_zan_person);
		videoZanPerson = (RelativeLayout)headerView.findViewById(R.id.video_rl_zan_person);
		//设置图片区域的长度
		LayoutParams llParam = (LayoutParams) picTextLayout.getLayoutParams();
		// The picture and video regions get a height equal to screenWidth, and bindDynamic applies
		// it again on every bind. The casts require both regions to sit inside a LinearLayout in
		// item_new_dynamic.
		llParam.height = screenWidth;
		picTextLayout.setLayoutParams(llParam);
		//设置视频区域的高度
		LayoutParams videoParam = (LayoutParams) videoLayout.getLayoutParams();
		videoParam.height = screenWidth;
		videoLayout.setLayoutParams(videoParam);
		//播放按钮
		playButton = (ImageView)headerView.findViewById(R.id.img_play_btn);
		//时间
		durationText = (TextView)headerView.findViewById(R.id.tv_duration);
		//用户头像
		userHeadImage = (ImageView)headerView.findViewById(R.id.iv_user_head);
		//用户姓名
		nameText = (TextView)headerView.findViewById(R.id.tv_name);
		//性别图标
		sexIcon = (TextView)headerView.findViewById(R.id.icon_dynamic_sex);
		//等级
		levelText = (TextView)headerView.findViewById(R.id.text_dynamic_level);
		//vip图标
		vipIcon = (ImageView)headerView.findViewById(R.id.img_dynamic_vip_icon);
		//发布时间
		timeText = (TextView)headerView.findViewById(R.id.tv_time);
		//发布的地址
		cityText = (TextView)headerView.findViewById(R.id.tv_city);
		//正文区域内容
		contentText = (TextView)headerView.findViewById(R.id.tv_content);
		//点赞人数
		fellowText = (TextView)headerView.findViewById(R.id.text_fellow_people);
		//评论数量
		reviewCountText = (TextView)headerView.findViewById(R.id.tv_review_num);
		//浏览数量
		lookCountText = (TextView)headerView.findViewById(R.id.tv_look_num);
		//坑爹图片显示的图片
		listPicImage = (ImageView)headerView.findViewById(R.id.img_dynamic_listpic);
		//点赞按钮
		giveGoodButton = (ImageView)headerView.findViewById(R.id.btn_dynamic_give_good);
		//点赞布局
		zanLayout = (LinearLayout)headerView.findViewById(R.id.ll_give_zan);
		callUserLayout = (RelativeLayout)headerView.findViewById(R.id.rl_call_user);
		//删除动态的图片
		deleteButton = (ImageView)headerView.findViewById(R.id.btn_delete);
		pictureLikeUserHeads = (LinearLayout)headerView.findViewById(R.id.picture_layout_like_user_head);
		videoLikeUserHeads = (LinearLayout)headerView.findViewById(R.id.video_layout_like_user_head);
	}
	
	/**
	 * Redraws the whole header from a model: region heights, the owner-only delete button, the
	 * media section chosen by type (2 video, 1 voice, anything else picture and text), like heads,
	 * author info and counts. A null model only reapplies the heights.
	 */
	private void bindDynamic(final DynamicModel dynamicModel) {
		//设置图片区域的长度
	    LayoutParams llParam = (LayoutParams) picTextLayout.getLayoutParams();
		llParam.height = screenWidth;
	    picTextLayout.setLayoutParams(llParam);
		//设置视频区域的长度
	    LayoutParams videoParam = (LayoutParams) videoLayout.getLayoutParams();
		videoParam.height = screenWidth;
		videoLayout.setLayoutParams(videoParam);
		if (dynamicModel != null){
			zanLayout.setOnClickListener(new ZanLayoutClickListener(this,dynamicModel));
			callUserLayout.setOnClickListener(new CallUserClickListener(this,dynamicModel));//@ta
			//自己发布的动态显示删除按钮
			if (dynamicModel.getUserId() == UserManager.getCurrentUser().getUserId()){
				callUserLayout.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setTag(dynamicModel);
				deleteButton.setOnClickListener(new DeleteClickListener(this));//删除
				}else {
					callUserLayout.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.GONE);
			    }
			//视频播放
			if (dynamicModel.getVideoUrl() != null) {
				 Log.d("TAG", "=========================== videoView.start()"+dynamicModel.getVideoUrl());
	    		 videoShortImage.setVisibility(View.GONE);
	    		 videoView.setVideoPath(dynamicModel.getVideoUrl());
		         videoView.a();
		    }
			if (dynamicModel.getType() == 2){//显示视频动态
		    	picTextLayout.setVisibility(View.GONE);
		    	voiceLayout.setVisibility(View.GONE);
		    	videoLayout.setVisibility(View.VISIBLE);
		    	if(dynamicModel.getViewUrl()!=null){//显示视频缩略图
		    		 Glide.with(this)
						.load(dynamicModel.getViewUrl())
						.placeholder(new ColorDrawable(0xffdcdcdc))
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(videoShortImage);
		    	}
		    	if (dynamicModel.getVideoUrl() != null) {
		    		 Log.d("TAG", "-------------------------------model.getVoiceUrl()!=null");
			    }
		    	if (dynamicModel.getLikes() == 0) {
	    			videoZanPerson.setVisibility(View.GONE); 
	    		}else{
	    			videoZanPerson.setVisibility(View.VISIBLE);
	    		}
		    	//点赞标签
		    	if (dynamicModel.getLikeUsers() != null && dynamicModel.getLikeUsers().size() > 0) {
		    		  // Old heads are removed before new ones are added, so repeated binds do not
		    		  // stack avatars; at most the first five users are drawn.
		    		  if (videoLikeUserHeads.getChildCount() > 0) {
	   		    	     videoLikeUserHeads.removeAllViews();
	   		          }
	   		      List<UserModel> likeUsers = dynamicModel.getLikeUsers();
	   		      for (int i = 0; i < likeUsers.size() && i < 5; ++i) {
	   		    	 ImageView likeUserHead = new ImageView(videoLikeUserHeads.getContext());
	   			     likeUserHead.setTag(R.id.image_tag,likeUsers.get(i));
	   			     likeUserHead.setOnClickListener(new PictureLikeUserClickListener(this));
	   			     // addView runs before getLayoutParams because a view added without parameters
	   			     // gets its LinearLayout parent's default ones, which the cast relies on;
	   			     // before adding, the parameters would be null.
	   			     videoLikeUserHeads.addView(likeUserHead);
	   			     LayoutParams params = (LayoutParams) likeUserHead.getLayoutParams();
	   			     params.height = ScreenUtil.dip2px(this,32);
	   			     params.width = ScreenUtil.dip2px(this,32);
		   			 params.setMargins(ScreenUtil.dip2px(this,7), 0, ScreenUtil.dip2px(this,7), 0);
		   			 likeUserHead.setLayoutParams(params);
		   			 GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this),
	   		    			likeUsers.get(i).getFace(), likeUserHead, R.drawable.ic_gf_default_photo);
		   		 } 	
		    	}
		    }else if (dynamicModel.getType() == 1) {
			        picTextLayout.setVisibility(View.GONE);
		        	voiceLayout.setVisibility(View.VISIBLE);
		        	videoLayout.setVisibility(View.GONE);
		        	if (dynamicModel.getLikes() == 0) {
		    			videoZanPerson.setVisibility(View.GONE); 
		    		}else{
		    			videoZanPerson.setVisibility(View.VISIBLE);
		    		}
		    		//点赞标签
	   		    	if (dynamicModel.getLikeUsers() != null && dynamicModel.getLikeUsers().size() > 0) {
	   		    		if (videoLikeUserHeads.getChildCount() > 0) {
		   		    	     videoLikeUserHeads.removeAllViews();
		   		           }
	   		    		List<UserModel> likeUsers = dynamicModel.getLikeUsers();
	   		    		for (int i = 0; i < likeUsers.size() && i < 5; ++i) {
	   		    			ImageView likeUserHead = new ImageView(videoLikeUserHeads.getContext());
	   		    			likeUserHead.setTag(R.id.image_tag,likeUsers.get(i));
	   		    			likeUserHead.setOnClickListener(new VideoLikeUserClickListener(this));
	   		    			videoLikeUserHeads.addView(likeUserHead);
	   		    			LayoutParams params = (LayoutParams) likeUserHead.getLayoutParams();
		   		    		params.height = ScreenUtil.dip2px(this, 32);
		   		    		params.width = ScreenUtil.dip2px(this, 32);
		   		    		params.setMargins(ScreenUtil.dip2px(this, 7), 0, ScreenUtil.dip2px(this, 7), 0);
		   		    		likeUserHead.setLayoutParams(params);
		   		    		GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this),
		   		    				likeUsers.get(i).getFace(), likeUserHead, R.drawable.ic_gf_default_photo);
	   		    		}
	   		    	}
		    }else{//默认图文
				picTextLayout.setVisibility(View.VISIBLE);
			    voiceLayout.setVisibility(View.GONE);
		        videoLayout.setVisibility(View.GONE);
		        // Text is filled only for picture-and-text posts, and null text leaves what the
		        // view already shows.
		        if (dynamicModel.getText() != null) {
		        	contentText.setText(SmileUtils.getSmiledText(this, dynamicModel.getText()));
		        }
			    if (dynamicModel.getImageList() != null && dynamicModel.getImageList().size() > 0) {
			    	// Only the first image is shown; it loads as a bitmap into PictureLoadListener
			    	// rather than straight into listPicImage, and a post without images gets the
			    	// default picture.
			    	Glide.with(this)
		        	.load(dynamicModel.getImageList().get(0))
		    		.asBitmap()
		    		.into(new PictureLoadListener(this));
				 }else {
					 listPicImage.setImageResource(R.drawable.default_dynamic);
				 }
			    listPicImage.setOnClickListener(new PictureClickListener(this, dynamicModel));
				if (dynamicModel.getLikes() == 0) {
					pictureZanPerson.setVisibility(View.GONE); 
				}else{
					pictureZanPerson.setVisibility(View.VISIBLE);
				}
				if (dynamicModel.getLikeUsers() != null && dynamicModel.getLikeUsers().size() > 0) {
					if (pictureLikeUserHeads.getChildCount() > 0) {
						pictureLikeUserHeads.removeAllViews();
					}
					List<UserModel> likeUsers = dynamicModel.getLikeUsers();
					for (int i = 0; i < likeUsers.size() && i < 5; ++i) {
						ImageView likeUserHead = new ImageView(pictureLikeUserHeads.getContext());
						likeUserHead.setTag(R.id.image_tag,likeUsers.get(i));
						likeUserHead.setOnClickListener(new TextLikeUserClickListener(this));
						pictureLikeUserHeads.addView(likeUserHead);
						LayoutParams params = (LayoutParams) likeUserHead.getLayoutParams();
						params.height = ScreenUtil.dip2px(this, 32);
						params.width = ScreenUtil.dip2px(this, 32);
						params.setMargins(ScreenUtil.dip2px(this, 7), 0, ScreenUtil.dip2px(this, 7), 0);
						likeUserHead.setLayoutParams(params);
						GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this),
								likeUsers.get(i).getFace(), likeUserHead, R.drawable.ic_gf_default_photo);
					}
				}
		    }
			// Author views are filled only when the post has a user; otherwise they keep their
			// earlier content.
			UserModel user = dynamicModel.getUserModel();
			if (user!=null){
				GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), dynamicModel.getUserModel().getFace(),userHeadImage,MCUtil.getDefaultHead(dynamicModel.getUserModel().getSex()));
		        nameText.setText(dynamicModel.getUserModel().getNick());//昵称
		        levelText.setText("LV"+dynamicModel.getUserModel().getGrade());
		        // Sex 1 picks the male icon; any other value picks the female one.
		        sexIcon.setBackgroundResource(dynamicModel.getUserModel().getSex() == 1 ? R.drawable.icon_home_male : R.drawable.icon_home_female);
			}
			//vip
			if (user!=null && user.getVipModel()!=null){
				// The VIP icon shows only for vip == 1, with its image loaded from the model; a
				// missing user or VIP record hides it.
				if (user.getVipModel().getVip() == 1){//vip图标
					vipIcon.setVisibility(View.VISIBLE);
		    		Glide.with(this).load(user.getVipModel().getIcon()).into(vipIcon);//显示VIP图标
				}else{
					vipIcon.setVisibility(View.GONE);
				}	
			}else{
				vipIcon.setVisibility(View.GONE);
			}
			cityText.setText(dynamicModel.getLocation());
		    timeText.setText(DateUtil.getFormatTime(dynamicModel.getCreateTime()));
		    // For 3 likes, 5 comments and 12 views these read "(3)", "评论5条" and "浏览12次".
		    fellowText.setText("("+dynamicModel.getLikes()+")");
		    reviewCountText.setText("评论"+dynamicModel.getComments()+"条");
		    lookCountText.setText("浏览"+dynamicModel.getPageView()+"次");
		    giveGoodButton.setImageResource(dynamicModel.isHasLike()?R.drawable.icon_comment_like:R.drawable.love_gay);
		    // The duration label is hidden on every bind.
		    durationText.setVisibility(View.GONE);
		    voiceLayout.setOnClickListener(new VoiceClickListener(this, dynamicModel));
		    userHeadImage.setOnClickListener(new HeadClickListener(this, user));
		}
	}	
	
	boolean isPlaying;
    @Override
    protected void onPause() {
    	// Playback is stopped only when isPlaying is set. The button icon is reset to play, so the
    	// header matches the stopped player when the screen returns.
    	if (isPlaying){//当activity进入后台的时候停止播放mp3
    		musicPlayer.stop();
    		playButton.setImageResource(R.drawable.btn_dynamic_play);
    	}
        super.onPause();
    }

}
