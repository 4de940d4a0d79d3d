package com.beltevio.wp.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beltevio.framework.log.Logger;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.fragment.MainBBSParentFragment;
import com.beltevio.wp.fragment.MainDataFragmentNew;
import com.beltevio.wp.fragment.MainLiveParentFragment;
import com.beltevio.wp.fragment.MainUserFragment;
import com.beltevio.wp.listener.TabBadgeListener;
import com.beltevio.wp.tools.ImageCropper;
import com.beltevio.wp.view.WPTabBar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Older main screen: four tabs (live, data, community, mine), fragment switching per tab, unread
 * badges, and the results of avatar capture and upload.
 */
public class MainActivityOld extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, TabBadgeListener {
	private static final String AVATAR_UPLOAD_API = "c=App_Member&m=avatarUpload";
	private WPTabBar tabBar;
	Fragment currentFragment;
	public Bitmap avatarBitmap;
	private SparseArray<SoftReference<Fragment>> fragmentCache;
	private MainBBSParentFragment bbsFragment;
	private String extraData;
	private RelativeLayout videoLayout;

	public RelativeLayout getVideoLayout() {
		return videoLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content is set, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		AppConstants.mainLaunched = true;
		// Capacity 4, one slot per tab index.
		fragmentCache = new SparseArray<SoftReference<Fragment>>(4);
		setContentView(R.layout.main_activity_old);
		videoLayout= (RelativeLayout) findViewById(R.id.main_video_layout);
		tabBar = (WPTabBar) findViewById(R.id.tab_bar);
		// Titles and icons pair up by position, and positions 0 to 3 are the indices used by
		// onCheckedChanged and setBadge.
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("直播");
		titles.add("数据");
		titles.add("社区");
		titles.add("我的");
		ArrayList<Integer> iconIds = new ArrayList<Integer>();
		iconIds.add(R.drawable.xy_tab_live);
		iconIds.add(R.drawable.xy_tab_data);
		iconIds.add(R.drawable.xy_tab_community);
		iconIds.add(R.drawable.xy_tab_my);
		tabBar.setTabs(titles, iconIds);
		tabBar.setTabTextSize(getResources().getDimension(R.dimen.tab_text_size));
		tabBar.setTabTextColor(getResources().getColor(R.color.tab_btn_font_normal_color));
		// 注册点击tab事件
		tabBar.setOnCheckedChangeListener(this);
		// "defaultindex" picks the starting tab. It is 0, the live tab, when the extra is absent.
		int defaultIndex = getIntent().getIntExtra("defaultindex", 0);
		extraData = getIntent().getStringExtra("ext");
		tabBar.setSelection(defaultIndex);

		setCommunityBadge(AppConstants.unreadCount);

		findViewById(R.id.activity_base_layout);

	}

	private void switchFragment(BaseFragment fragment) {
		currentFragment = fragment;

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (currentFragment instanceof MainLiveParentFragment) {
			transaction.add(R.id.tag_container, currentFragment);
		} else {
			transaction.replace(R.id.tag_container, currentFragment);
		}

		transaction.commit();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentManager fragmentManager = this.fragmentManager;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment curFragment = fragmentManager
				.findFragmentById(R.id.tag_container);
		if (curFragment != null) {
			transaction.detach(curFragment);
		}

		// 从缓存的fragment列表中寻找
		currentFragment = null;
		if (fragmentCache.get(checkedId) != null) {
			currentFragment = fragmentCache.get(checkedId).get();
		}

		// Tabs 0 and 2 always get a new fragment and ignore the cache. Because currentFragment is
		// then non-null, they also take the attach branch below. Live is added on top of the
		// container, while community replaces its content.
		switch (checkedId) {
		case 0:
			currentFragment = MainLiveParentFragment.newInstance();
			transaction.add(R.id.tag_container, currentFragment,
					currentFragment.toString());
			break;
		case 2:
			currentFragment = MainBBSParentFragment.newInstance();
			transaction.replace(R.id.tag_container, currentFragment,
					currentFragment.toString());
			break;
		}
		// 如果缓存中没有fragment， 将新fragment加入缓存，并replace
		if (currentFragment == null) {
			switch (checkedId) {
			case 1:
				currentFragment = new MainDataFragmentNew();
				break;
			case 3:
				currentFragment = MainUserFragment.newInstance();
				break;
			}

			SoftReference<Fragment> fragRef = new SoftReference<Fragment>(
					currentFragment);
			fragmentCache.put(checkedId, fragRef);
			transaction.replace(R.id.tag_container, currentFragment,
					currentFragment.toString());
		} else {
			// 如果缓存中已经fragment， attach
			transaction.attach(currentFragment);
		}

		transaction.commit();
	}

	int backPressCount = 0;

	/**
	 * 处理回退按键事件
	 */
	@Override
	protected boolean handleBackPress() {

		// This follows the same two-press exit rule as the login screen: toast first, then exit if
		// pressed again before MainExitTask runs 3000 ms later.
		boolean ret = true;
		if (backPressCount == 0) {
			backPressCount = 1;
			ToastHelper.getInstance(this).show("再按一次退出", Toast.LENGTH_LONG);

			Timer timer = new Timer();
			timer.schedule(new MainExitTask(this), 3000);
		} else if (backPressCount == 1) {
			isExiting = true;
			ret = super.handleBackPress();
		} else {
			ret = super.handleBackPress();
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int defaultIndex = intent.getIntExtra("defaultindex", 0);
		tabBar.setSelection(defaultIndex);
	}

	@Override
	protected void initViews() {
		// NO-OP
	}

	@Override
	protected void initData() {
		// NO-OP
	}

	/**
	 * 设置直播未读消息数
	 *
	 * @param n
	 */
	@Override
	public void setLiveBadge(int n) {
		this.tabBar.setBadge(0,n);

	}



	@Override
	public void setDataBadge(int n) {
		this.tabBar.setBadge(1,n);
	}

	/**
	 * 设置社区未读消息数
	 *
	 * @param n
	 */
	@Override
	public void setCommunityBadge(int n) {
		// The community badge is capped at 99, so 150 unread shows as 99.
		if(n>=99){
			n=99;
		}
		this.tabBar.setBadge(2,n);
	}


	@Override
	public void setMineBadge(int n) {
	}


	public void refreshMineBadge() {
		setMineBadge(AppConstants.unreadCount);
	}

	/**
	 * 显示社区模块的未读消息数
	 */
	public void refreshCommunityBadge() {
		setCommunityBadge(AppConstants.unreadCount);
	}



	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// When the permission asked for under code 13 is granted, image capture starts with
		// request code 11, which onActivityResult handles.
		case 13: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 11);
			} else {
				ToastHelper.getInstance().show("拒绝访问系统权限", Toast.LENGTH_LONG);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Code 10 carries a picked image URI, which goes to ImageCropper. Codes 11 and 12 carry a
		// bitmap in the "data" extra. Both are written as quality-100 JPEG to icon.jpg on external
		// storage, so each new one overwrites the last before upload.
		if (requestCode == 10) {
			if (data != null) {
				Uri imageUri = data.getData();
				ImageCropper.crop(imageUri, this);
			}
		} else if (requestCode == 11) {
			if (data != null) {
				Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
				File file = null;
				try {
					file = new File(Environment.getExternalStorageDirectory()
							+ "/icon.jpg");
					FileOutputStream fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				ApiRequest.uploadFile(file, AVATAR_UPLOAD_API, "avatar",
						new AvatarUploadListener(this, bitmap));
			}
		} else if (requestCode == 12) {
			if (data != null) {
				Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
				File file = null;
				try {
					file = new File(Environment.getExternalStorageDirectory()
							+ "/icon.jpg");
					FileOutputStream fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				long fsize = file.length();
				Logger.log("mainactivity icon f size = " + fsize);
				// Only the code 12 path checks size. Files of 1,048,576 bytes (1 MiB) or more are
				// refused with a toast and are not uploaded.
				if (fsize >= 1024 * 1024) {

					ToastHelper.getInstance(this)
							.show("图片太大,请选择另外一张或拍照上传", Toast.LENGTH_SHORT);
					return;
				}

				ApiRequest.uploadFile(file, AVATAR_UPLOAD_API, "avatar",
						new CropAvatarUploadListener(this, bitmap));

			}

		}
	}
}
