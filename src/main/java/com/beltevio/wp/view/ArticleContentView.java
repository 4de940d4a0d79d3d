/*
 * Lays out an article as a vertical stack of text, spacer and image rows built from a list of
 * ContentItem rows. setContent reads each row's type and appends a TextView, a blank spacer View
 * or an ArticleImageView to one inner LinearLayout. Image heights are scaled from picWidth, so
 * setPicWidth has to be called before setContent. The content text setters store the new value for
 * later rows and also restyle every TextView already added.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevio.framework.util.ImageLoadHelper.ImageLoadCallback;
import com.beltevio.wp.R;
import com.beltevio.wp.model.submodel.ContentItem;

import java.util.ArrayList;

/**
 * FrameLayout whose only direct child is contentLayout; every row goes into that child.
 */
public class ArticleContentView extends FrameLayout {
	private LinearLayout contentLayout;
	Context context;
	/**
	 * Pixel width given to every image row; it stays 0 until setPicWidth is called, and then image
	 * rows get zero size.
	 */
	private int picWidth;

	private float titleTextSize;
	private int titleTextColor;
	private float contentTextSize;
	private int contentTextColor;
	/**
	 * One value used three ways: top padding above text rows, extra spacing between lines inside a
	 * TextView, and the height of blank spacer rows.
	 */
	private int lineSpacing;
	private ArrayList<String> texts = new ArrayList<String>();

	public ArticleContentView(Context context) {
		this(context, null);
	}

	public ArticleContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Defaults come from resources; getDimension returns pixels, which is why text sizes are
		// later applied with COMPLEX_UNIT_PX.
		contentTextColor = getResources().getColor(
				R.color.article_content_font_color);
		contentTextSize = getResources().getDimension(
				R.dimen.article_content_text_size);

		lineSpacing = getResources().getDimensionPixelSize(
				R.dimen.article_content_text_spacing);

		// Must run before any setter or setContent, because they all reach contentLayout.
		initLayout();

	}

	private void initLayout() {
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
				android.widget.FrameLayout.LayoutParams.MATCH_PARENT);

		addView(contentLayout, params);
	}

	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}

	/**
	 * Each call appends rows after any children that are already there. Rows whose type is not
	 * text, img, gif or video are skipped.
	 */
	public void setContent(final ArrayList<ContentItem> rows) {
		final int size = rows.size();
		for (int i = 0; i < size; ++i) {
			ContentItem contentItem = rows.get(i);
			if ("text".equals(contentItem.getType())) {
				String content = contentItem.getValue();
				// A row whose value is exactly "\r\n" becomes a spacer of lineSpacing height
				// instead of a TextView holding only a line break.
				if (!"\r\n".equals(content)) {
					TextView textView = new TextView(context);
					// Only the first row gets no top padding, so the article starts flush with the
					// top edge.
					if (i != 0) {
						textView.setPadding(0, lineSpacing, 0, 0);
					}
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							contentTextSize);
					textView.setTextColor(contentTextColor);
					textView.setLineSpacing(lineSpacing, 1.0f);
					textView.setText(content);

					final android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					contentLayout.addView(textView, params);
				} else {
					View view = new View(context);
					final android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							lineSpacing);
					contentLayout.addView(view, params);
				}
			} else if ("img".equals(contentItem.getType())) {
				// Keeps the source aspect ratio with integer division, so the row's width must be
				// nonzero; for example, picWidth 600 with a 400x300 source gives 600*300/400 =
				// 450.
				int height = picWidth * contentItem.getHeight()
						/ contentItem.getWidth() ;

				final ArticleImageView imageView = new ArticleImageView(
						context, contentItem.getValue(), picWidth, height);
				final android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
						picWidth, height);
				params.gravity = Gravity.CENTER;
				// Fixed 30 px gap above every image row, not read from resources.
				params.topMargin = 30;

				contentLayout.addView(imageView, params);
			} else if ("gif".equals(contentItem.getType())) {
				// Same scaling and layout as the img branch; only the click listener below is
				// added.
				final int height = picWidth * contentItem.getHeight()
						/ contentItem.getWidth();
				final ArticleImageView imageView = new ArticleImageView(
						context, contentItem.getValue(), picWidth, height);
				final android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
						picWidth, height);
				params.gravity = Gravity.CENTER;
				params.topMargin = 30;

				// gif and video differ from img only in this click handler, which passes the row's
				// value, vid and src to the player.
				imageView.setOnImageClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Tools.wapPlusPlayGifVideo(contentItem.getValue(), contentItem.getVid(), contentItem.getSrc(), context);
					}
				});
				contentLayout.addView(imageView, params);
			} else if ("video".equals(contentItem.getType())) {
				final int height = picWidth * contentItem.getHeight()
						/ contentItem.getWidth();
				final ArticleImageView imageView = new ArticleImageView(
						context, contentItem.getValue(), picWidth, height);
				final android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
						picWidth, height);
				params.gravity = Gravity.CENTER;
				params.topMargin = 30;

				imageView.setOnImageClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Tools.wapPlusPlayGifVideo(contentItem.getValue(), contentItem.getVid(), contentItem.getSrc(), context);
					}
				});
				contentLayout.addView(imageView, params);
			}
		}
	}

	

	public int getTitleTextColor() {
		return titleTextColor;
	}

	public void setTitleTextColor(int titleTextColor) {
	}

	public int getContentTextColor() {
		return contentTextColor;
	}

	/**
	 * Stores the color for rows added later and recolors existing TextViews; spacer Views and
	 * image rows are not TextViews, so they are left alone.
	 */
	public void setContentTextColor(int contentTextColor) {
		this.contentTextColor = contentTextColor;
		int count = contentLayout.getChildCount();
		for (int i = 0; i < count; ++i) {
			View item = contentLayout.getChildAt(i);
			if (item instanceof TextView) {
				((TextView) item).setTextColor(contentTextColor);
			}
		}
	}

	public float getTitleTextSize() {
		return titleTextSize;
	}

	public void setTitleTextSize(float titleTextSize) {
	}

	public float getContentTextSize() {
		return contentTextSize;
	}

	/**
	 * Applies the new size in pixels to existing TextViews, and stores it so later setContent rows
	 * use it too.
	 */
	public void setContentTextSize(float contentTextSize) {
		this.contentTextSize = contentTextSize;
		int count = contentLayout.getChildCount();
		for (int i = 0; i < count; ++i) {
			View item = contentLayout.getChildAt(i);
			if (item instanceof TextView) {
				((TextView) item).setTextSize(TypedValue.COMPLEX_UNIT_PX,
						contentTextSize);
			}
		}
	}

	public int getLineSpacing() {
		return lineSpacing;
	}

	/**
	 * Updates TextViews only, so spacer rows keep the height they were created with. Child 0 keeps
	 * no top padding, matching what setContent does for the first row.
	 */
	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
		final int count = contentLayout.getChildCount();
		for (int i = 0; i < count; ++i) {
			View item = contentLayout.getChildAt(i);
			if (item instanceof TextView) {
				((TextView) item).setLineSpacing(lineSpacing, 1);

				if (i != 0)
					((TextView) item).setPadding(0, lineSpacing, 0, 0);
			}
		}
	}
	
	ImageLoadCallback loadCallback = new ImageLoadCallback() {
	};
}
