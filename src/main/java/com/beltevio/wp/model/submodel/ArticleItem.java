/*
 * Parses article list entries from org.json objects into serializable items that carry ids, text,
 * up to three image URLs and a list of recent comments. The string overload builds a JSONObject
 * and delegates to the object overload. That overload gives a field its default when its key is
 * missing, parses each lastComments entry through CommentItem.parseJson with the same ext value,
 * and reads images only for image-bearing types. The comment accessors assume the item came from
 * parseJson, since only parseJson creates the list.
 */
package com.beltevio.wp.model.submodel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章类<br>
 * 1. 文章主ID mAId<br>
 * 2. 文章类型 mAType (无图、大图、小图、多张图）<br>
 * 3. 频道ID mCnId<br>
 * 4. 子频道ID mSId <br>
 * 5. 频道名 mCnName<br>
 * 6. 节点名 mSName<br>
 * 7. 标题 mSubject <br>
 * 8. 文本摘要 mSummary<br>
 * 9. 发表时间（UNIX时间） mPosted<br>
 * 10. 图片集 String[] mImages<br>
 * 11. 最新评论集合 ArrayList<CommentItem> mLatestComments<br>
 * 12. 评论数目 mCommentNum<br>
 * 13. 是否收藏 isFavorite<br>
 * 14. 点赞数目 mPraises <br>
 * 15. 是否点赞 isPraised<br>
 * 16. 是否专题 mASpecial<br>
 * 17. 图标地址 mIconUrl<br>
 */
public class ArticleItem implements Serializable {
	public enum ArticleType {
		TYPE_NONE_IMAGE(0), // 无图
		TYPE_LARGE_IMAGE(1), // 大图
		TYPE_SMALL_IMAGE(2), // 小图
		TYPE_MULTI_IMAGE(3), // 多图
		TYPE_MAX_COUNT(4); // 最大值

		private int value = 0;

		private ArticleType(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Maps 0 to 3 back to constants; any other number, including TYPE_MAX_COUNT's own 4,
		 * yields null, so callers must null-check.
		 */
		public static ArticleType valueOf(int value) {
			switch (value) {
			case 0:
				return TYPE_NONE_IMAGE;
			case 1:
				return TYPE_LARGE_IMAGE;
			case 2:
				return TYPE_SMALL_IMAGE;
			case 3:
				return TYPE_MULTI_IMAGE;
			default:
				return null;
			}
		}
	}

	public static String DEMO_DATA_NORMAL = "{\"aId\":1,\"aType\":0,\"cnId\":1,\"sId\":1,\"sName\":\"八通网\",\"subject\":\"热辣屏：反腐利器，燎宗飞机\",\"summary\":\"江湖上除了最新款反腐利器，江湖上除了最新款反腐利器，江湖上除了最新款反腐利器，\",\"posted\":1366356099,\"imageURL\":\"http://www.baidu.com/img/shouye_b5486898c692066bd2cbaeda86d74448.gif\",\"imageWidth\":200,\"imageHeight\":100,\"commentyNum\":12}";
	public static String DEMO_DATA_TOP = "{\"aId\":1,\"aType\":1,\"cnId\":1,\"sId\":1,\"sName\":\"八通网\",\"subject\":\"热辣屏：反腐利器，燎宗飞机\",\"summary\":\"江湖上除了最新款反腐利器，江湖上除了最新款反腐利器，江湖上除了最新款反腐利器，\",\"posted\":1366356099,\"imageURL\":\"http://img.baidu.com/img/image/meinvzhuanji.jpg\",\"imageWidth\":200,\"imageHeight\":100,\"commentyNum\":12}";
	private static final long serialVersionUID = -612175444921084641L;

	/**
	 * Null content gives null; text that is not a JSON object makes the JSONObject constructor
	 * throw JSONException.
	 */
	public static ArticleItem parseJson(String aContent, String aExt) throws JSONException {
		ArticleItem result = null;
		if (aContent != null) {
			JSONObject json = new JSONObject(aContent);
			result = parseJson(json, aExt);
		}
		return result;
	}

	private int mAId; // 文章主ID
	private int mAType; // 文章类型
	private int mCnId; // 频道主ID
	private int mSId; // 子频道主ID
	private String mCnName; // 频道名
	private String mSName; // 节点名
	private String mSubject; // 标题
	private String mSummary; // 文章摘要
	/**
	 * Fixed at three slots. parseJson writes images by index and ignores any beyond the third,
	 * and unused slots stay null.
	 */
	private String[] mImages = new String[3]; // 图片集
	private long mPosted; // 创建时间（如：1366356099）
	private ArrayList<CommentItem> mLatestComments = null; // 最新评论集合
	private String mExt; // 扩展字段
	private int mCommentNum; // 评论数目
	private boolean isFavorite; // 是否被收藏
	private int mPraises; // 点赞数量
	private boolean isPraised; // 是否点赞
	private boolean mASpecial; // 是否专题
	private String mIconUrl; // 图标地址

	public int getAId() {
		return mAId;
	}

	public int getAType() {
		return mAType;
	}

	public int getCnId() {
		return mCnId;
	}

	public String getCnName() {
		return mCnName;
	}

	public int getCommentNum() {
		return mCommentNum;
	}

	public String getExt() {
		return mExt;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	/**
	 * Returns slot 0, which is null when no image was parsed, for example on a type-0 article.
	 */
	public String getImageUrl() {
		if (mImages.length > 0) {
			return mImages[0];
		}
		return null;
	}

	public String[] getImages() {
		return mImages;
	}

	/**
	 * Wraps aIndex with modulo so callers can cycle: with 3 comments, aIndex 4 picks index 1. A
	 * negative aIndex leaves a negative remainder, and get throws IndexOutOfBoundsException. An
	 * empty list returns null.
	 */
	public CommentItem getLastComment(int aIndex) {
		if (getLatestCommmentsCount() > 0) {
			int index = aIndex % getLatestCommmentsCount();
			return mLatestComments.get(index);
		}
		return null;
	}

	/**
	 * Throws NullPointerException on an item made with the implicit constructor, because only
	 * parseJson creates the list.
	 */
	public int getLatestCommmentsCount() {
		return mLatestComments.size();
	}

	public long getPosted() {
		return mPosted;
	}

	public int getPraises() {
		return mPraises;
	}

	public int getSId() {
		return mSId;
	}

	public String getSName() {
		return mSName;
	}

	public String getSubject() {
		return mSubject;
	}

	public String getSummary() {
		return mSummary;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public boolean isPraised() {
		return isPraised;
	}

	public boolean isSpecial() {
		return mASpecial;
	}

	public void setCnName(String mCnName) {
		this.mCnName = mCnName;
	}

	public void setIconUrl(String mIconUrl) {
		this.mIconUrl = mIconUrl;
	}

	public void setPraised(boolean isPraised) {
		this.isPraised = isPraised;
	}

	public void setPraises(int praises) {
		this.mPraises = praises;
	}

	public void setSpecial(boolean mASpecial) {
		this.mASpecial = mASpecial;
	}

	public static ArticleItem parseJson(JSONObject aJson, String aExt) {
		ArticleItem result = null;
		if (aJson != null) {
			result = new ArticleItem();
			result.mExt = aExt;
			result.mAId = aJson.optInt("aId", 0);
			result.mAType = aJson.optInt("aType", 0);
			result.mCnId = aJson.optInt("cnId", 0);
			result.mSId = aJson.optInt("sId", 0);
			result.mSName = aJson.optString("sName", "");
			result.mSubject = aJson.optString("subject", "");
			// Collapses each run of CRLF pairs into a single CRLF, so a blank line between
			// paragraphs disappears; lone LF breaks are left as they are.
			result.mSummary = aJson.optString("summary", "").replaceAll("(\\r\\n)+", "\r\n");
			result.mPosted = aJson.optLong("posted");
			result.mCommentNum = aJson.optInt("commentNum", 0);
			// Only the value 1 counts as true; 0, 2 or a missing key give false. The same rule
			// holds for isPraised and aSpecial.
			result.isFavorite = aJson.optInt("isfavorite", 0) == 1;
			result.mPraises = aJson.optInt("praises", 0);
			result.isPraised = aJson.optInt("isPraised", 0) == 1;
			result.mCnName = aJson.optString("cnName", "");
			result.mASpecial = aJson.optInt("aSpecial", 0) == 1;
			result.mIconUrl = aJson.optString("iconURL", "");
			
			// Created even when lastComments is absent, so the count and lookup methods see an
			// empty list instead of null.
			result.mLatestComments = new ArrayList<CommentItem>();

			JSONArray commentsArray = aJson.optJSONArray("lastComments");
			if (commentsArray != null) {
				for (int i = 0; i < commentsArray.length(); i++) {
					// A non-object entry throws at getJSONObject and is logged and skipped, so the
					// list can hold fewer comments than the array. The same happens when
					// CommentItem.parseJson throws for a bad quote element.
					try {
						CommentItem citem = CommentItem.parseJson(commentsArray.getJSONObject(i), result.mExt);
						result.mLatestComments.add(citem);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// Images are read only for types 1, 2 and 3; type 0 or an unknown type keeps all three
			// slots null.
			if (result.mAType == ArticleType.TYPE_MULTI_IMAGE.value() || result.mAType == ArticleType.TYPE_LARGE_IMAGE.value() || result.mAType == ArticleType.TYPE_SMALL_IMAGE.value()) {
				JSONArray imagesArray = aJson.optJSONArray("images");
				if (imagesArray != null) {
					// Also bounded by the three slots, so extra entries are dropped: five images
					// fill slots 0 to 2.
					for (int i = 0; i < imagesArray.length() && i < result.mImages.length; i++) {
						try {
							// An entry without imageURL stores null in its slot, and a non-object
							// entry is logged and leaves that slot null.
							String imageUrl = imagesArray.getJSONObject(i).optString("imageURL", null);
							result.mImages[i] = imageUrl;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return result;
	}
}
