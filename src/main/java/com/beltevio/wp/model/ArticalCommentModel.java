/*
 * Builds a comment page from a JSON response. parseJson reads the isEnd flag and turns each
 * element of the list array into an item, filling absent keys with defaults. Items can then have
 * their support count and up flag changed. Later pages can be merged in with
 * addArticalCommentItems, which skips items the list already contains.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticalCommentModel extends BaseModel {

    private static final long serialVersionUID = 473497698111772380L;
    private boolean isEnd;
    /**
     * Null until parseJson creates it, so addArticalCommentItems needs a model that came from
     * parseJson.
     */
    private List<ArticalCommentItem> commentItems;
    public static class ArticalCommentItem extends BaseModel{

        private static final long serialVersionUID = -5666170572379266922L;
        private int id;
        private int uid;
        private String nickname;
        private int replyid;
        private int replyuid;
        private String replynick;
        private String content;
        private String supportnum;
        private long created;
        private String avatar;
        private boolean isUp;

        /**
         * A null string gives null. Text that is not valid JSON makes the JSONObject constructor
         * throw JSONException, and the object parsed there replaces the empty item made the line
         * before.
         */
        public static ArticalCommentItem parseJson(String json) throws JSONException{
            ArticalCommentItem model = null;
            if(json != null){
                model = new ArticalCommentItem();
                model = ArticalCommentItem.parseJson(new JSONObject(json));
            }
            return model;
        }

        public static ArticalCommentItem parseJson(JSONObject json) throws JSONException{
            ArticalCommentItem model = null;
            if(json != null){
                model = new ArticalCommentItem();
                // Example: {"id":5,"nick":"ann"} gives id 5, nickname "ann", uid 0, supportnum "",
                // created 0 and isUp false. The nickname comes from the key "nick". replynick is
                // never read, so it stays null.
                model.id = json.optInt("id", 0);
                model.uid = json.optInt("uid", 0);
                model.nickname = json.optString("nick", "");
                model.replyid = json.optInt("replyid", 0);
                model.replyuid = json.optInt("replyuid", 0);
                model.content = json.optString("content", "");
                model.supportnum = json.optString("supportnum", "");
                model.created = json.optLong("created", 0);
                model.avatar = json.optString("avatar", "");
                model.isUp = json.optBoolean("isUp", false);
            }
            return model;
        }

        public int getId(){
            return id;
        }
        public int getUid(){
            return uid;
        }
        public String getNickname(){
            return nickname;
        }
        public int getReplyid(){
            return replyid;
        }
        public int getReplyuid(){
            return replyuid;
        }
        public String getReplynick(){
            return replynick;
        }
        public String getContent(){
            return content;
        }
        public String getSupportnum(){
            return supportnum;
        }
        public long getCreated(){
            return created;
        }
        public String getAvatar(){
            return avatar;
        }
        public boolean isUp(){
            return isUp;
        }

        /**
         * Lets a caller update the count and the up flag on an item that has already been parsed.
         */
        public void setSupportnum(String supportnum) {
            this.supportnum = supportnum;
        }

        public void setUp(boolean isUp){
            this.isUp = isUp;
        }
    }

    public ArticalCommentModel(String json) {
        super(json);
    }
    public List<ArticalCommentItem> getCommentItems(){
        return this.commentItems;
    }

    public boolean isEnd(){
        return this.isEnd;
    }

    /**
     * A null argument is ignored. An item is skipped when contains reports it already present,
     * which is decided by the items' equals.
     */
    public void addArticalCommentItems(List<ArticalCommentItem> articalCommentItemList){
        if(articalCommentItemList == null) {
            return;
        }

        for(ArticalCommentItem item:articalCommentItemList) {
            if(!this.commentItems.contains(item)) {
                commentItems.add(item);
            }
        }
    }

    public static ArticalCommentModel parseJson(String json) throws JSONException{
        ArticalCommentModel model = null;
        if(json != null){
            model = new ArticalCommentModel(json);
            // Uses mRes, which the BaseModel constructor sets from the JSON string. If isEnd is
            // missing it defaults to false.
            model.isEnd = model.mRes.optBoolean("isEnd", false);
            model.commentItems = new ArrayList<ArticalCommentItem>();
            // A response without a list array leaves jArray null, and the list then stays empty.
            JSONArray jArray = model.mRes.optJSONArray("list");
            for(int n=0;jArray != null && n < jArray.length(); n++){
                // Each element has to be a JSON object, because the cast here fails for any other
                // kind of value.
                model.commentItems.add(ArticalCommentItem.parseJson((JSONObject)jArray.get(n)));
            }
        }
        return model;
    }
}
