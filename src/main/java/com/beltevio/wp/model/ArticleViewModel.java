/*
 * Holds one article's detail parsed from a server response. parseJson passes the text to the
 * BaseModel string constructor, and only when the inherited code is 0 does it copy fields out of
 * the inherited mRes object. It also turns the content, hot-comment and recent-comment arrays into
 * item lists and fills the share block. The ext string is read before the comment arrays and
 * handed to every CommentItem.parseJson call, so that order must be kept. After parsing, the
 * object is read through getters, and only the favorite flag and the comment count can be changed.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.CommentItem;
import com.beltevio.wp.model.submodel.ContentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleViewModel extends BaseModel {

    private static final long serialVersionUID = 8547108091419623777L;

    private int       mAId;
    
    private int       mCnId;
    
    private int       mSId;
    
    private String    mSName;
    
    private String    mSLogo;
    
    private String    mSubject;
    
    private long      mPosted;
    
    private String    mSource;
    
    private String    mSourceUrl;
    
    private int       mFollows;
    
    private boolean   isFollowed;

    private boolean   isFavorite;
    
    private int       mPraises;
    
    private boolean   isPraised;

    private String    mAuthor;

    private ArrayList<ContentItem> mContents;
    
    private ArrayList<CommentItem> mCommentHots;
    
    private ArrayList<CommentItem> mCommentRecently;

    private int       mCommentCount;
    
    /**
     * Created when the object is built, so getShare never returns null; when code is nonzero,
     * parseJson skips the share block and its four strings stay null.
     */
    private ShareInfo mShare = new ShareInfo();
    
    /**
     * A non-static inner class, so each instance belongs to an ArticleViewModel; parseJson fills
     * its four strings from the "share" object, using an empty string when a key is missing.
     */
    public class ShareInfo {

        private String subject;
        
        private String summary;
        
        private String image;
        
        private String url;
        
        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    public ArticleViewModel(String jsonString) {
        super(jsonString);
    }

    /**
     * Returns null only when mJson is null. For a nonzero code it returns an object whose fields
     * keep Java defaults: 0, false and null lists. It throws JSONException when a content or
     * comment element is not an object, or when "share" is missing, because those steps use the
     * strict getters.
     */
    public static ArticleViewModel parseJson(String mJson) throws JSONException {

        ArticleViewModel aricleViewModel = null;

        if (mJson != null) {
            aricleViewModel = new ArticleViewModel(mJson);
            aricleViewModel.mJson = mJson;
            if (aricleViewModel.code == 0) {
                aricleViewModel.mAId = aricleViewModel.mRes.optInt("aId", 0);
                aricleViewModel.mCnId = aricleViewModel.mRes.optInt("cnId", 0);
                aricleViewModel.mSId = aricleViewModel.mRes.optInt("sId", 0);
                aricleViewModel.mSName = aricleViewModel.mRes.optString("sName", "");
                aricleViewModel.mSLogo = aricleViewModel.mRes.optString("sLogo", "");
                aricleViewModel.mSubject = aricleViewModel.mRes.optString("subject", "");
                aricleViewModel.mPosted = aricleViewModel.mRes.optLong("posted", 0);
                // Unlike the reads around them, source and sourceURL pass no default, so a missing
                // key falls back to optString's library default.
                aricleViewModel.mSource = aricleViewModel.mRes.optString("source");
                aricleViewModel.mSourceUrl = aricleViewModel.mRes.optString("sourceURL");
                aricleViewModel.mFollows = aricleViewModel.mRes.optInt("sFollows", 0);
                // The flag arrives as an integer and only exactly 1 counts as true, so 2 or -1
                // read as false; the same rule holds for the two flags below.
                aricleViewModel.isFollowed = aricleViewModel.mRes.optInt("followed", 0) == 1; // 0：未关注过， 1:已关注
                aricleViewModel.isFavorite = aricleViewModel.mRes.optInt("isFavorite", 0) == 1; // 0：未收藏过， 1:已收藏
                aricleViewModel.mPraises = aricleViewModel.mRes.optInt("praises", 0);
                aricleViewModel.isPraised = aricleViewModel.mRes.optInt("isPraised", 0) == 1; // 0:未点赞， 1:已点赞
                // ext must be read before the comment arrays below, because each CommentItem is
                // parsed with it.
                aricleViewModel.mExt = aricleViewModel.mRes.optString("ext", "");

                // When the key is absent the list stays null, not empty, so getContents callers
                // must check for null; the same holds for both comment lists.
                JSONArray contentArr = aricleViewModel.mRes.optJSONArray("content");
                if (contentArr != null) {
                    aricleViewModel.mContents = new ArrayList<ContentItem>();
                    for (int i = 0; i < contentArr.length(); i++) {
                        // getJSONObject throws JSONException for a non-object element, which
                        // aborts the whole parse rather than skipping that entry.
                        ContentItem item = ContentItem.parseJson(contentArr.getJSONObject(i));
                        aricleViewModel.mContents.add(item);
                    }
                }

                aricleViewModel.mAuthor = aricleViewModel.mRes.optString("author", "");
                
                aricleViewModel.mCommentCount = aricleViewModel.mRes.optInt("commentNum", 0);
                // commentNum is the server's total and is read separately from the arrays, so it
                // can exceed the number of items in the hot or recent lists.
                JSONArray hotComArray = aricleViewModel.mRes.optJSONArray("commentsHot");
                if (hotComArray != null) {
                    aricleViewModel.mCommentHots = new ArrayList<CommentItem>();
                    for (int i = 0; i < hotComArray.length(); i++) {
                        CommentItem item = CommentItem.parseJson(hotComArray.getJSONObject(i), aricleViewModel.mExt);
                        aricleViewModel.mCommentHots.add(item);
                    }
                }
                
                JSONArray recomArray = aricleViewModel.mRes.optJSONArray("commentsRecently");
                if (recomArray != null) {
                    aricleViewModel.mCommentRecently = new ArrayList<CommentItem>();
                    for (int i = 0; i < recomArray.length(); i++) {
                        CommentItem item = CommentItem.parseJson(recomArray.getJSONObject(i), aricleViewModel.mExt);
                        aricleViewModel.mCommentRecently.add(item);
                    }
                }
                
                // getJSONObject, not optJSONObject: a code-0 response with no "share" object makes
                // parseJson throw instead of returning a model.
                JSONObject shareObj = aricleViewModel.mRes.getJSONObject("share");
                aricleViewModel.mShare.setSubject(shareObj.optString("subject", ""));
                aricleViewModel.mShare.setSummary(shareObj.optString("summary", ""));
                aricleViewModel.mShare.setImage(shareObj.optString("image", ""));
                aricleViewModel.mShare.setUrl(shareObj.optString("url", ""));
            }
        }
        return aricleViewModel;
    }

    public int getAId() {
        return mAId;
    }

    public int getCnId() {
        return mCnId;
    }

    public int getSId() {
        return mSId;
    }

    public String getSName() {
        return mSName;
    }

    public String getSLogo() {
        return mSLogo;
    }

    public String getSubject() {
        return mSubject;
    }

    public long getPosted() {
        return mPosted;
    }

    public String getSource() {
        return mSource;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public int getFollows() {
        return mFollows;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public int getPraises() {
        return mPraises;
    }

    public boolean isPraised() {
        return isPraised;
    }
    
    /**
     * The favorite flag is the only parsed flag with a setter; followed and praised stay as
     * parsed.
     */
    public void setFavoriteState(boolean isFav) {
        isFavorite = isFav;
    }

    public ArrayList<ContentItem> getContents() {
        return mContents;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public ArrayList<CommentItem> getCommentHots() {
        return mCommentHots;
    }

    public ArrayList<CommentItem> getCommentRecently() {
        return mCommentRecently;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    /**
     * Raises the local count by one, for example 12 becomes 13; neither comment list changes.
     */
    public void addCommentCount() {
        this.mCommentCount++;
    }

    public ShareInfo getShare() {
        return mShare;
    }
    
}
