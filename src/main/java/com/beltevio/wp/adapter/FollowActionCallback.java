/*
 * Receives the result of a tag-follow request started from a RecommendGroupAdapter row, and keeps
 * a reference to that adapter.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.follow.FollowTagApi;

class FollowActionCallback implements FollowTagApi.TagFollowCallback {
    final RecommendGroupAdapter adapter;

    FollowActionCallback(RecommendGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(int code, String message, String title, int status) {

    }
}
