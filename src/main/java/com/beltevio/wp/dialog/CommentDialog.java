/*
 * Reply dialog that acts as its own ArticleReplyCallback and PostPublisher callback. Its arguments
 * carry the type, the id and the reply target. onSend builds a PostPublisher from these, the text
 * and the optional image path, while upload progress and errors update the send state. On success
 * it dismisses itself and hands the response's data field to the host activity, which must
 * implement CommentHost.
 */
package com.beltevio.wp.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.request.PostPublisher;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 文章、视频的评论和回复框：发送时把内容（和选中的一张图）发布到 App_Comment，
 * 成功后把服务器返回的新评论交给宿主页面
 */
public class CommentDialog extends ArticleReplyDialog implements ArticleReplyDialog.ArticleReplyCallback,
        PostPublisher.PublishCallback {

    public interface CommentHost {
        void onCommentPublished(String reply);

        void onPickCommentImage();
    }

    /**
     * Kept here because onSend reads it. At most one image is attached, and an empty path attaches
     * none.
     */
    private String imagePath;

    /**
     * @param type 8 文章，10 视频
     * @param replyId 回复的评论，0 为直接评论
     */
    public static CommentDialog newInstance(int type, int id, int replyId, int replyUid, String title) {
        CommentDialog dialog = new CommentDialog();
        Bundle bundle = new Bundle();
        // A missing title leaves only the full-width colon as the prefix.
        bundle.putString("title", TextUtils.isEmpty(title) ? "：" : title + "：");
        bundle.putInt("type", type);
        bundle.putInt("id", id);
        bundle.putInt("replyid", replyId);
        bundle.putInt("replyuid", replyUid);
        dialog.setArguments(bundle);
        // The dialog registers itself, so send and image events come back to this same instance.
        dialog.setCallback(dialog);
        return dialog;
    }

    @Override
    public void setImagePath(String imagePath) {
        super.setImagePath(imagePath);
        this.imagePath = imagePath;
    }

    /**
     * Requires the host activity to implement CommentHost.
     */
    @Override
    public void onImageClick() {
        ((CommentHost) getActivity()).onPickCommentImage();
    }

    @Override
    public void onSend(String content) {
        Bundle args = getArguments();
        ArrayList<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(imagePath)) {
            images.add(imagePath);
        }
        // The busy state stays until onSuccess dismisses the dialog or onFail resets it to 发送.
        setSendState(true, "发送中");
        new PostPublisher().setType(args.getInt("type")).setId(args.getInt("id"))
                .setReplyId(args.getInt("replyid")).setReplyUid(args.getInt("replyuid"))
                .setContent(content).setImagePaths(images).start(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onUploadStatus(int percent, int completed, int total, String message) {
        // The publisher's message text is shown on the send control; percent and counts are not
        // displayed.
        setSendState(true, message);
    }

    @Override
    public void onStatusError(int ret, int code, String msg) {
        // Status errors reuse onFail, so they show a toast and reset the send state the same way.
        onFail(msg);
    }

    @Override
    public void onFail(String error) {
        AppToast.getInstance().showMessage(error);
        setSendState(false, "发送");
    }

    /**
     * The dialog is dismissed before parsing. A body that is not JSON is only printed, and the
     * host is not told. A missing data field gives an empty string.
     */
    @Override
    public void onSuccess(String str) {
        dismissAllowingStateLoss();
        try {
            ((CommentHost) getActivity()).onCommentPublished(new JSONObject(str).optString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
