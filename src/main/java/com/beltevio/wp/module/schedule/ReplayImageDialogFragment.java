/*
 * Shows a full-width, undimmed dialog that pages through the image replay of a schedule.
 * newInstance supplies the schedule id, title, match order and the URL that was tapped; onStart
 * requests the replay list, and showReplayData fills a ViewPager and opens the page matching that
 * URL. currentIndex and replayData are shared state: the page listener updates the index, and
 * refreshMessageText, shareReplay and saveImageToAlbum read the current message through both.
 * Pages come from the inner ReplayImagePagerAdapter, which shows cached images at once, loads GIFs
 * automatically or on tap, and hands the tap path to ReplayImageLoadListener.
 */
package com.beltevio.wp.module.schedule;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.model.MessageModel;
import com.beltevio.wp.model.ScheduleReplayMessageModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.FileTypeUtils;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.view.ControlScrollViewPager;
import com.beltevio.wp.view.LoadingImageProgressBar;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.photoview.ScaleImageView;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.common.core.http.callback.ResponseCallback;
import lib.net.http.client.request.HttpRequest;
import app.location.FileUtils;
import app.location.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;

import pl.droidsonroids.gif.GifDrawable;
import pub.devrel.easypermissions.EasyPermissions;

public class ReplayImageDialogFragment extends DialogFragment
{
    /**
     * Toasts and permission rationale used by saveImageToAlbum; the rationale text asks the user
     * to repeat the action after granting access.
     */
    private static final String SAVE_SUCCESS_TOAST = "成功保存至相册";
    private static final String SAVE_FAIL_TOAST = "图像保存失败";
    private static final String SAVE_PERMISSION_RATIONALE = "保存图片需要您授予权限并再次操作";
    /**
     * Compared with FileTypeUtils results, which come from the file's content, to choose GIF
     * decoding and the gif MIME type.
     */
    private static final String GIF_EXTENSION = "gif";
    private ControlScrollViewPager viewPager;
    private TextView indexText;
    /**
     * Zero-based position of the page being shown; set from clickUrl on load and from page
     * selection afterwards.
     */
    private int currentIndex;
    /**
     * Null until a successful load reaches showReplayData.
     */
    private ScheduleReplayMessageModel replayData;
    private TextView tripText;
    private String scheduleId;
    private String matchOrder;
    private String clickUrl;
    private String title;
    private FrameLayout downloadButton;
    private FrameLayout shareButton;
    /**
     * Optional listener called after the dialog dismisses; set through setOnDismissListener.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Values go into the fragment's argument bundle so they survive recreation; onCreateView reads
     * them back under the same keys, including the lowercase matchorder key.
     */
    public static ReplayImageDialogFragment newInstance(String scheduleId, String title, String matchOrder, String clickUrl)
    {
        ReplayImageDialogFragment fragment = new ReplayImageDialogFragment();
        Bundle args = new Bundle();
        args.putString("scheduleId", scheduleId);
        args.putString("title", title);
        args.putString("matchorder", matchOrder);
        args.putString("clickUrl", clickUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // Relies on the arguments set by newInstance; they are read again every time the view is
        // created.
        scheduleId = getArguments().getString("scheduleId");
        matchOrder = getArguments().getString("matchorder");
        clickUrl = getArguments().getString("clickUrl");
        title = getArguments().getString("title");
        View rootView = inflater.inflate(R.layout.chat_room_replay_image_dialog_fragment, container, false);
        viewPager = (ControlScrollViewPager) rootView.findViewById(R.id.viewPager);
        TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
        titleText.setText(title);
        indexText = (TextView) rootView.findViewById(R.id.tv_index);
        tripText = (TextView) rootView.findViewById(R.id.tv_trip);
        shareButton = (FrameLayout) rootView.findViewById(R.id.fl_share);
        downloadButton = (FrameLayout) rootView.findViewById(R.id.fl_download);
        // Both buttons act on the current page and need replayData; showReplayData is where they
        // are made visible.
        shareButton.setOnClickListener(view -> shareReplay());
        downloadButton.setOnClickListener(view -> saveImageToAlbum());
        rootView.findViewById(R.id.iv_back).setOnClickListener(view -> dismiss());
        return rootView;
    }

    private void shareReplay()
    {
        // Prefers the full image cached for the current page; if it is absent or empty, the cached
        // cover is used instead.
        File imageFile = ImageLoader.getInstance().getDiskCache().get(replayData.getData().getMsglist().getList().get(currentIndex).getMsgData().getUrl());
        if (imageFile == null || !imageFile.exists() || imageFile.length() == 0L)
        {
            imageFile = ImageLoader.getInstance().getDiskCache().get(replayData.getData().getMsglist().getList().get(currentIndex).getMsgData().getCover());
        }
        final File destFile = imageFile;
        // Sharing is offered only when a non-empty cached file exists; otherwise the tap has no
        // effect.
        if ((destFile != null) && (destFile.exists()) && (destFile.length() > 0L))
        {
            // Query values match those sent by loadReplayData: itemid 42 and match order 3 give
            // replay.html?itemtype=1&itemid=42&matchorder=3&msgtype=2 after apiHost.
            final String shareUrl = AppGlobals.apiHost
                + "static/app/realtime_data/replay.html?itemtype=1&itemid=" + scheduleId
                + "&matchorder=" + matchOrder
                + "&msgtype=2";
            // The chosen platform comes back as media, and the cached file becomes the image
            // shared alongside the link.
            new ShareDialog.ShareDialogBuilder().setListener(media -> ShareUtils.shareUrlWithImage(getActivity(), media,
                shareUrl,
                title + " gif复盘-星河游戏APP",
                "星河游戏，讲道理的电竞社区",
                new UMImage(getContext(), destFile), null))
                .setContext(getContext())
                .setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .build()
                .show();
        }
    }

    /**
     * Window setup runs here, after super, because getDialog() returns the dialog's window only once it
     * has been created. The replay request is also started here.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Full screen width and full height; with the gravity set above, the window is
            // anchored at the bottom centre.
            window.setLayout(DensityUtils.getScreenWidth(getActivity()), WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim amount of 0 leaves the content behind the transparent window undarkened.
            params.dimAmount = 0;
            window.setAttributes(params);
            // Runs on every start while the dialog exists, so returning to the fragment sends a
            // fresh request.
            loadReplayData();
        }
    }

    private void saveImageToAlbum()
    {
        // Without write-storage permission, the permission is requested with request code 0 and
        // nothing is saved on this tap.
        if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            EasyPermissions.requestPermissions(this, SAVE_PERMISSION_RATIONALE, 0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // The Handler is created on the calling thread, which is the main thread for a click,
            // so the copy runs there as a later message rather than in the background.
            new Handler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Only the full image URL is used here; unlike shareReplay, there is no
                        // fallback to the cover.
                        String imageUrl = replayData.getData().getMsglist().getList().get(currentIndex).getMsgData().getUrl();
                        File sourceFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                        // If the image has not been cached there is nothing to copy, and the
                        // failure toast is shown.
                        if (sourceFile == null)
                        {
                            AppToast.getInstance().showFormattedMessage(SAVE_FAIL_TOAST, Toast.LENGTH_SHORT);
                            return;
                        }
                        // The type is taken from the file's content and is also passed to
                        // buildImageFileName for the generated name.
                        String fileType = FileTypeUtils.getFileTypeByFile(sourceFile);
                        String fileName = FileUtils.buildImageFileName(fileType);
                        String storePath = FileUtils.getImageDirectory(getContext());
                        InputStream inputStream = new FileInputStream(sourceFile);
                        FileUtils.writeStreamToFile(inputStream, storePath + File.separator + fileName);
                        inputStream.close();
                        // Any non-GIF type is registered as JPEG, so a PNG gets image/jpeg while a
                        // GIF gets image/gif.
                        String extension = fileType;
                        if (!extension.equals(GIF_EXTENSION))
                        {
                            extension = "jpeg";
                        }
                        // Inserting a row with the file path into the external images table lets
                        // gallery apps list the copied file.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, storePath + File.separator + fileName);
                        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "save image ---");
                        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/" + extension);
                        getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        AppToast.getInstance().showFormattedMessage(SAVE_SUCCESS_TOAST, Toast.LENGTH_SHORT);
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        AppToast.getInstance().showFormattedMessage(SAVE_FAIL_TOAST, Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    private void loadReplayData()
    {
        // itemtype 1 and msgtype 2 are the same values that shareReplay puts into its link.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("c", "App_IM");
        requestParams.put("m", "replayIndex");
        requestParams.put("server", "QCloud");
        requestParams.put("itemtype", "1");
        requestParams.put("itemid", scheduleId);
        requestParams.put("msgtype", "2");
        requestParams.put("matchorder", matchOrder);
        // The parameters are turned into a signed URL and sent as a POST.
        HttpRequest request = HttpClient2.post(BaseRequest.buildSignedUrl(requestParams, null));
        request.tag(getContext()).execute(new JsonCallback<ScheduleReplayMessageModel>()
        {
            @Override
            public void onSuccess(ScheduleReplayMessageModel model, Call call, Response response)
            {
                // Data is shown only for a zero code with at least one message; anything else is
                // just logged, leaving the pager empty and the buttons unchanged.
                if (model.getCode() == 0 && model.getData().getMsglist().getList().size() > 0)
                {
                    showReplayData(model);
                } else {
                    Logger2.log(" ---- 没有获取到消息");
                }
            }
        });
    }

    private void showReplayData(ScheduleReplayMessageModel model)
    {
        // The buttons become usable only here, just as replayData is set.
        downloadButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        replayData = model;
        int size = model.getData().getMsglist().getList().size();
        // Each call installs a new adapter over the returned list and adds another page listener.
        viewPager.setAdapter(new ReplayImagePagerAdapter(getContext(), model.getData().getMsglist().getList()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);
                currentIndex = position;
                refreshMessageText();
            }
        });
        // Finds the page whose full URL equals the tapped URL: for URLs a, b, c with clickUrl b,
        // currentIndex becomes 1. With no match, currentIndex keeps its previous value, which is 0
        // on the first load.
        for (int i = 0; i < size; i++)
        {
            if (model.getData().getMsglist().getList().get(i).getMsgData().getUrl().equals(clickUrl))
            {
                currentIndex = i;
                break;
            }
        }
        // The text is refreshed directly because selecting page 0 on a new adapter fires no
        // onPageSelected; passing false jumps without animation.
        refreshMessageText();
        viewPager.setCurrentItem(currentIndex, false);
    }

    private void refreshMessageText()
    {
        // The label is one-based: currentIndex 2 of 5 messages reads 3/5.
        String indexTextStr = currentIndex + 1 + "/" + replayData.getData().getMsglist().getList().size();
        indexText.setText(indexTextStr);
        MessageModel messageModel = replayData.getData().getMsglist().getList().get(currentIndex);
        // The first pass joins the non-empty segment texts and the second colours each one at its
        // running offset; both passes skip empty texts so the offsets line up.
        StringBuffer text = new StringBuffer();
        for (MessageModel.MsgDataBean.GiftContentBean giftContentBean : messageModel.getMsgData().getEventcontent())
        {
            if (!TextUtils.isEmpty(giftContentBean.getText()))
            {
                text.append(giftContentBean.getText());
            }
        }
        SpannableString spannableString = new SpannableString(text);
        int position = 0;
        // Example: segments ("Ab", "#FF0000"), ("", any), ("cd", no colour) give the text Abcd,
        // with red over offsets 0 to 2 and cd plain; position ends at 4.
        for (MessageModel.MsgDataBean.GiftContentBean giftContentBean : messageModel.getMsgData().getEventcontent())
        {
            if (!TextUtils.isEmpty(giftContentBean.getText()))
            {
                if (!TextUtils.isEmpty(giftContentBean.getColor()))
                {
                    // The colour string must be one Color.parseColor accepts, such as #RRGGBB.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(giftContentBean.getColor())), position, position + giftContentBean.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                position += giftContentBean.getText().length();
            }
        }
        tripText.setText(spannableString);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, which is why this
        // is done at creation rather than in onStart.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // The external listener is notified after the fragment's own dismissal handling.
        super.onDismiss(dialog);
        if (dismissListener != null)
        {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    /**
     * Builds one page per replay message and keeps gifSizes, a map from GIF URL to a size label
     * such as GIF 512K, so a label fetched earlier can be shown when that page's cover finishes
     * loading.
     */
    public class ReplayImagePagerAdapter extends PagerAdapter
    {
        private List<MessageModel> messages;
        private Context context;
        private Map<String, String> gifSizes;

        public ReplayImagePagerAdapter(Context context, List<MessageModel> messages)
        {
            this.context = context;
            this.messages = messages;
            this.gifSizes = new HashMap<>();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Each page's object is its root view, so removal and isViewFromObject compare that
            // view directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount()
        {
            return messages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Four outcomes follow: a non-empty cached file is shown at once; an uncached GIF URL
            // loads automatically when FileUtils allows it; otherwise the page shows the cover, a
            // size label and a tap-to-download progress bar; any other URL goes straight to Glide.
            View view = View.inflate(context, R.layout.chat_room_replay_image_item, null);
            ScaleImageView gifImageView = (ScaleImageView) view.findViewById(R.id.gifImageView);
            gifImageView.setRotateEnabled(false);
            LoadingImageProgressBar progressBar = (LoadingImageProgressBar) view.findViewById(R.id.progressbar);
            TextView progressText = (TextView) view.findViewById(R.id.tv_progress);
            ImageView coverView = (ImageView) view.findViewById(R.id.iv_cover);
            TextView gifSize = (TextView) view.findViewById(R.id.tv_gif_size);
            String url = messages.get(position).getMsgData().getUrl();
            String cover = messages.get(position).getMsgData().getCover();
            gifImageView.setImageResource(0);
            File imageFile = null;
            try
            {
                // A failed cache lookup is only logged and leaves imageFile null, so the page is
                // treated as uncached.
                imageFile = ImageLoader.getInstance().getDiskCache().get(url);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            if (imageFile != null && imageFile.exists() && imageFile.length() > 0)
            {
                progressText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                showImage(url, gifImageView);
            } else {
                // The check is on the URL text and is case-sensitive: a.gif matches, a.GIF does
                // not.
                if (url.endsWith("gif"))
                {
                    if (FileUtils.isAutoLoadAllowed())
                    {
                        coverView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        // Loading into the cache first lets showImage read the finished file; a
                        // cancelled load also calls showImage with whatever the cache holds.
                        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener()
                        {
                            @Override
                            public void onLoadingCancelled(String imageUri, View view)
                            {
                                super.onLoadingCancelled(imageUri, view);
                                showImage(imageUri, gifImageView);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                            {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                showImage(imageUri, gifImageView);
                            }
                        });
                    } else {
                        // Show the cover first; the size label appears once both cover and size are known
                        ImageLoader.getInstance()
                            .displayImage(cover, coverView, new SimpleImageLoadingListener()
                            {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                                {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    // If the size request finished first, its label is already
                                    // waiting in gifSizes.
                                    String gifTotalSize = gifSizes.get(url);
                                    if (!TextUtils.isEmpty(gifTotalSize))
                                    {
                                        gifSize.setVisibility(View.VISIBLE);
                                        gifSize.setText(gifTotalSize);
                                    }

                                }
                            });
                        // Requests the GIF URL to read its content-length header for the size
                        // label.
                        HttpClient2.get(url).execute(new ResponseCallback<Request>()
                        {
                            @Override
                            public void onSuccess(Request request, Call call, Response response)
                            {
                                try
                                {
                                    if (response.code() == 200)
                                    {
                                        // Example: 3,670,016 bytes is 3584 KB, which is over 1024,
                                        // so the label is GIF 3M with the fraction dropped;
                                        // 524,288 bytes gives GIF 512K. A missing header throws,
                                        // the exception is caught below, and no label appears.
                                        int responseLength = Integer.parseInt(response.header("content-length"));
                                        float fileKbLength = responseLength / 1024f;
                                        String fileSize;
                                        if (fileKbLength > 1024)
                                        {
                                            fileSize = "GIF " + (int) (fileKbLength / 1024) + "M";
                                        } else {
                                            fileSize = "GIF " + (int) fileKbLength + "K";
                                        }
                                        Logger2.log(" ---- gif size " + fileSize);
                                        gifSizes.put(url, fileSize);
                                        // The label is shown now only if the cover is already
                                        // cached and laid out; otherwise the cover callback above
                                        // picks it up from gifSizes.
                                        File imageFile = ImageLoader.getInstance().getDiskCache().get(cover);
                                        if (imageFile.exists() && imageFile.length() > 0 && coverView.getHeight() > 0)
                                        {
                                            gifSize.setVisibility(View.VISIBLE);
                                            gifSize.setText(fileSize);
                                        }
                                    }
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Tapping the progress bar downloads the full GIF. Arguments bind by
                        // position: the tapped bar becomes the listener's root view, the percent
                        // text its action text and the size label its progress text.
                        progressBar.setOnClickListener(v -> ImageLoader.getInstance().displayImage(url, gifImageView, null, new ReplayImageLoadListener(ReplayImagePagerAdapter.this, v, progressText, progressBar, gifSize, coverView, gifImageView), (imageUri, view1, current, total) -> {
                            // Example: 150,000 of 600,000 bytes gives 25 and the text 25%.
                            int percent = (int) (current * 100.0F / total);
                            progressBar.setProgress(percent);
                            progressText.setText(String.valueOf(percent) + "%");
                        }));
                    }
                } else {
                    // Non-GIF URLs skip the progress controls and are handed to Glide by URL.
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    GlideImageLoader.getInstance().loadImage(url, gifImageView);
                }
            }
            container.addView(view);
            return view;
        }

        /**
         * Chooses by the cached file's content, not the URL: a GIF file is decoded into a
         * GifDrawable, and anything else is loaded by Glide from the URI. Decoding errors are only
         * logged.
         */
        final void showImage(String imageUri, ScaleImageView gifImageView)
        {
            try
            {
                File cachedFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
                if (FileTypeUtils.getFileTypeByFile(cachedFile).equals(GIF_EXTENSION))
                {
                    gifImageView.setImageDrawable(new GifDrawable(cachedFile));
                } else {
                    GlideImageLoader.getInstance().loadImage(imageUri, gifImageView);
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }


    }
}
