package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.CommentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description: 客户端得到我评论过的文章返回Model
 */
public class MyCommentsModel extends BaseModel{

    private static final long serialVersionUID = 5570731392267376125L;
    /** 当前次数 */
    private String mCurrent;
    /** 评论 */
    private ArrayList<CommentItem> mComments = new ArrayList<CommentItem>();

    public MyCommentsModel(String json) {
        super(json);
    }

    public String getCurrent() {
        return mCurrent;
    }

    public ArrayList<CommentItem> getComments() {
        return mComments;
    }

    /**
     * Returns null for null input; when code is not 0, mCurrent stays null and the list stays
     * empty.
     */
    public static MyCommentsModel parseJson(String json) throws JSONException {
        MyCommentsModel model = null;
        if (json != null) {
            model = new MyCommentsModel(json);
            if (model.code == 0) {
                //当code = 0时解析数据
                model.mCurrent = model.mRes.optString("current", "");
                // Read before the loop because each CommentItem is parsed with mExt.
                model.mExt = model.mRes.optString("ext", "");
                // Comments come from "data", and a missing key leaves the list empty.
                JSONArray comments = model.mRes.optJSONArray("data");
                for (int i = 0; comments != null && i < comments.length(); i++) {
                    // getJSONObject throws JSONException if an entry is not an object.
                    CommentItem comment = CommentItem.parseJson(comments.getJSONObject(i), model.mExt);
                    model.mComments.add(comment);
                }
            }
        }
        return model;
    }
}
