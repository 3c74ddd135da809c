/*
 * Hosts a feed screen with three tabs over one child NewDynamicFragment, plus a menu for
 * publishing posts. initViews puts the child in viewpager_dynamic with type 3 and highlights tab
 * 2. Tab-row clicks change the child's type and move the highlight. Photo intake starts the camera
 * (request 1) or the gallery (request 2). onActivityResult turns the resulting URI into a file
 * path and opens PostPicTextActivity if it looks like an image. picUri is shared between
 * openCamera, the result handling and saved instance state.
 */
package com.yu.huan11.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.yu.huan11.R;
import com.yu.huan11.activity.BaseActivity;
import com.yu.huan11.activity.PostPicTextActivity;

public class TabDynamicFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
	/**
	 * Set in initViews and used by showGuideDialog, so the guide dialog must not be shown before
	 * initViews runs.
	 */
	public BaseActivity activity;
	@Bind(R.id.more) TextView more;
	@Bind(R.id.viewpager_dynamic) LinearLayout viewpager_dynamic;
	@Bind(R.id.text_dynamic_recommed) TextView text_dynamic_recommed;
	@Bind(R.id.text_dynamic_news) TextView text_dynamic_news;
	@Bind(R.id.text_dynamic_attend) TextView text_dynamic_attend;
	@Bind(R.id.line_1) View line_1;
	@Bind(R.id.line_2) View line_2;
	@Bind(R.id.line_3) View line_3;
	/**
	 * Created in initViews; onclick's tab cases call it without a null check, so they depend on
	 * initViews having run.
	 */
	NewDynamicFragment newDynamicFragment;
	
	/**
	 * Only positions 1 and 2 have constants; the third tab is passed as the literal 3 in onclick.
	 */
	private final int firstTab = 1;
	private final int secondTab = 2;
	

	public TabDynamicFragment() {
		super(R.layout.fragment_tab_dynamic);
	}

	@Override
	protected void initViews() {
		more.setBackgroundResource(R.drawable.dynamic_edit_selector);
		more.setVisibility(View.VISIBLE);
		// Throws ClassCastException if the host activity is not a BaseActivity.
		activity = (BaseActivity)getActivity();		
		android.support.v4.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		
			
		// Tab 2 (news) matches the child's starting type 3, which is the same type the news row
		// selects.
		updateTabHighlight(secondTab);
			
		newDynamicFragment = new NewDynamicFragment();
		newDynamicFragment.setType(3);
		// replace removes any child already in viewpager_dynamic before adding the new one.
		fragmentTransaction.replace(R.id.viewpager_dynamic, newDynamicFragment);						       
			
		// commit only schedules the transaction, so the child is attached later on the main
		// thread, not by the time initViews returns.
		fragmentTransaction.commit();
	}

	@Override
	protected void onFirstShow() {

	}

	@Override
	protected void onPageShow(){
		
	}

	@Override
	protected void onPageHide() {}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
    public void onDestroyView() {
         super.onDestroyView();
         
    }

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		
		return false;
	}
	
	
	@OnClick({
	  R.id.more,
	  R.id.rl_dynamic_recommed,
	  R.id.rl_dynamic_news,
	  R.id.rl_dynamic_attend
	})
	public void onclick(View view) {
		// Type numbers and tab positions differ: recommend sends type 1 and highlights tab 1, news
		// sends type 3 and highlights tab 2, and attend sends type 2 and highlights tab 3.
		switch (view.getId()) {
		   case R.id.more://发布动态
			   showReleaseDialog();
			   
			   break;
		   case R.id.rl_dynamic_recommed:
			   newDynamicFragment.changeType(1);
			   updateTabHighlight(firstTab);
			   break;
		   case R.id.rl_dynamic_news:
			   newDynamicFragment.changeType(3);
			   updateTabHighlight(secondTab);
			   break;
		   case R.id.rl_dynamic_attend:
			   newDynamicFragment.changeType(2);
			   updateTabHighlight(3);
			   break; 
		   default:
			   break;  		   
		}	
	}

	private void showReleaseDialog(){
		// The window is sized and filled after show(). setContentView swaps the dialog's own
		// layout for dialog_release_select, so the findViewById calls below search that layout.
		final AlertDialog dialog = new AlertDialog.Builder(new android.view.ContextThemeWrapper(getActivity(), R.style.mycustom_dialog)).create();
		dialog.show();
		dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_release_select);
        Button btn_tuwen = (Button)window.findViewById(R.id.btn_tuwen);
        // Each listener receives this fragment and the dialog.
        btn_tuwen.setOnClickListener(new ReleaseTuwenListener(this, dialog));
        Button btn_shipin = (Button)window.findViewById(R.id.btn_shipin);
        btn_shipin.setOnClickListener(new ReleaseVideoListener(this, dialog));
        Button btn_yuyin = (Button)window.findViewById(R.id.btn_yuyin);
        btn_yuyin.setOnClickListener(new ReleaseVoiceListener(this, dialog));
	}
	
	/**
	 * Built the same way as showReleaseDialog but anchored to the bottom, with rows to take a
	 * photo, pick one, or cancel.
	 */
	final void showPhotoDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(new android.view.ContextThemeWrapper(getActivity(), R.style.mycustom_dialog)).create();
		dialog.show();	
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_user_photo);
        RelativeLayout rl_takephoto = (RelativeLayout)window.findViewById(R.id.rl_takephoto);
        rl_takephoto.setOnClickListener(new TakePhotoListener(this, dialog));
        RelativeLayout rl_pickphoto = (RelativeLayout)window.findViewById(R.id.rl_pickphoto);
        rl_pickphoto.setOnClickListener(new PickPhotoListener(this, dialog));
        RelativeLayout rl_cancle_photo = (RelativeLayout)window.findViewById(R.id.rl_cancle_photo);
        rl_cancle_photo.setOnClickListener(new CancelPhotoListener(this, dialog));
       }
	/**
	 * Set by openCamera as the camera's output target, or by handlePickedImage from the gallery
	 * result, and kept across process death through the saved state.
	 */
	private Uri picUri;
	/**
	 * Holds the result of the last path lookup and is reset at the start of each handlePickedImage
	 * call.
	 */
	private String picPath;

	/** picUri outlives the process, which may be gone while the camera app is open. */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("picUri", picUri);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restoring the URI lets a camera result that arrives after the process restarts still
			// find its row.
			picUri = savedInstanceState.getParcelable("picUri");
		}
	}
	/**
	 * Inserts an empty image row first so the camera writes into it; the result intent is not
	 * needed for request 1. If external storage is not mounted, the code only shows a toast and
	 * launches nothing.
	 */
	final void openCamera() {
    	if( Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ) {
        	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);     
            ContentValues values = new ContentValues();
            picUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);    
            intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);             
            startActivityForResult(intent, 1);
        } else {
        	Toast.makeText(getActivity(), "内存卡不存在", Toast.LENGTH_SHORT).show();
        }
    }
	
	final void openGallery() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request 2; the chosen image's URI comes back through data.getData().
        startActivityForResult(i, 2);
    }
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.d("TAG", "onActivityResult===============" + requestCode);
        // Any result other than OK, including cancel, is dropped, and picUri and picPath keep
        // their earlier values; a cancelled camera's empty row is deleted.
        if(resultCode != Activity.RESULT_OK) {
            if (requestCode == 1 && picUri != null) {
                getActivity().getContentResolver().delete(picUri, null, null);
            }
            return;
        }
        // Any OK result reaches here. For request 1 the intent is ignored and the stored picUri is
        // used.
        handlePickedImage(requestCode, data);
    }
	
	private void handlePickedImage(int requestCode, Intent data) {		
        // Only the gallery branch reads the intent; other request codes fall through with the
        // current picUri.
        if(requestCode == 2) {
			Log.d("TAG", "拍照===============");			
			if(data == null) {
				Toast.makeText(getActivity(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return ;
            }
            picUri = data.getData();
            if(picUri == null){
                Toast.makeText(getActivity(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return ;
            }
		}		
		
		// Turns the URI into a file path through the DATA column. If the cursor is null, picPath
		// stays null and the pick is refused below.
		picPath = null;
		String[] projection = { MediaStore.Images.Media.DATA };  
		// managedQuery ties the cursor to the Activity's lifecycle; only the first row's DATA
		// value is read.
		Cursor cursor = getActivity().managedQuery(picUri, projection, null, null, null);
		if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
            cursor.moveToFirst();
            picPath = cursor.getString(columnIndex);
            try{
            	// the managed cursor is only closed by hand below API 14
            	if(Integer.parseInt(Build.VERSION.SDK) < 14) { 
            		cursor.close();
            	}
            }catch(Exception e)
            {
            	// A failed SDK parse is only printed, and the path already read is kept.
            	e.printStackTrace();
            }
		}
		
		// Only all-lower or all-upper extensions pass: "a.jpg" and "a.JPG" are accepted, but
		// "a.Jpg" shows the error toast.
		if(picPath != null &&
				(picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG")
				|| picPath.endsWith(".jpeg") || picPath.endsWith(".JPEG"))){
			
			Intent intent = new Intent(getActivity(), PostPicTextActivity.class);
			// The activity receives the file path under the key "path", not the URI.
			intent.putExtra("path",picPath);
			startActivity(intent);
		} else {
			Toast.makeText(getActivity(), "选择图片文件不正确", Toast.LENGTH_SHORT).show();
		}					
	}
	
	/**
	 * 显示新手导航动态界面
	 */
	public void showGuideDialog(){
		// Uses the activity field rather than getActivity(), unlike the other dialogs.
		final AlertDialog dialog = new AlertDialog.Builder(new android.view.ContextThemeWrapper(activity, R.style.mycustom_dialog)).create();
		dialog.show();	
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_dynamic_gudie);
        
        ImageView img_guide = (ImageView)window.findViewById(R.id.img_guide);
        img_guide.setOnClickListener(new GuideImageClickListener(this, dialog));       
	}

	/**
	 * Positions 1 to 3 each light one tab. For example, 2 turns news white and shows only line_2.
	 * Any other value, such as 0, leaves all three texts in dynamic_click and hides all lines.
	 */
	private void updateTabHighlight(int position){
		text_dynamic_recommed.setTextColor(getResources().getColor(position==1? R.color.white:R.color.dynamic_click));
		text_dynamic_news.setTextColor(getResources().getColor(position==2? R.color.white:R.color.dynamic_click));
		text_dynamic_attend.setTextColor(getResources().getColor(position==3? R.color.white:R.color.dynamic_click));
		
		line_1.setVisibility(position==1?View.VISIBLE:View.INVISIBLE);
		line_2.setVisibility(position==2?View.VISIBLE:View.INVISIBLE);
		line_3.setVisibility(position==3?View.VISIBLE:View.INVISIBLE);	
	}
}
