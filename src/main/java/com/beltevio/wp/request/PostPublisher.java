/*
 * Uploads local images one at a time and then publishes a post or comment in one POST carrying
 * their server URLs. start stores the callback and calls uploadNextImage; each Uploader success
 * appends a URL to uploadedUrls and triggers the next image, so uploadedUrls.size() is the cursor
 * into imagePaths. Large non-GIF files are first compressed asynchronously. When every image is
 * uploaded, submitPost joins the URLs, builds the endpoint URL with BaseRequest.buildUrl, adds the
 * body fields and reports progress and the outcome through PublishCallback. The setters feed
 * submitPost, which reads the fields only at the end.
 */
package com.beltevio.wp.request;

import android.text.TextUtils;
import android.util.Log;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.VoteModel;
import com.beltevio.wp.model.VoteTwoModel;
import com.beltevio.wp.module.wanpluslive.Uploader;
import com.beltevio.wp.tools.ErrorMessages;
import com.beltevio.wp.tools.FileTypeUtils;
import com.beltevio.wp.tools.ImageCompressor;
import com.google.gson.Gson;

import lib.net.http.client.HttpClient2;
import common.lib.base.http.request.RequestBuilder;
import lib.net.http.client.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * uploadedUrls only grows and serves as the upload cursor, so each instance drives a single
 * publish.
 */
public class PostPublisher implements Uploader.UploadCallback {

    /**
     * Values for the type field; any nonzero type routes submitPost to the comment publish
     * endpoint and is sent as the type parameter.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_REPLY = 2;
    public static final int TYPE_POST = 8;
    public static final int TYPE_VOTE = 10;

    private boolean uploading;
    /**
     * Checked only before each upload begins: setting it stops the chain at the next image without
     * aborting a running upload, and no callback fires when the chain stops.
     */
    private boolean cancelled;

    private int mode = 1;
    private PublishCallback callback;
    /**
     * Local paths in upload order; setImagePaths stores the caller's list itself, so the two share
     * one list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private File imageFile;
    private String content = "";
    private int source = 0;
    private String pendingKey;
    /**
     * Accumulates across addVotes calls; converted to VoteTwoModel JSON and sent only when vtype
     * is 0.
     */
    private ArrayList<VoteModel> votes = new ArrayList<>();
    private ArrayList<String> tags = new ArrayList<>();
    private String title = "";
    /**
     * A non-empty tag sends tagstr and title and suppresses scheduleid.
     */
    private String tag = "";
    private int scheduleId = 0;
    private int type = 0;
    private int id = 0;
    private int replyId = 0;
    private int replyUid = 0;
    /**
     * 5 makes uploadNextImage reject any file whose detected type is not gif; any nonzero value is
     * also sent as mediatype.
     */
    private int mediaType = 0;
    private String replyName = "";
    private String artLink = "";
    private String artIcon = "";
    private String artTitle = "";
    private String extraText = "";
    private String platform = "";
    private String duration = "";  //时长
    private String url = "";
    private String img = "";
    /**
     * Nonzero selects the video field set (duration, vtype, platform, url, img) instead of the
     * article link and votes fields.
     */
    private int vtype = 0;


    /**
     * Server URLs in upload order; its size is both the index of the next path in imagePaths and
     * the completed count passed to onUploadStatus.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();


    /**
     * URL join depends on type: with type nonzero, ["a","b"] becomes "a,b"; with type 0, each URL
     * is followed by "#@@#", giving "a#@@#b#@@#" with the trailing separator kept. No images gives
     * "" either way.
     */
    private void submitPost() {//开始发布
        StringBuffer stringBuffer = new StringBuffer();
        if(type!=0){
            for (String url : uploadedUrls) {
                stringBuffer.append(url).append(',');
            }
            // The length check keeps an empty list from indexing charAt(-1).
            if (stringBuffer.length() > 0 && ',' == stringBuffer.charAt(stringBuffer.length() - 1)) {
                stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
        }else {
            for (String url : uploadedUrls) {
                stringBuffer.append(url).append("#@@#");
            }
        }

        String api;
        HashMap<String, Object> params = new HashMap<>();

        // Only a nonzero type is sent; it also selects the comment publish endpoint instead of the
        // club one.
        if (type != 0) {
            params.put("type", type);
            api = "c=App_Comment&action=publish";
        }else{
            api = "c=App_Club&m=publish";
        }
        // id, replyid and replyuid travel only when nonzero, so 0 means absent.
        if(id != 0) {
            params.put("id", id);
        }

        if (replyId != 0) {
            params.put("replyid", replyId);
        }
        if (replyUid != 0) {
            params.put("replyuid", replyUid);
        }
        if (!TextUtils.isEmpty(replyName)) {
            // This rewrites the content field itself: replyName "x" and content "hi" become "@x
            // hi".
            content = "@" + replyName + " " + content;
        }
        TextUtils.isEmpty(artLink);

        // These query params go into the URL itself; the later fields are attached to the request
        // builder instead.
        String formalRequestUrl = BaseRequest.buildUrl(api, params, new HashSet<String>());
        ArrayList<VoteTwoModel> voteTwoModels = new ArrayList<>();
        // Each VoteModel is copied into a VoteTwoModel: title, choice, a time limit and its
        // options in order.
        for (VoteModel votemodel : votes) {
            VoteTwoModel voteTwoModel = new VoteTwoModel();
            Log.e("votemodeltitle", votemodel.getTitle());
            voteTwoModel.getVoteInfo().setTitle(votemodel.getTitle());
            voteTwoModel.getVoteInfo().setChoice(votemodel.getChoice());
            // Exactly one time field is set: a non-empty custom time becomes endtime, otherwise
            // the expire time is used.
            if(TextUtils.isEmpty(votemodel.getCustomTime())){
                voteTwoModel.getVoteInfo().setExpiretime(votemodel.getExpireTime());
            }else {
                voteTwoModel.getVoteInfo().setEndtime(votemodel.getCustomTime());
            }

            // Options are appended in place to the list getVoteOptions returns.
            List<VoteTwoModel.VoteOptionsBean> voteOptions=voteTwoModel.getVoteOptions();
            for (int i=0;i<votemodel.getOptionStrList().size();i++) {
                VoteTwoModel.VoteOptionsBean voteOptionsBean = new VoteTwoModel.VoteOptionsBean();
                voteOptionsBean.setTitle(votemodel.getOptionStrList().get(i));
                voteOptions.add(voteOptionsBean);
            }
            voteTwoModels.add(voteTwoModel);
            Log.e("TAG222", "PublishArticleApi======" + voteTwoModels.toString());
        }
        // A nonzero vtype builds the video form; otherwise the article and votes form is built.
        if(vtype!=0){
            request=HttpClient2.post(formalRequestUrl)
                    .params("imagesArr", stringBuffer.toString())
                    .params("duration", duration)
                    .params("content", content)
                    .params("vtype", vtype)
                    .params("platform", platform)
                    .params("url", url)
                    .params("img", img);

        }else {
            // Gson renders an empty vote list as "[]", so votes_list is always sent in this
            // branch.
            String votesJson = new com.google.gson.Gson().toJson(voteTwoModels);
            Log.e("strstr", votesJson);
            String votes_list = votesJson;

            request= HttpClient2.post(formalRequestUrl)
                    .params("imagesArr", stringBuffer.toString())
                    .params("artLink", artLink)
                    .params("artTitle", artTitle)
                    .params("artIcon", artIcon)
                    .params("content", content)
                    .params("votes_list", votes_list);
            Log.e("TAGRequest",request.getParams().toString());

        }

        // tag takes precedence: scheduleid is added only when tag is empty and scheduleId is
        // nonzero.
        if (!tag.equals("")) {
            request.params("tagstr", tag)
                    .params("title", title);
        } else if(scheduleId != 0){
            request.params("scheduleid", scheduleId);

        }

        if (mediaType != 0) {
            request.params("mediatype", mediaType);
        }

        // Reported before sending, with percent 0 and completed equal to the number of uploaded
        // images.
        callback.onUploadStatus(0, uploadedUrls.size(), imagePaths.size(), "发布中");
        request.execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                // Network or transport failures reach the caller as onFail with text from
                // ErrorMessages.
                callback.onFail(ErrorMessages.parseException(e));
            }

            @Override
            public void onSuccess(String data, okhttp3.Call call, okhttp3.Response response) {//发布完成
                try {
                    BaseModel value = new Gson().fromJson(data, BaseModel.class);
                    // Only ret and code both 0 count as success; other values go to onStatusError
                    // as the server sent them.
                    if (value.getRet() == 0 && value.getCode() == 0) {
                        callback.onSuccess(data);
                    } else {
                        callback.onStatusError(value.getRet(), value.getCode(), value.getMsg());
                    }
                } catch (Exception e) {
                    // A body Gson cannot map, or one that yields null and throws on getRet, is
                    // reported as -1, -1.
                    callback.onStatusError(-1, -1, ErrorMessages.parseException(e));
                }
            }
        });
    }

    /**
     * Kept as a field so the optional tag, schedule and mediatype params can be added after either
     * branch creates the builder.
     */
    private RequestBuilder<Object> request;

    /**
     * Uploads imageFile, which is the compressed file when compression ran, with this object as
     * callback, so onSuccess, onFailure and onProgress continue the chain.
     */
    private void uploadCurrentImage() {
        if (cancelled) {
            return;
        }
        //上传当前图片，结果通过本类的回调方法返回
        new Uploader(imageFile.getPath()).upload(this);

    }

    public void setArtIcon(String artIcon) {
        this.artIcon = artIcon;
    }

    public void setArtTitle(String artTitle) {
        this.artTitle = artTitle;
    }

    public PostPublisher setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PostPublisher setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public PostPublisher setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public PostPublisher setReplyName(String replyName) {
        this.replyName = replyName;
        return this;
    }

    public PostPublisher setExtraText(String extraText) {
        this.extraText = extraText;
        return this;
    }

    public PostPublisher setTitle(String title) {
        this.title = title;
        return this;
    }

    public PostPublisher setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public void onProgress(long current, long total) {
        // The percent is current times 100 divided by total, so a 100-byte file at 50 bytes
        // reports 50; a total of 0 reports 0.
        callback.onUploadStatus(total > 0 ? (int) (current * 100 / total) : 0, uploadedUrls.size(), imagePaths.size(), "上传中");
    }


    /**
     * The URL must be appended before uploadNextImage runs, because the list's size selects the
     * next path.
     */
    @Override
    public void onSuccess(String url) {
        uploadedUrls.add(url);
        uploadNextImage();
    }

    /**
     * Appends to any votes already added rather than replacing them.
     */
    public void addVotes(ArrayList<VoteModel> votes) {
        this.votes.addAll(votes);
    }

    public PostPublisher setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    public void setMediaType(int type) {
        this.mediaType = type;
    }

    public PostPublisher setReplyUid(int replyUid) {
        this.replyUid = replyUid;
        return this;
    }

    public PostPublisher setImg(String img) {
        this.img = img;
        return this;
    }

    public PostPublisher setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public PostPublisher setVtype(int vtype) {
        this.vtype = vtype;
        return this;
    }

    //上传成功回调后，进行下一张图片的上传
    private void uploadNextImage() {
        // With 3 paths and 1 uploaded, this picks imagePaths.get(1); with 3 uploaded it goes to
        // submitPost. With no paths, start publishes at once.
        if (uploadedUrls.size() < imagePaths.size()) {

            imageFile = new File(imagePaths.get(uploadedUrls.size()));//取下一张待上传的图片
            //非GIF且大于2M，就进行压缩
            try {
                // In GIF mode a non-gif file toasts, calls onFail with an empty string and ends
                // the chain.
                if (mediaType == 5) {//GIF动态图
                    String fileTypeByPath = FileTypeUtils.getFileTypeByPath(imageFile.getPath());
                    if (!fileTypeByPath.equals("gif")) {
                        AppToast.getInstance().showMessage("GIF图片已损坏,换一张上传吧");
                        callback.onFail("");
                        return;
                    }
                }
                // Threshold is 2 * 1024 * 1024 = 2,097,152 bytes, strictly exceeded: a 3 MB jpg is
                // compressed, a file of exactly that size is not, and gif files never are.
                if (imageFile.length() > 1024 * 1024 * 2 && !FileTypeUtils.getFileTypeByPath(imageFile.getPath()).equals("gif")) {
                    callback.onUploadStatus(0, uploadedUrls.size(), imagePaths.size(), "压缩中");
                    // The compressor re-reads the path from imagePaths, and its result replaces
                    // imageFile before uploading.
                    new ImageCompressor().compressImage2FileAsync(imagePaths.get(uploadedUrls.size()), (file) -> {
                        imageFile = file;
                        uploadCurrentImage();//压缩完成 开始上传
                    });
                } else {
                    uploadCurrentImage();
                }
            } catch (IOException e) {
                // An IOException anywhere in the checks falls back to uploading the current file
                // as is, skipping the GIF check and compression.
                uploadCurrentImage();
            }

        } else {//图片都上传完成，进入最后一步，组装并发布帖子
            submitPost();
        }
    }

    public void setArtLink(String artLink) {
        this.artLink = artLink;
    }

    public PostPublisher setSource(int source) {
        this.source = source;
        return this;
    }

    /**
     * The callback must be in place before the first upload, since progress and results are
     * reported through it.
     */
    public void start(PublishCallback callback) {
        this.callback = callback;
        uploadNextImage();//这里开始发布
    }

    public int getReplyId() {
        return replyId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public void onFailure(int ret, int code, String msg) {
        // Only the message is forwarded; ret and code are dropped and no further image is
        // uploaded.
        callback.onFail(msg);
    }

    public PostPublisher setType(int type) {
        this.type = type;
        return this;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getDuration() {
        return duration;
    }

    public PostPublisher setId(int id) {
        this.id = id;
        return this;
    }

    public PostPublisher setTags(ArrayList<String> tags) {
        this.tags = tags;
        return this;
    }

    public PostPublisher setContent(String content) {
        this.content = content;
        return this;
    }

    public PostPublisher setReplyId(int replyId) {
        this.replyId = replyId;
        return this;
    }

    public interface PublishCallback {

        /**
         * percent comes from onProgress and runs from 0 to 100; completed and total are image
         * counts.
         */
        void onUploadStatus(int percent, int completed, int total, String message);

        /**
         * Carries the server's ret, code and msg, or -1, -1 with parse error text.
         */
        void onStatusError(int ret, int code, String msg);

        /**
         * Receives network error text, the Uploader failure message, or an empty string after a
         * GIF rejection.
         */
        void onFail(String error);

        /**
         * Receives the raw response body of a publish whose ret and code were both 0.
         */
        void onSuccess(String str);

    }
}
