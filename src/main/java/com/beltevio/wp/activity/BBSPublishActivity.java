/*
 * Composes a community post and submits it through PostPublisher. The start helpers pack the type,
 * tag id, tag title and parent id into an intent, which onInitView reads before wiring the image
 * grid, vote list, link or video preview and a clipboard watcher. Child pages for images, votes,
 * tags and links report back through onActivityResult. They write into the images, votes, tag and
 * link fields that the adapters and publish() read. A video passed in with the intent takes
 * precedence over an analyzed link. Group choices arrive as EventBus events; that registration and
 * the clipboard listener are added in onInitView and removed in onDestroy.
 */
package com.beltevio.wp.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.PublishImageAdapter;
import com.beltevio.wp.adapter.VoteOptionAdapter;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.event.DetailsEvent;
import com.beltevio.wp.model.SendVideoModel;
import com.beltevio.wp.model.VoteModel;
import com.beltevio.wp.module.publishlablesearch.PublishSearchLableActivity;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.PostPublisher;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区发帖：文字、图片（表情、GIF）、视频或链接、投票、标签和小组。类型 2 帖子，3 视频，4 表情，5 GIF。
 * 发布成功后以 RESULT_OK 关闭，打开它的页面据此刷新。
 */
public class BBSPublishActivity extends BaseNewActivity implements ClipboardManager.OnPrimaryClipChangedListener {

    /**
     * Extra keys written by intent() and read back in onInitView.
     */
    public static final String EXTRA_PULL_TYPE = "pull_type";
    public static final String EXTRA_PULL_LABEL_ID = "pull_label_id";
    public static final String EXTRA_PULL_TITLE = "pull_title";
    public static final String EXTRA_PULL_PARENT_ID = "pull_parent_id";
    /**
     * Request code used when a Fragment or Activity starts this page; after a successful publish
     * the page closes with RESULT_OK.
     */
    private static final int REQUEST_CODE = 1024;
    /**
     * Codes for the child pages, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_VOTE = 2;
    private static final int REQUEST_TAG = 3;
    private static final int REQUEST_LINK = 102;
    /**
     * Any other type, such as the default 2, is handled as an ordinary post.
     */
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_EMOJI = 4;
    private static final int TYPE_GIF = 5;
    /**
     * Cap passed to the image selector.
     */
    private static final int MAX_IMAGES = 9;

    ImageView ivSelectImg;
    ImageView ivSelectUrl;
    ImageView ivPublishUrlImg;
    ImageView ivPublishUrlX;
    TextView ivPublishUrlTitle;
    RelativeLayout rlPublishUrl;
    ProgressBar pbPublishUrl;
    TextView tvCopyUrl;
    LinearLayout llCopyUrl;

    private EditText titleEdit;
    private EditText contentEdit;
    private TextView tagText;
    private TextView groupText;
    private TextView publishText;
    private PublishImageAdapter imageAdapter;
    private VoteOptionAdapter voteAdapter;
    private ClipboardManager clipboardManager;
    /**
     * The adapter gets this same object, so path changes show after a notifyDataSetChanged.
     */
    private final PublishImageSelection images = new PublishImageSelection();
    /**
     * Shared with voteAdapter in the same way.
     */
    private final ArrayList<VoteModel> votes = new ArrayList<>();
    /**
     * -1 means the next vote result is appended; an index means the result replaces that vote.
     */
    private int editingVote = -1;
    private int type;
    private int tagId;
    private int tagParentId;
    private String tagTitle;
    private int groupId;
    private int scheduleId;
    /**
     * Comes from the "sendvideo" extra; when it is set, it wins over link in publish.
     */
    private SendVideoModel.DataBean video;
    private SendVideoModel.DataBean link;
    /**
     * Set when a publish starts and cleared only on failure, so double taps send only once.
     */
    private boolean publishing;

    /**
     * Defaults to no tag id (0), no title and no parent id.
     */
    public static void startFromActivity(Fragment fragment, int type, String referrer) {
        startFromActivity(fragment, type, 0, null, 0, referrer);
    }

    public static void startFromActivity(Fragment fragment, int type, int labelId, String title, int parentId, String referrer) {
        // A Fragment that has no Context starts nothing.
        if (fragment.getContext() != null) {
            fragment.startActivityForResult(intent(fragment.getContext(), type, labelId, title, parentId, referrer), REQUEST_CODE);
        }
    }

    public static void startFromContext(Context context, int type, String referrer) {
        startFromContext(context, type, 0, null, 0, referrer);
    }

    public static void startFromContext(Context context, int type, int labelId, String title, int parentId, String referrer) {
        Intent intent = intent(context, type, labelId, title, parentId, referrer);
        // Only an Activity gets the result back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            // Android requires NEW_TASK when starting from a non-Activity Context; no result comes
            // back on this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * start and startForResult both forward to startFromActivity unchanged.
     */
    public static void start(Fragment fragment, int type, String referrer) {
        startFromActivity(fragment, type, referrer);
    }

    public static void startForResult(Fragment fragment, int type, String referrer) {
        startFromActivity(fragment, type, referrer);
    }

    private static Intent intent(Context context, int type, int labelId, String title, int parentId, String referrer) {
        Intent intent = new Intent(context, BBSPublishActivity.class);
        intent.putExtra(EXTRA_PULL_TYPE, type);
        intent.putExtra(EXTRA_PULL_LABEL_ID, labelId);
        intent.putExtra(EXTRA_PULL_TITLE, title);
        intent.putExtra(EXTRA_PULL_PARENT_ID, parentId);
        intent.putExtra(REFER_KEY, referrer);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bbs_publish;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        Intent intent = getIntent();
        // Type 2, an ordinary post, is the default; tag id 0 means no tag.
        type = intent.getIntExtra(EXTRA_PULL_TYPE, 2);
        tagId = intent.getIntExtra(EXTRA_PULL_LABEL_ID, 0);
        tagTitle = intent.getStringExtra(EXTRA_PULL_TITLE);
        tagParentId = intent.getIntExtra(EXTRA_PULL_PARENT_ID, 0);
        // intent() never sets these two extras, so they stay 0 unless the caller adds them.
        groupId = intent.getIntExtra("groupId", 0);
        scheduleId = intent.getIntExtra("scheduleId", 0);
        Serializable sent = intent.getSerializableExtra("sendvideo");
        // Only a SendVideoModel is taken; any other value leaves video null.
        if (sent instanceof SendVideoModel) {
            video = ((SendVideoModel) sent).getData();
        }

        titleEdit = findViewById(R.id.et_publish_title);
        contentEdit = findViewById(R.id.et_publish_content);
        tagText = findViewById(R.id.tv_publish_tag);
        groupText = findViewById(R.id.tv_publish_group);
        publishText = findViewById(R.id.action_text_right);
        TextView titleText = findViewById(R.id.action_text_center);
        // Type 4 gives "发表情", 5 gives "发GIF" and 3 gives "发视频"; 2 or anything else gives "发帖子".
        titleText.setText(type == TYPE_EMOJI ? "发表情" : type == TYPE_GIF ? "发GIF" : type == TYPE_VIDEO ? "发视频" : "发帖子");
        findViewById(R.id.action_image_left).setOnClickListener(v -> finish());
        publishText.setVisibility(View.VISIBLE);
        publishText.setOnClickListener(v -> publish());
        String groupName = intent.getStringExtra("groupname");
        if (!TextUtils.isEmpty(groupName)) {
            groupText.setText(groupName);
        }
        showTag();

        RecyclerView imageList = findViewById(R.id.rv_publish_images);
        imageList.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new PublishImageAdapter(this, images, type == TYPE_EMOJI || type == TYPE_GIF);
        imageAdapter.setPublishListener(new PublishImageAdapter.PublishListener() {
            @Override
            public void onAddClick() {
                pickImages();
            }

            @Override
            public void onImagesEmptied() {
                imageAdapter.notifyDataSetChanged();
            }
        });
        imageList.setAdapter(imageAdapter);

        RecyclerView voteList = findViewById(R.id.rv_publish_votes);
        voteList.setLayoutManager(new LinearLayoutManager(this));
        voteAdapter = new VoteOptionAdapter(this, votes);
        voteAdapter.setVoteActionListener(new VoteOptionAdapter.OnVoteActionListener() {
            @Override
            public void onVoteItemClick(int position) {
                // Remembers the row so the edited vote replaces it in onActivityResult.
                editingVote = position;
                startActivityForResult(new Intent(BBSPublishActivity.this, BBSVoteActivity.class).putExtra("votemodel", votes.get(position)), REQUEST_VOTE);
            }

            @Override
            public void onVotesChanged(ArrayList<VoteModel> list) {
            }
        });
        voteList.setAdapter(voteAdapter);

        // 视频、表情和GIF帖不带链接和投票
        boolean plainPost = type != TYPE_VIDEO && type != TYPE_EMOJI && type != TYPE_GIF;
        ivSelectUrl.setVisibility(plainPost ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_select_vote).setVisibility(plainPost ? View.VISIBLE : View.GONE);
        // Only video posts hide the image picker; emoji and GIF posts keep it.
        ivSelectImg.setVisibility(type == TYPE_VIDEO ? View.GONE : View.VISIBLE);
        ivSelectImg.setOnClickListener(v -> pickImages());
        ivSelectUrl.setOnClickListener(v -> SendVideoActivity.startFromActivity(this, 0, getReferer()));
        ivPublishUrlX.setOnClickListener(v -> {
            // Clearing link and re-running showLink hides the preview.
            link = null;
            showLink();
        });
        findViewById(R.id.iv_select_vote).setOnClickListener(v -> {
            // -1 makes the returned vote an addition, not a replacement.
            editingVote = -1;
            startActivityForResult(new Intent(this, BBSVoteActivity.class), REQUEST_VOTE);
        });
        tagText.setOnClickListener(v -> pickTag());
        // The chosen group does not come back as a result; it arrives through onGroupSelected.
        groupText.setOnClickListener(v -> startActivity(new Intent(this, PublishSelectGroupActivity.class)));
        if (video != null) {
            rlPublishUrl.setVisibility(View.VISIBLE);
            // A video passed in has no close button, so it cannot be removed here.
            ivPublishUrlX.setVisibility(View.GONE);
            ivPublishUrlTitle.setText(video.getTitle());
            GlideImageLoader.getInstance().loadImage(video.getImg(), ivPublishUrlImg);
        } else {
            showLink();
        }

        EventBus.getDefault().register(this);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(this);
        // Runs once at start so a link already on the clipboard is offered. It must run after the
        // link button's visibility is set above.
        onPrimaryClipChanged();
    }

    @Override
    protected void onRetry() {
    }

    @Override
    protected void onReload() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Paired with the addPrimaryClipChangedListener call in onInitView.
        clipboardManager.removePrimaryClipChangedListener(this);
    }

    /**
     * 剪贴板里有链接时提示一键添加（仅普通帖）
     */
    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboardManager.getPrimaryClip();
        // Text of the first clip item, or null when the clip is missing or empty.
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        if (text == null || !text.toString().startsWith("http") || ivSelectUrl.getVisibility() != View.VISIBLE) {
            llCopyUrl.setVisibility(View.GONE);
            return;
        }
        tvCopyUrl.setText(text);
        llCopyUrl.setVisibility(View.VISIBLE);
        // Each clipboard change sets a new listener bound to that clip's text.
        llCopyUrl.setOnClickListener(v -> {
            llCopyUrl.setVisibility(View.GONE);
            analyzeLink(text.toString());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupSelected(BaseEvent event) {
        // Other events, and DetailsEvents with another value, are ignored.
        if (event instanceof DetailsEvent && BaseEvent.SELECT_GROUP.equals(event.getValue())) {
            groupId = ((DetailsEvent) event).getDetails().getGroupid();
            groupText.setText(((DetailsEvent) event).getDetails().getName());
        }
    }

    private void pickImages() {
        // The current paths go in as origin so they appear selected; the result then replaces the
        // list.
        MultiImageSelector.create().showCamera(false).count(MAX_IMAGES).origin(images.selectedPaths).start(this, REQUEST_IMAGE);
    }

    private void pickTag() {
        Bundle ids = new Bundle();
        ArrayList<Integer> chosen = new ArrayList<>();
        // The tag page gets a list holding the current tag id, or an empty list when no tag is
        // chosen.
        if (tagId != 0) {
            chosen.add(tagId);
        }
        ids.putIntegerArrayList("lableIds", chosen);
        Intent intent = new Intent(this, PublishSearchLableActivity.class);
        intent.putExtra("lableIds", ids);
        intent.putExtra("parantId", tagParentId);
        intent.putExtra(REFER_KEY, getReferer());
        startActivityForResult(intent, REQUEST_TAG);
    }

    private void showTag() {
        // tagId 7 with title "abc" shows "# abc"; tagId 0 or an empty title shows the placeholder.
        tagText.setText(tagId == 0 || TextUtils.isEmpty(tagTitle) ? "# 添加标签" : "# " + tagTitle);
        // The title box appears only when a tag is chosen, matching publish, which sends a title
        // only then.
        titleEdit.setVisibility(tagId == 0 ? View.GONE : View.VISIBLE);
    }

    private void showLink() {
        rlPublishUrl.setVisibility(link == null ? View.GONE : View.VISIBLE);
        // The spinner from analyzeLink is hidden whether or not a link arrived.
        pbPublishUrl.setVisibility(View.GONE);
        if (link != null) {
            ivPublishUrlTitle.setText(link.getTitle());
            GlideImageLoader.getInstance().loadImage(link.getImg(), ivPublishUrlImg);
        }
    }

    /**
     * 解析链接标题与图标后展示在输入框下
     */
    private void analyzeLink(String url) {
        // The preview shows the raw URL and a spinner until the analysis answers.
        rlPublishUrl.setVisibility(View.VISIBLE);
        pbPublishUrl.setVisibility(View.VISIBLE);
        ivPublishUrlTitle.setText(url);
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        params.put("url", url);
        HttpClient2.get(BaseRequest.buildUrl("c=App_Video&m=urlAnalysis", params, null)).tag(this).execute(new JsonCallback<SendVideoModel>() {
            @Override
            public void onSuccess(SendVideoModel model, Call call, Response response) {
                link = model.getData();
                showLink();
            }

            @Override
            public void onBLError(int code, int subCode, String message) {
                // On failure link keeps its earlier value, so showLink either restores the
                // previous preview or hides it.
                super.onBLError(code, subCode, message);
                AppToast.getInstance().showMessage(message);
                showLink();
            }
        });
    }

    private void publish() {
        // The text is trimmed, so whitespace-only text counts as empty.
        String content = contentEdit.getText().toString().trim();
        if (publishing) {
            return;
        }
        // A link or votes alone are not enough; text, an image or a video is needed.
        if (TextUtils.isEmpty(content) && images.selectedPaths.isEmpty() && video == null) {
            AppToast.getInstance().showMessage(type == TYPE_EMOJI || type == TYPE_GIF ? "请添加图片" : "请输入内容");
            return;
        }
        // Set before the async start so further taps return at the check above.
        publishing = true;
        publishText.setEnabled(false);
        PostPublisher publisher = new PostPublisher().setContent(content).setImagePaths(images.selectedPaths)
                .setId(groupId).setScheduleId(scheduleId);
        // Tag and title are sent only when a tag is chosen.
        if (tagId != 0) {
            publisher.setTag(String.valueOf(tagId)).setTitle(titleEdit.getText().toString().trim());
        }
        // Media type is set only for emoji (4) and GIF (5) posts.
        if (type == TYPE_EMOJI || type == TYPE_GIF) {
            publisher.setMediaType(type);
        }
        publisher.addVotes(votes);
        // A video fills the video fields, and any analyzed link is then ignored.
        if (video != null) {
            publisher.setVtype(1).setUrl(video.getUrl()).setImg(video.getImg()).setPlatform(video.getPlatform());
            publisher.setDuration(video.getDuration());
        } else if (link != null) {
            publisher.setArtLink(link.getUrl());
            publisher.setArtTitle(link.getTitle());
            publisher.setArtIcon(link.getImg());
        }
        publisher.start(new PostPublisher.PublishCallback() {
            @Override
            public void onUploadStatus(int percent, int completed, int total, String message) {
                // With message "X", completed 2 and total 5 the button shows "X2/5"; with total 0
                // it shows only the message.
                runOnUiThread(() -> publishText.setText(total > 0 ? message + completed + "/" + total : message));
            }

            @Override
            public void onStatusError(int ret, int code, String msg) {
                // Status errors take the same path as failures, with the server message.
                onFail(msg);
            }

            @Override
            public void onFail(String error) {
                // Each callback touches views only through runOnUiThread.
                runOnUiThread(() -> {
                    publishing = false;
                    publishText.setEnabled(true);
                    // Restores the button label that upload progress overwrote.
                    publishText.setText(R.string.community_publish);
                    AppToast.getInstance().showMessage(TextUtils.isEmpty(error) ? "发布失败" : error);
                });
            }

            @Override
            public void onSuccess(String str) {
                runOnUiThread(() -> {
                    AppToast.getInstance().showMessage("发布成功");
                    // The opener sees RESULT_OK; publishing stays true because the page closes.
                    setResult(RESULT_OK);
                    finish();
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Votes come back with result code 120, not RESULT_OK, so this branch comes before the
        // RESULT_OK check. With editingVote 1 and three votes, index 1 is replaced; -1 or an
        // out-of-range index appends.
        if (requestCode == REQUEST_VOTE && resultCode == 120 && data != null) {
            VoteModel vote = data.getParcelableExtra("voteModel");
            if (editingVote >= 0 && editingVote < votes.size()) {
                votes.set(editingVote, vote);
            } else {
                votes.add(vote);
            }
            voteAdapter.notifyDataSetChanged();
        } else if (resultCode != RESULT_OK || data == null) {
            return;
        } else if (requestCode == REQUEST_IMAGE) {
            // The selector's list replaces the old one instead of being merged.
            images.selectedPaths.clear();
            images.selectedPaths.addAll(data.getStringArrayListExtra("select_result"));
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_TAG) {
            tagId = data.getIntExtra("LableId", 0);
            tagTitle = data.getStringExtra("LableTitile");
            tagParentId = data.getIntExtra("ParantId", 0);
            // Refreshes the tag text and the title box's visibility.
            showTag();
        } else if (requestCode == REQUEST_LINK) {
            // The returned "url" goes through the same analysis as a clipboard link.
            analyzeLink(data.getStringExtra("url"));
        }
    }

    /**
     * The pictures chosen for a post, in the order they are shown and uploaded.
     */
    public static class PublishImageSelection implements Serializable {

        public final ArrayList<String> selectedPaths = new ArrayList<>();

        public String getThumbnail(int position) {
            return selectedPaths.get(position);
        }

        /**
         * Later paths shift down one position.
         */
        public void removeAt(int position) {
            selectedPaths.remove(position);
        }
    }

    /**
     * The pictures of the older image grid, with their decoded thumbnails.
     */
    public static class PhotoBean {

        public final ArrayList<String> mArrayPath = new ArrayList<>();

        public Bitmap getBatmapByPosition(int position) {
            // Decodes the file on every call with no caching; decodeFile returns null for an
            // unreadable file.
            return BitmapFactory.decodeFile(mArrayPath.get(position));
        }

        public String getStringPathByPosition(int position) {
            return mArrayPath.get(position);
        }

        public void removeElementByPosition(int position) {
            mArrayPath.remove(position);
        }
    }
}
