/*
 * Shows a list of hot posts in a RecyclerView and handles taps on them. onBindViewHolder fills
 * each row from a FollowHotItem. The avatar and content images load through LruCacheUtils with
 * this adapter as the callback, and the text area is rebuilt from new TextViews made by
 * initTitleText and initContentText. onClick picks the action by view id: open the post detail,
 * open the group, or send a support request. For a support request the tapped position is kept in
 * curPos, so that onMySupportListener can pass it to the HotListener when the reply succeeds.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.tools.DEBUG;
import com.beltevio.framework.tools.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSGroupDetailActivity;
import com.beltevio.wp.activity.MainActivityOld;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.api.SupportApi;
import com.beltevio.wp.model.BBSFollowModel;
import com.beltevio.wp.model.SupportModel;
import com.beltevio.wp.tools.LruCacheUtils;
import com.beltevio.wp.tools.UITransitionUtils;
import com.beltevio.wp.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener and image-load listener, so one instance serves every row and
 * tells views apart by their id and tag.
 */
public class BBSFollowHotAdapter extends RecyclerView.Adapter<BBSFollowHotAdapter.ViewHolder> implements
	ImageLoader.ImageLoaderListener, View.OnClickListener {

	private Context mContext;
	/**
	 * Default line cap used by the short initTitleText overload.
	 */
	private static final int TEXT_TITLE_MAX_LINES = 2;
	/**
	 * Default line cap used by the short initContentText overload.
	 */
	private static final int TEXT_CONTENT_MAX_LIONES = 2;
	private ArrayList<BBSFollowModel.FollowHotItem> items;
	/**
	 * Fixed text placed in the text area of an image post whose title and description are both
	 * empty.
	 */
	private static final String TEXT_CONTENT_NO_CONTENT = "分享了图片";
	/**
	 * Line-spacing multiplier for every title and content TextView, used together with 2.4 extra
	 * pixels.
	 */
	public final static float BS = 1.1f;

	/**
	 * Position of the last tapped favourite view. onClick writes it before doSupport, and
	 * onMySupportListener reads it when the reply arrives.
	 */
	private int curPos;
	private HotListener listener;
    //是否来自小组详情
    private boolean isFromGroupDetail = false;

	/**
	 * Only a result code of 0 calls refreshData, and only when a listener was given. Other codes,
	 * progress and failures leave the rows as they are.
	 */
	private AsyncListener<SupportModel> onMySupportListener = new AsyncListener<SupportModel>() {

		@Override
		public void onSucceed(SupportModel result, boolean isCache) {
			if (result.getCode() == 0) {
				if (listener != null) {
					listener.refreshData(curPos);
				}
			}
		}

		@Override
		public void onProgressUpdate(SupportModel percent, boolean isCache) {

		}

		@Override
		public void onFailed(String error) {

		}

	};

	/**
	 * The list is kept by reference, not copied, so the caller's later changes show here once the
	 * adapter is notified. isFromGroupDetail decides which top or bottom section each row shows.
	 */
	public BBSFollowHotAdapter(Context context, ArrayList<BBSFollowModel.FollowHotItem> items,
                               HotListener listener, boolean isFromGroupDetail) {
		this.mContext = context;
		this.items = items;
		this.listener = listener;
        this.isFromGroupDetail = isFromGroupDetail;
	}

	/**
	 * Looks up every child view once per inflated row. Each id must exist in bbs_follow_hot_item,
	 * and each cast must match that view's type.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
        //头像
        private CircleImageView imageHotIcon;
        private CircleImageView imageHotIcon2;
        //日志发布人
        private TextView textIconName;
        private TextView textIconName2;
        //日志所在圈子名字
        private TextView textGroupName;
        //点赞
        private ImageView imageFavorite;
        private TextView textFavorite;
        //评论
        private ImageView imageComment;
        private TextView textComment;
        //正文
        private LinearLayout layoutContent;

        private LinearLayout layoutContentHasImage;
        private RelativeLayout layoutCenter2;
        private ImageView imageContent;
        //该条日志是否有更多图片
        private TextView textMoreImage;
        //整条日志
        private LinearLayout layoutItem;
        private RelativeLayout layoutTop;
        private RelativeLayout layoutBottom1;
        private RelativeLayout layoutBottom2;

		public ViewHolder(View v) {
			super(v);
			imageHotIcon = (CircleImageView) v
					.findViewById(R.id.bbs_follow_hot_item_image_icon);
            imageHotIcon2 = (CircleImageView) v
                    .findViewById(R.id.bbs_follow_hot_item_image_icon2);

			textIconName = (TextView) v
					.findViewById(R.id.bbs_follow_hot_item_text_name);
            textIconName2 = (TextView) v
                    .findViewById(R.id.bbs_follow_hot_item_text_name2);

			textGroupName = (TextView) v
					.findViewById(R.id.bbs_follow_hot_item_text_group_name);

			imageFavorite = (ImageView) v
					.findViewById(R.id.bbs_follow_hot_item_image_favorite);
			textFavorite = (TextView) v
					.findViewById(R.id.bbs_follow_hot_item_text_favorate_num);

			imageComment = (ImageView) v
					.findViewById(R.id.bbs_follow_hot_item_image_comment);

			layoutContent = (LinearLayout) v.findViewById(R.id.bbs_follow_hot_item_layout_center);
            layoutContentHasImage = (LinearLayout) v.findViewById(R.id.bbs_follow_hot_item_layout_center2);

            layoutCenter2 = (RelativeLayout) v.findViewById(R.id.bbs_follow_hot_item_layout_center_has_iamge);
			imageContent = (ImageView) v.findViewById(R.id.bbs_follow_hot_item_image);

			layoutItem = (LinearLayout) v.findViewById(R.id.main_container);

			textComment = (TextView) v.findViewById(R.id.bbs_follow_hot_comment_num);
			textMoreImage = (TextView) v.findViewById(R.id.bbs_follow_hot_item_text_more_image);

            layoutTop = (RelativeLayout) v.findViewById(R.id.top_layout);
            layoutBottom1 = (RelativeLayout) v.findViewById(R.id.bottom1);
            layoutBottom2 = (RelativeLayout) v.findViewById(R.id.bottom2);
		}

	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows instead of failing.
		return items == null ? 0 : items.size();
	}

	/**
	 * The second parameter is the view type. This adapter has a single row layout and ignores it.
	 */
	@Override
	public BBSFollowHotAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int position) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.bbs_follow_hot_item, null);

		ViewHolder viewHolder = new ViewHolder(v);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BBSFollowHotAdapter.ViewHolder holder, int position) {

		BBSFollowModel.FollowHotItem item = items.get(position);

		// The whole row carries its item as tag, so onClick can read the article id and avatar for
		// the detail screen.
		holder.layoutItem.setTag(item);
		holder.layoutItem.setOnClickListener(this);
        //头像
		holder.imageHotIcon.setTag(item.getAvatar());
		// The avatar URL is stored as the tag before loading. onLoadingComplete only draws a
		// bitmap whose URI still equals the tag, so a recycled row does not show the previous
		// item's image. The default drawable shows until the load finishes.
		holder.imageHotIcon
				.setImageResource(R.drawable.wp_default_bbs_follow_group);
		LruCacheUtils.loadImage(mContext, holder.imageHotIcon.getTag() + "",
				holder.imageHotIcon, this);

		// The second avatar and name get the same data, so the author shows in whichever section
		// is visible.
		holder.imageHotIcon2.setTag(item.getAvatar());
		holder.imageHotIcon2
				.setImageResource(R.drawable.wp_default_bbs_follow_group);
		LruCacheUtils.loadImage(mContext, holder.imageHotIcon2.getTag() + "",
				holder.imageHotIcon2, this);
        //发表人 | 日志发布时间
		holder.textIconName.setText(item.getAuthor() + " | " + item.getCtime());
		holder.textIconName2.setText(item.getAuthor() + " | " + item.getCtime());

        //根据从哪个入口进入该页面来决定显示哪个布局
        //1.从圈子详情进入
        if (isFromGroupDetail) {
            holder.layoutTop.setVisibility(View.GONE);
            holder.layoutBottom1.setVisibility(View.VISIBLE);
            holder.textGroupName.setVisibility(View.GONE);
        }
        //2.从主界面进入
        else {
            holder.layoutTop.setVisibility(View.VISIBLE);
            holder.layoutBottom1.setVisibility(View.GONE);
            holder.textGroupName.setVisibility(View.VISIBLE);
        }

        //日志内容图片路径
        String imageUrl = item.getImg();
        //标题
        String title = item.getTitle() == null ? "" : item.getTitle();
        //内容text
        String content = item.getDesc() == null ? "" : item.getDesc();
        /** 先删除两个正文布局中之前的所有内容 */
        holder.layoutContent.removeAllViews();
        // Both containers are cleared on every bind because their TextViews are added at bind
        // time. Without this, a recycled row would stack the old item's text above the new one.
        holder.layoutContentHasImage.removeAllViews();

        //分为2种情况：是否含有图片
        //1.不含图片
        if (imageUrl == null || imageUrl.equals("")) {
            // Example: img null or "" shows the plain text container and hides the image block. If
            // the title and description are also empty, nothing is added and this container stays
            // empty.
            holder.layoutContent.setVisibility(View.VISIBLE);
            holder.layoutCenter2.setVisibility(View.GONE);
            // Two separate params objects are used because initTitleText and initContentText each
            // set margins on the params they receive.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //标题和内容都存在
            if (title != null && !title.equals("") && content != null && !content.equals("")) {
                initTitleText(holder.layoutContent, lParams, item.getTitle());
                initContentText(holder.layoutContent, lpText, item.getDesc());
            }
            //仅含标题
            else if (title != null && !title.equals("") && content.equals("")) {
                // A title on its own may run to 3 lines and gets a bottom margin. A title paired
                // with content uses 2 lines and no bottom margin.
                initTitleText(holder.layoutContent, lParams, item.getTitle(), 3, (int) mContext.getResources().getDimension(R.dimen.bbs_follow_group_item_text_margin_bottom));
            }
            //仅含内容
            else if (title.equals("") && content != null && !content.equals("")) {
                // A description on its own uses the title size in black (hasTitle false), up to 3
                // lines. It reuses lParams because no title claimed it.
                initContentText(holder.layoutContent, lParams, item.getDesc(), 3, false);
            }
        }
        //2.含有图片
        else {
            holder.layoutContent.setVisibility(View.GONE);
            holder.layoutCenter2.setVisibility(View.VISIBLE);
            // Same tag-then-load step as the avatars, so a late bitmap cannot land in a row that
            // now shows another post.
            holder.imageContent.setTag(item.getImg());
            holder.imageContent
                    .setImageResource(R.drawable.wp_default_bbs_follow_group);
            LruCacheUtils.loadImage(mContext,
                    holder.imageContent.getTag() + "", holder.imageContent,
                    this);

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            //标题和内容都存在
            if (title != null && !title.equals("") && content != null && !content.equals("")) {
                initTitleText(holder.layoutContentHasImage, lParams, item.getTitle());
                // Next to the image, the description is cut to 1 line under a title of up to 2
                // lines.
                initContentText(holder.layoutContentHasImage, lpText, item.getDesc(), 1, true);
            }
            //仅含标题
            else if (title != null && !title.equals("") && content.equals("")) {
                initTitleText(holder.layoutContentHasImage, lParams, item.getTitle(), 3, (int) mContext.getResources().getDimension(R.dimen.bbs_follow_group_item_text_margin_bottom));
            }
            //仅含内容
            else if (title.equals("") && content != null && !content.equals("")) {
                initContentText(holder.layoutContentHasImage, lParams, item.getDesc(), 3, false);
            }
            //图片中没有文字
            else if (title.equals("") && content.equals("")) {
                // With an image but no text, the placeholder is shown in the standalone content
                // style.
                initContentText(holder.layoutContentHasImage, lParams, TEXT_CONTENT_NO_CONTENT, 3, false);
            }
        }

        //小组名字
		holder.textGroupName.setText(item.getGroupname());
		// The group name carries the item, so a tap can read its group id.
		holder.textGroupName.setTag(item);
		holder.textGroupName.setOnClickListener(this);

		holder.textFavorite.setText(item.getSupportnum() + "");
		// Both favourite views carry the position as an Integer rather than the item. onClick
		// turns it back into an int and indexes items with it.
		holder.textFavorite.setTag(position);
		holder.imageFavorite.setTag(position);
		holder.imageFavorite.setOnClickListener(this);
		holder.textFavorite.setOnClickListener(this);
		// isUp picks the filled icon and blue count, otherwise the plain icon and gray count.
		if (item.isUp()) {
			holder.imageFavorite
					.setImageResource(R.drawable.wp_bbs_follow_hot_item_favorite_up);
			holder.textFavorite.setTextColor(mContext.getResources().getColor(R.color.wp_blue_low));
		} else {
			holder.imageFavorite
					.setImageResource(R.drawable.wp_bbs_follow_hot_item_favorate);
			holder.textFavorite.setTextColor(mContext.getResources()
					.getColor(R.color.wp_gray));
		}

		holder.textComment.setText(item.getReplynum() + "");

        DEBUG.i("num : " + item.getReplynum());

		// The "more images" label shows only when the item flags extra images.
		if (item.isMoreimgs()) {
            holder.textMoreImage.setVisibility(View.VISIBLE);
        }
        else {
            holder.textMoreImage.setVisibility(View.GONE);
        }
	}

    /**
     * Title with the default 2-line cap and no bottom margin.
     */
    private void initTitleText(LinearLayout layoutContent, LinearLayout.LayoutParams params, String title) {
        initTitleText(layoutContent, params, title, TEXT_TITLE_MAX_LINES, 0);
    }

    private void initTitleText(LinearLayout layoutContent, LinearLayout.LayoutParams params, String title, int maxLines, int marginBottom) {
        TextView textTitle = new TextView(mContext);
        // Newlines become spaces so the title flows as one paragraph before the line cap applies.
        String flatTitle = title.replace("\n", " ");
        textTitle.setText(flatTitle);
        // The cap is applied only when the flattened title has 16 or more characters. Example: a
        // 10-character title gets no cap, while a 30-character one with maxLines 2 stops after two
        // lines with an ellipsis.
        if (flatTitle.length() >= 16) {
            textTitle.setMaxLines(maxLines);
        }
        // Each line is the font's line height times BS (1.1) plus 2.4 px.
        textTitle.setLineSpacing(2.4f, BS);
        // getDimension returns pixels, so the size is applied in pixel units.
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.bbs_follow_hot_text_title_size));
        textTitle.setTextColor(0xff333333);     // android属性形式是ARGB

        // The ellipsis shows once the line limit is hit.
        textTitle.setEllipsize(TextUtils.TruncateAt.END);

        // setMargins writes into the params the caller passed, so the caller's object changes as
        // well. The top margin comes from the group-margin-left dimension.
        int margin = (int) mContext.getResources().getDimension(R.dimen.bbs_follow_text_group_margin_left);
        params.setMargins(0, margin, 0, marginBottom);

        layoutContent.addView(textTitle, params);
    }

    /**
     * Content in the style used under a title: 2 lines, content size, gray.
     */
    private void initContentText(LinearLayout layoutContent, LinearLayout.LayoutParams lpText, String content) {
        initContentText(layoutContent, lpText, content, TEXT_CONTENT_MAX_LIONES, true);
    }

    private void initContentText(LinearLayout layoutContent, LinearLayout.LayoutParams lpText, String content, int maxLines, boolean hasTitle) {
        TextView textContent = new TextView(mContext);
        content = content.replace("\n", " ");
        textContent.setText(content);
        textContent.setLineSpacing(2.4f, BS);
        // Content is always capped, unlike the title, which is capped only when long.
        textContent.setMaxLines(maxLines);
        // hasTitle true gives the smaller gray secondary style. false gives the title size in
        // black, so text standing alone reads like a title.
        if (hasTitle) {
            textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.bbs_follow_hot_text_content_size));
            textContent.setTextColor(0xff848585);     // android属性形式是ARGB
        }
        else {
            textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.bbs_follow_hot_text_title_size));
            textContent.setTextColor(Color.BLACK);     // android属性形式是ARGB
        }

        textContent.setEllipsize(TextUtils.TruncateAt.END);

        // Both margins are read from dimensions in pixels and truncated to int.
        int margin_top = (int) mContext.getResources().getDimension(R.dimen.bbs_hot_margin_top_6dp);
        int margin_bottom = (int) mContext.getResources().getDimension(R.dimen.bbs_follow_group_item_text_margin_bottom);
        //参数依次是：leftMargin, topMargin, rightMargin, bottomMargin
        lpText.setMargins(0, margin_top, 0, margin_bottom);
        layoutContent.addView(textContent, lpText);
    }

    @Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

		// The bitmap is drawn only if the view's tag still equals the URI, meaning the row was not
		// rebound to another image in the meantime. The bitmap is then stored in the shared memory
		// cache under that URI. Every load in this class passes an ImageView, so the cast holds.
		if (imageUri != null && bitmap != null && view.getTag().equals(imageUri)) {
            ((ImageView) view).setImageBitmap(bitmap);
			LruCacheUtils.getmMemoryCache().put(imageUri, bitmap);
		}

	}

	/**
	 * Implemented by the hosting screen. It receives the row position after a support request
	 * succeeds.
	 */
	public interface HotListener {
		public void refreshData(int currentSelectedPos);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.main_container:
			// The boolean passed on is true when the context is MainActivityOld and false for
			// BBSGroupDetailActivity. Any other context type opens nothing.
			BBSFollowModel.FollowHotItem item = (BBSFollowModel.FollowHotItem) v.getTag();
			//需要区分下跳转到详情页面是来自主界面还是小组详情
			if (mContext instanceof MainActivityOld) {
                UITransitionUtils.startBBSArticalDetailActivity(mContext, item.getAid(), item.getAvatar(), true);
            }
            else if (mContext instanceof BBSGroupDetailActivity){
                UITransitionUtils.startBBSArticalDetailActivity(mContext, item.getAid(), item.getAvatar(), false);
            }
			break;
		case R.id.bbs_follow_hot_item_text_group_name:
			BBSFollowModel.FollowHotItem item3 = (BBSFollowModel.FollowHotItem) v.getTag();
			// Opens the group screen by the id stored in the tapped item.
			int groupId = item3.getGroupid();
			UITransitionUtils.startBBSGroupDetailActivityByGroupId(mContext,
					groupId);
			break;

		case R.id.bbs_follow_hot_item_text_favorate_num:

			/** 热门话题-点赞，发起一次请求，修改对应item的状态 */
			int pos = Integer.parseInt("" + v.getTag());
			// curPos is set before the request so the success callback knows which row to refresh.
			// The text and image favourite branches do the same steps.
			curPos = pos;
			BBSFollowModel.FollowHotItem item2 = items.get(Integer.parseInt("" + v.getTag()));
			doSupport(item2);
			break;

		case R.id.bbs_follow_hot_item_image_favorite:

			/** 热门话题-点赞，发起一次请求，修改对应item的状态 */
			int pos2 = Integer.parseInt("" + v.getTag());
			curPos = pos2;
			BBSFollowModel.FollowHotItem item4 = items.get(Integer.parseInt("" + v.getTag()));
			doSupport(item4);
			break;
		}

	}

	/**
	 * Sends an article support request with id, type and action asynchronously, and the reply goes
	 * to onMySupportListener. The item itself is not changed here; updating it is left to the
	 * HotListener refresh.
	 */
	private void doSupport(BBSFollowModel.FollowHotItem item) {
		SupportApi supportApi = ApiFactory.getInstance().getSupportApi(false,
				false);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", item.getAid());// 文章ID
		params.put("type", SupportApi.TYPE_ARTICLE);
		params.put("action", SupportApi.TYPE_ACTION_SUPPORT);
		supportApi.asyncRequest(params, onMySupportListener);
	}
}
