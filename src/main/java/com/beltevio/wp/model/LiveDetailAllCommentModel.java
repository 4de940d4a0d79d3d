/*
 * Parses a paged comment list that reuses LiveDetailModel.CommentsBean for its entries and stores
 * an isEnd marker as an int.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * 更多评论使用的model
 */

public class LiveDetailAllCommentModel extends BaseModel{

    private int isEnd;
    private List<LiveDetailModel.CommentsBean> list;

    public LiveDetailAllCommentModel(String res) {
        super(res);
    }

    public static LiveDetailAllCommentModel parseJson(String json){
        if (!TextUtils.isEmpty(json)){
            // The string constructor supplies mRes and the return code. The Gson-built object is a
            // separate instance, so the code is copied onto it below.
            BaseModel baseModel = new LiveDetailAllCommentModel(json);
            int retCode=baseModel.getCode();
            LiveDetailAllCommentModel allCommentParseModel = new Gson().fromJson(baseModel.mRes.toString(), LiveDetailAllCommentModel.class);
            allCommentParseModel.setCode(retCode);
            return allCommentParseModel;
        }
        return null;
    }

    /**
     * Returns the raw int, not a boolean; its values are not interpreted here.
     */
    public int isEnd() {
        return isEnd;
    }

    public List<LiveDetailModel.CommentsBean> getList() {
        return list;
    }

    public void setEnd(int end){
        isEnd = end;
    }

    public void setList(List<LiveDetailModel.CommentsBean> list) {
        this.list = list;
    }
}
