/*
 * After each edit, writes the text length into the activity's word count view and enables
 * publishing when there is text or a selected image.
 */
package com.beltevio.wp.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入时更新字数，有字或有图才能发布
 */
class CommentTextWatcher implements TextWatcher {

    private final BBSArticalAddCommentActivity activity;

    CommentTextWatcher(BBSArticalAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.wordCountView.setText(String.valueOf(s.length()));
        // E.g. an empty box with one image still allows publishing, while an empty box with a null
        // or empty image list does not.
        activity.setPublishEnabled(s.length() > 0 || (activity.selectedImages != null && !activity.selectedImages.isEmpty()));
    }
}
