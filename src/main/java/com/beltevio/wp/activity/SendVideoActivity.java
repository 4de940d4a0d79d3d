package com.beltevio.wp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.model.SendVideoModel;
import com.beltevio.wp.model.WPUploadInfoModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.StringCallback;
import lib.net.http.client.callback.JsonCallback;
import common.lib.base.http.request.RequestBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for attaching a video to a post, either as an external link or as an uploaded local file.
 * It listens to the clipboard so a copied link can be offered for one-tap pasting.
 */
public class SendVideoActivity extends BaseNewActivity implements ClipboardManager.OnPrimaryClipChangedListener {
    @BindView(R.id.action_image_left)
    ImageView actionImageLeft;
    @BindView(R.id.action_text_left)
    TextView actionTextLeft;
    @BindView(R.id.action_text_center)
    TextView actionTextCenter;
    @BindView(R.id.action_text_right)
    TextView actionTextRight;
    @BindView(R.id.bbs_send_videourl)
    ClearEditText bbsSendVideourl;

    @BindView(R.id.tv_add_locavideo)
    TextView tvAddLocavideo;
    private BBSPublishActivity.PublishImageSelection publishState = new BBSPublishActivity.PublishImageSelection();

    private String lastUrl;
    private int videoType;
    private String referer;

    @BindView(R.id.tv_vtype)
    TextView tvVtype;
    @BindView(R.id.tv_vurl_desc)
    TextView tvVurlDesc;
    @BindView(R.id.tv_copy_url)
    TextView tvCopyUrl;
    @BindView(R.id.ll_copy_url)
    LinearLayout llCopyUrl;
    private ClipboardManager clipboardManager;
    private ProgressDialog progressDialog;
    private File selectedVideoFile;
    private static int localVideoType= 1;

    private int sourceId, sourceType;
    private String sourceTag;

    /**
     * Refreshes the paste-link banner from the clipboard's first item. It runs on start and on
     * every clipboard change. Only text starting with "http" shows the banner; any other clip, or
     * an empty clipboard, hides it.
     */
    private void refreshPasteLinkBanner() {

        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            final CharSequence clip = item.getText();
            if (clip != null && clip.toString().startsWith("http")) {
                // 如果有剪切板有链接 直接显示剪切板里的链接
                llCopyUrl.setVisibility(View.VISIBLE);
                // The banner hides itself after 5 seconds. A clip change inside that window queues
                // another timer, and the earlier timer can still hide the newer banner.
                llCopyUrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llCopyUrl.setVisibility(View.GONE);
                    }
                }, 5000);
                tvCopyUrl.setText(clip.toString());
                // The listener captures this clip, so tapping pastes the text that was shown, not
                // whatever is on the clipboard later.
                llCopyUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bbsSendVideourl.setText(clip.toString());
                        llCopyUrl.setVisibility(View.GONE);
                    }
                });

            }  else {
                llCopyUrl.setVisibility(View.GONE);
            }
        }else  {
            llCopyUrl.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_video;
    }

    /**
     * Request code 10 routes the picked video back through onActivityResult into the upload path.
     */
    public void pickLocalVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(this);
        referer = getIntent().getStringExtra("referer");
        // A missing "vtype" reads as 0, which differs from localVideoType, so the screen falls
        // back to link mode.
        videoType = getIntent().getIntExtra("vtype",0);
        sourceId = getIntent().getIntExtra(BBSPublishActivity.EXTRA_PULL_LABEL_ID, 0);
        sourceType = getIntent().getIntExtra(BBSPublishActivity.EXTRA_PULL_PARENT_ID, 0);
        sourceTag = getIntent().getStringExtra(BBSPublishActivity.EXTRA_PULL_TITLE);
        actionTextCenter.setText("发视频");
        // Any vtype other than localVideoType is link mode: the local-file button is hidden and
        // the labels are switched to link wording.
        if(videoType!= localVideoType){
            tvAddLocavideo.setVisibility(View.GONE);
            actionTextCenter.setText("发链接");
            tvVurlDesc.setText("可添加微博、微信、百度等网站的链接。");
            tvVtype.setText("请添加链接");
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("上传中");
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key event on the dialog, not only Back, goes through this listener.
                // Returning false lets the dialog still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    HttpClient2.getInstance().cancelAll();
                    AppToast.getInstance().showMessage("取消上传视频");
                }
                return false;
            }

        });
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        // A null format hides the "current/max" counter, leaving only the percentage bar.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        actionImageLeft.setVisibility(View.GONE);
        actionTextRight.setVisibility(View.VISIBLE);
        actionTextLeft.setVisibility(View.VISIBLE);
        actionTextLeft.setText("取消");
        actionTextLeft.setOnClickListener(view -> {
            ReportService.reportClickWithRefer(SendVideoActivity.this, getReportPage(), new HashMap<String, String>() {{
                put("path", "post_video");
                put("slot_id", "publish_video_cancel");
            }});
            finish();
        });
        bbsSendVideourl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable edit) {
                // The send button is enabled only while the field has text. The "http" prefix is
                // checked separately on click.
                if (edit.length() == 0) {
                    actionTextRight.setBackgroundResource(R.drawable.rectangle_buutton_b61_16);
                    actionTextRight.setEnabled(false);
                } else {
                    actionTextRight.setBackgroundResource(R.drawable.rectangle_buutton_reb_16);
                    actionTextRight.setEnabled(true);
                }
            }
        });
        tvAddLocavideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounced, so a double tap does not open two pickers.
                if (!ClickUtils.isFastDoubleClick()) pickLocalVideo();
            }
        });

        // Runs once at start so a link already on the clipboard is offered before any change event
        // arrives.
        refreshPasteLinkBanner();
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, including from the publish screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    data.getDataString();
                    loadVideoFromUri(data.getData());
                    break;
                // Falls through on purpose: after a successful publish (request 100) this screen
                // reports -1 (RESULT_OK) and closes. Any other OK result except 10 just closes it.
                case 100: // reqSucc 就finish
                    setResult(-1);
                default:
                    finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the registration in onInitView, or the clipboard service keeps a reference to
        // this destroyed activity.
        clipboardManager.removePrimaryClipChangedListener(this);
    }

    @Override
    public void onPrimaryClipChanged() {
        refreshPasteLinkBanner();
    }

    @OnClick({R.id.action_text_right})
    public void onViewClicked() {
        ReportService.reportClickWithRefer(SendVideoActivity.this, getReportPage(), new HashMap<String, String>() {{
            put("path", "post_video");
            put("slot_id", "publish_video_complete");
        }});
        // The "http" check runs on the untrimmed text, so leading spaces cause the link to be
        // rejected.
        if (bbsSendVideourl.getText().toString().startsWith("http")) {
            // In link mode the trimmed URL goes straight back to the caller under "url". In local
            // mode the server must analyse the URL first.
            if (videoType != localVideoType ) {
                // 外链
                Intent intent = new Intent();
                intent.putExtra("url", bbsSendVideourl.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Disabled until the analysis request answers, so repeated taps cannot send
                // duplicate requests. Every callback path re-enables the button.
                actionTextRight.setEnabled(false);
                analyzeVideoUrl(bbsSendVideourl.getText().toString().trim());
            }
        } else {
            AppToast.getInstance().showMessage("请输入以http或https开头的链接");
        }
    }


    /**
     * Asks the server to analyse a video URL. On code 0 it opens the publish screen with the
     * parsed model. This is also the last step after a local upload, which dismisses the progress
     * dialog here.
     */
    public void analyzeVideoUrl(String url) {
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        params.put("url", url);
        String requestUrl = BaseRequest.buildUrl("c=App_Video&m=urlAnalysis", params, null);
        HttpClient2.get(requestUrl).tag(SendVideoActivity.this).execute(new JsonCallback<SendVideoModel>() {
            @Override
            public void onSuccess(SendVideoModel model, Call call, Response response) {
                actionTextRight.setEnabled(true);
                if (model.getCode() == 0) {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(SendVideoActivity.this, BBSPublishActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("sendvideo", model);
                    intent.putExtra(BBSPublishActivity.EXTRA_PULL_TYPE, 3);
                    intent.putExtra("referer", referer);
                    intent.putExtra(BBSPublishActivity.EXTRA_PULL_LABEL_ID, sourceId!=0 ? sourceId : 0);
                    intent.putExtra(BBSPublishActivity.EXTRA_PULL_TITLE, sourceTag);
                    intent.putExtra(BBSPublishActivity.EXTRA_PULL_PARENT_ID, sourceType!=0 ? sourceType : 0);
                    intent.putExtras(bundle);
                    // Request 100 so that a successful publish closes this screen too (see
                    // onActivityResult).
                    startActivityForResult(intent, 100);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AppToast.getInstance().showMessage(model.getMsg());
                    actionTextRight.setEnabled(true);
                }
            }

            @Override
            public void onBLError(int code, int subCode, String message) {
                super.onBLError(code, subCode, message);
                AppToast.getInstance().showMessage(message);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                actionTextRight.setEnabled(true);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                try {
                    // The raw response body is shown to the user as the error text.
                    if (response != null && response.body() != null) {
                        AppToast.getInstance().showMessage(response.body().string());
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                actionTextRight.setEnabled(true);
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 从相册获取后--直接调取上传 ；
     */
    private void loadVideoFromUri(Uri uri) {
        // Copying the picked content into a file happens off the main thread. Only once it
        // finishes does the upload start.
        new UriToFileTask(this).execute(uri);
    }

    /**
     * 上传视频
     */
    private void uploadVideoFile(final File file) {
        // First asks for an upload target (domain, form fields, headers) for an mp4. Then it posts
        // the file there.
        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Upload");
        params.put("m", "index");
        params.put("action", "getvideotoken");
        params.put("ext", "mp4");
        params.put("type", "1");
        params.put("obtype", "1");
        String url = BaseRequest.buildSignedUrl(params, null);

        HttpClient2.get(url).tag(SendVideoActivity.this).execute(new JsonCallback<WPUploadInfoModel>() {
            @Override
            public void onSuccess(WPUploadInfoModel model, Call call, Response response) {
                // The file goes under the "file" form field at the returned domain.
                RequestBuilder<Object> request = HttpClient2.post(model.getData().getDomain()).params("file", file);
                // Keys and values are parallel lists matched by index, so each value list must be
                // at least as long as its key list.
                if (model.getData().getBody().getKey().size() > 0) {
                    for (int i = 0; i < model.getData().getBody().getKey().size(); i++) {
                        request.params(model.getData().getBody().getKey().get(i), model.getData().getBody().getValue().get(i), new boolean[0]);
                    }
                }
                if (model.getData().getHeaders().getKey().size() > 0) {
                    for (int i = 0; i < model.getData().getHeaders().getKey().size(); i++) {
                        request.params(model.getData().getHeaders().getKey().get(i), model.getData().getHeaders().getValue().get(i));
                    }
                }
                // Shown only once the upload target is known. It is dismissed on upload error, on
                // a reply that cannot be parsed, or once URL analysis answers.
                progressDialog.show();
                request.execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        progressDialog.dismiss();
                        new Handler().post(() -> AppToast.getInstance().showMessage("上传视频失败，请稍后重试"));
                        super.onError(call, response, e);
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        // progress is a fraction in 0..1, scaled to the dialog's max of 100. For
                        // example, 0.42 becomes 42.
                        progressDialog.setProgress((int) (100 * progress));
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            String url = json.getString("url");
                            // A successful upload returns JSON with the hosted "url". That URL is
                            // fed into the same analysis as a pasted link.
                            analyzeVideoUrl(url);
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            AppToast.getInstance().showMessage("上传视频失败，请稍后重试");
                        }
                    }
                });
            }
        });

    }

    /**
     * Holds the activity weakly so a long copy does not keep a finished screen alive.
     */
    private class UriToFileTask extends AsyncTask<Uri, Long, File> {
        private final WeakReference<SendVideoActivity> activityRef;

        UriToFileTask(SendVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected File doInBackground(Uri... uris) {
            final Uri uri = uris[0];
            return e.l.a.g.a_2.e(activityRef.get().getApplicationContext(), uri);
        }

        @Override
        protected void onPostExecute(File file) {
            // If the activity was collected while copying, the result is dropped and nothing is
            // uploaded.
            if (activityRef.get() != null) {
                activityRef.get().uploadVideoFile(file);
            }
        }
    }
    /**
     * Launches with the label, title and parent-id extras that are passed on to the publish
     * screen. Results come back under request code 1024.
     */
    public static void startWithSource(Activity activity, int vtype, String referer,int sourceId,String sourceTag,int sourceType) {
        Intent intent = new Intent(activity, SendVideoActivity.class);
        intent.putExtra("vtype", vtype);
        intent.putExtra("referer", referer);
        intent.putExtra(BBSPublishActivity.EXTRA_PULL_LABEL_ID, sourceId);
        intent.putExtra(BBSPublishActivity.EXTRA_PULL_TITLE, sourceTag);
        intent.putExtra(BBSPublishActivity.EXTRA_PULL_PARENT_ID, sourceType);
        activity.startActivityForResult(intent, 1024);
    }
    public static void startFromFragmentWithSource(Fragment fragment, int vtype, String referer,int sourceId,String sourceTag,int sourceType) {
        // The Fragment's D() supplies the launch context here. startFromFragment does not launch
        // when D() is null, but this method has no such check.
        Intent intent = new Intent(fragment.getContext(), SendVideoActivity.class);
        intent.putExtra("vtype", vtype);
        intent.putExtra("referer", referer);
        intent.putExtra(BBSPublishActivity.EXTRA_PULL_LABEL_ID, sourceId);
        intent.putExtra(BBSPublishActivity.EXTRA_PULL_TITLE, sourceTag);
        intent.putExtra(BBSPublishActivity.EXTRA_PULL_PARENT_ID, sourceType);
        fragment.startActivityForResult(intent, 1024);
    }

    /**
     * 读取图片
     */
    public Bitmap decodeSampledBitmap(String pathName, int reqwidth) {
        Bitmap bit = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        bit = BitmapFactory.decodeFile(pathName, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;

        int minSideLength = reqwidth;
        int maxSideLength = width < height ? height : width;
        int initialSize = 1;
        if (maxSideLength > minSideLength || maxSideLength > minSideLength) {
            int heightRatio = height / 2;
            int widthRatio = width / 2;
            while (heightRatio / initialSize > minSideLength && widthRatio / initialSize > minSideLength) {
                initialSize = initialSize * 2;
            }
        }
        opts.inSampleSize = initialSize;
        opts.inJustDecodeBounds = false;
        bit = BitmapFactory.decodeFile(pathName, opts);
        return bit;
    }

    public static void startFromFragment(Fragment fragment, int vtype, String referer) {
        if (fragment.getContext() != null) {
            Intent intent = new Intent(fragment.getContext(), SendVideoActivity.class);
            intent.putExtra("vtype", vtype);
            intent.putExtra("referer", referer);
            fragment.startActivityForResult(intent, 1024);
        }
    }

    public static void startFromContext(Context context, int vtype, String referer) {
        if (context != null) {
            Intent intent = new Intent(context, SendVideoActivity.class);
            intent.putExtra("vtype", vtype);
            intent.putExtra("referer", referer);
            // Only an Activity can receive a result. From another context the screen is started
            // without one, in a new task.
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, 1024);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static void startFromActivity(Activity activity, int vtype, String referer) {
        Intent intent = new Intent(activity, SendVideoActivity.class);
        intent.putExtra("vtype", vtype);
        intent.putExtra("referer", referer);
        // Uses request code 102, unlike the 1024 used by the other launchers, so callers must
        // check for 102.
        activity.startActivityForResult(intent, 102);
    }

    public static Uri toMediaStoreUri(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri.getScheme().equals("file")) {
            String filename = uri.getEncodedPath();

            if (filename != null) {
                filename = Uri.decode(filename);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {MediaStore.Images.ImageColumns._ID},
                                buff.toString(), new String[] {filename}, null);
                int index = 0;
                // If several rows match, the last row's _ID wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    // set _id value
                }
                // An _ID of 0 means no row matched, and the original file URI is kept.
                if (index != 0) {
                    uri = Uri.parse("content://media/external/images/media/" + index);
                }
            }
        }
        return uri;
    }

    /**
     * Reads the DATA column of the first row. The cursor is expected to hold at least one row.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    public ArrayList<Bitmap> loadThumbnails(ArrayList<String> imagePaths) {
        // The target size is the bottom-bar image dimension, converted to pixels and truncated to
        // an int.
        int reqwidth = (int) getResources().getDimension(R.dimen.bbs_publish_bottombar_image);
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for (String path : imagePaths) {
            bitmaps.add(decodeSampledBitmap(path, reqwidth));
        }
        return bitmaps;
    }

}
