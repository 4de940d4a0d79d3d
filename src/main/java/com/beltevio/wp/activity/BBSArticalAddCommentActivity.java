/*
 * Reply composer for an article or a comment. It has a text field, an optional single image, a
 * publish action enabled only when there is text or an image, and a cancel path that returns the
 * unsent text as a draft. Intent extras drive it: draftContent and draftUid prefill an earlier
 * draft, replyNick prefills an @mention, REPLY_TYPE chooses an article reply (0) or a comment
 * reply (1), and id, type, replyid and replyuid build the publish URL. Publishing shows a loading
 * view and hands the parameters, the images and the URL to ImageUploader with a callback bound to
 * this activity. Image picking passes a storage and camera permission check, opens
 * MultiImageSelector, and returns through onActivityResult with request code 1.
 */
package com.beltevio.wp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.ImageUploader;
import com.beltevio.wp.dialog.ImageGifDialog;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.ImageCropper;
import com.beltevio.wp.tools.ReplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import me.nereo.multi_image_selector.MultiImageSelector;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BBSArticalAddCommentActivity extends BaseActivity implements View.OnClickListener {

    private final static String permissionRationale = "此项功能需要您授予权限";

	private View titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private TextView centerText;
    private TextView rightText;

    private RelativeLayout imageLayout;
    private ImageView imageView;
    private Bitmap placeholderBitmap;
    private ImageView minusView;
	EditText commentEdit;

    private ImageView insertImageView;
	private static final int replyTypeArticle = 0;
	private static final int replyTypeComment = 1;

	private int replyMode = replyTypeComment;

	TextView wordCountView;

	/**
	 * Local paths of the picked images. The preview shows only the first entry.
	 */
	ArrayList<String> selectedImages = new ArrayList<>();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // KITKAT is API 19; older devices keep an opaque status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.bbs_artical_add_comment_activity);
        titleBar = findViewById(R.id.artical_comment_title);
        leftIcon = (ImageView) titleBar.findViewById(R.id.action_image_left);
        leftText = (TextView) titleBar.findViewById(R.id.action_text_left);
        centerText = (TextView) titleBar.findViewById(R.id.action_text_center);
        rightText = (TextView) titleBar.findViewById(R.id.action_text_right);

        leftIcon.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("取消");
        leftText.setOnClickListener(this);


        centerText.setText("回复");

        rightText.setText("发布");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        rightText.setTextColor(Color.GRAY);
        // Publish starts gray and disabled. It is enabled by a draft, a nickname, an image, or
        // through the text watcher and setPublishEnabled.
        rightText.setEnabled(false);

		commentEdit = (EditText) findViewById(R.id.bbs_artical_add_comment_comment);

		//显示上次草稿
        int draftUid = getIntent().getIntExtra("draftUid", 0);
        // A draft is restored only when the extra is non-empty, and the cursor is placed at the
        // end of the text.
        if (getIntent().getStringExtra("draftContent") != null &&
        		!"".equals(getIntent().getStringExtra("draftContent"))) {
        	commentEdit.setText(getIntent().getStringExtra("draftContent"));
        	commentEdit.setSelection(commentEdit.getText().toString().length());
            rightText.setTextColor(Color.WHITE);
            rightText.setEnabled(true);
        }

		//显示AT人的名字
		String nickName = getIntent().getStringExtra("replyNick");
		// The @mention is inserted only when draftUid is 0. Example: with draftUid 5, draft "hi"
		// and replyNick "Tom", the text stays "hi".
		if (nickName != null && nickName.length() > 0 && draftUid==0) {
            commentEdit.setText("@" + nickName + " ");
            commentEdit.setSelection(commentEdit.getText().toString().length());
            rightText.setTextColor(Color.WHITE);
            rightText.setEnabled(true);
		}

        imageLayout = (RelativeLayout) findViewById(R.id.image_item_layout);
        imageView = (ImageView) imageLayout.findViewById(R.id.bbs_publish_image);
        imageView.setOnClickListener(this);
        minusView = (ImageView) imageLayout.findViewById(R.id.bbs_publish_image_minus);
        minusView.setOnClickListener(this);

        imageLayout.setVisibility(View.GONE);
		wordCountView = (TextView) findViewById(R.id.bbs_artical_add_comment_word_num);
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));

        insertImageView = (ImageView) findViewById(R.id.bbs_artical_add_comment_insert_image);
        insertImageView.setOnClickListener(this);
    }

	ImageGifDialog gifDialog;

	@Override
    public void onClick(View v) {

		// Read on every click. The default -1 means the extra is absent, in which case the publish
		// branch sends nothing.
		int replyType = getIntent().getIntExtra("REPLY_TYPE", -1);

        switch (v.getId()) {
            case R.id.bbs_publish_image:
			    // Opens the selected images as URIs, starting at index 0.
			    gifDialog = new ImageGifDialog(this, ImageCropper.changeLocalImagePathToUri(selectedImages), 0, false);
                    gifDialog.show();
                break;
            case R.id.bbs_publish_image_minus:
                // After clearing, refreshImagePreview hides the preview and disables publish if
                // the text is also empty.
                selectedImages.clear();
                refreshImagePreview();
                break;
            case R.id.bbs_artical_add_comment_insert_image:
                pickImage();
                break;
            case R.id.action_text_left:
            	String draftContent = commentEdit.getText().toString();
        		Intent it = new Intent();
                // The draft is keyed by the replyuid extra. With empty text no extras are added,
                // and the result carries only RESULT_CANCELED.
                if (draftContent !=null && !"".equals(draftContent)) {
                    it.putExtra("draftUid", getIntent().getIntExtra("replyuid", 0));
                	it.putExtra("draftContent", draftContent);
                }
                setResult(RESULT_CANCELED, it);
                finish();
                break;
            case R.id.action_text_right:
                // The loading view is shown and publish is disabled before the content check runs.
                showLoading("发布中", R.id.main_container);
                rightText.setTextColor(Color.GRAY);
                rightText.setEnabled(false);
                if (!(commentEdit.getText().toString() == null || commentEdit.getText().toString().equals("")) || selectedImages.size() > 0) {
                	if (replyType!=-1) {
	                    HashMap<String, String> parms = new HashMap<String, String>();
                        // Only "+" and "&" are escaped. Example: "a+b&c" becomes "a%2Bb%26c".
                        parms.put("content", commentEdit.getText().toString().replace("+", "%2B").replace("&", "%26"));
	                    if (replyType == 0) { //回复文章
                            // The last two arguments are 0 here, while comment replies fill them
                            // from the replyid and replyuid extras.
                            String url = ReplayUtil.getReplayUrl("publish", GameManager.getInstance(this).getGameType(), 8, getIntent().getIntExtra("id", 0),0,0); // 回复文章，type固定为8
                            // The URL goes through BaseRequest.buildUrl with an empty parameter
                            // map and an empty set. The callback receives this activity to handle
                            // the result.
                            new ImageUploader(parms, selectedImages, BaseRequest.buildUrl(url, new HashMap<String, Object>(), new HashSet()), new ArticleReplyCallback(BBSArticalAddCommentActivity.this));
                            ImageUploader.uploadImages();
	                    } else if (replyType == 1) {//回复评论
                            String url = ReplayUtil.getReplayUrl("publish", GameManager.getInstance(this).getGameType(), getIntent().getIntExtra("type", 0), getIntent().getIntExtra("id", 0), getIntent().getIntExtra("replyid", 0), getIntent().getIntExtra("replyuid", 0));
                            new ImageUploader(parms, selectedImages, BaseRequest.buildUrl(url, new HashMap<String, Object>(), new HashSet()), new CommentReplyCallback(BBSArticalAddCommentActivity.this));
                            ImageUploader.uploadImages();
	                    }
                	}
                }
                break;

            default:
                break;
        }
    }

    /**
     * The annotation's code 0 matches the request code below, so EasyPermissions calls pickImage
     * again after the permissions are granted, and the picker then opens.
     */
    @AfterPermissionGranted(0)
    private void pickImage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, permissionRationale, 0, perms);
        } else {
            // Single-select mode, pre-seeded with the current selection. Request code 1 is handled
            // in onActivityResult.
            MultiImageSelector.create(this).single().origin(selectedImages).start(this, 1);
        }
    }


    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handle = false;
		// A repeat count of 0 limits this to the first key event of a press. It returns the same
		// draft result as the cancel button.
		if (keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			String draftContent = commentEdit.getText().toString();
    		Intent it = new Intent();
            if (draftContent !=null && !"".equals(draftContent)) {
                it.putExtra("draftUid", getIntent().getIntExtra("replyuid", 0));
            	it.putExtra("draftContent", draftContent);
            }
            setResult(RESULT_CANCELED, it);
            finish();
			handle = true;
		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are paired under the same simple class name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelling the picker keeps the current selection.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        selectedImages.clear();
                        // The list is replaced by the picker's "select_result" extra;
                        // refreshImagePreview also accepts null.
                        selectedImages = data.getStringArrayListExtra("select_result");
                        refreshImagePreview();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshImagePreview() {
        // Example: with no image and empty text, publish is disabled; with no image but some text,
        // the publish state is left unchanged.
        if (selectedImages != null && selectedImages.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ImageCropper.changeLocalImagePathToUri(selectedImages.get(0)), imageView);
            setPublishEnabled(true);
        } else {
            if (TextUtils.isEmpty(commentEdit.getText())) {
                setPublishEnabled(false);
            }
            imageLayout.setVisibility(View.GONE);
        }
    }

    void setPublishEnabled(boolean isEnabled) {
        // Color and enabled state always change together, so a gray action is never clickable.
        if (isEnabled) {
            rightText.setTextColor(Color.WHITE);
            rightText.setEnabled(true);
        } else {
            rightText.setTextColor(Color.GRAY);
            rightText.setEnabled(false);
        }
    }
}
