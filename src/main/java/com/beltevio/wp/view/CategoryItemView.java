/*
 * Shows one category entry from an inflated layout with a name label inside a RelativeLayout.
 * setCategoryItem sets the name and switches text color, background and a 1 px top margin between
 * focused and normal styles.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.submodel.CategoryItem;

public class CategoryItemView extends FrameLayout {
	private CategoryItem categoryItem;
	private RelativeLayout categoryView;
	private Context context;
	private TextView titleView;

	public CategoryItemView(Context context) {
		// Views built in code are not inflated from XML, so this constructor calls onFinishInflate
		// itself to add the layout and find its children.
		this(context, null);
		this.onFinishInflate();
	}

	public CategoryItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CategoryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * setCategoryItem needs titleView and categoryView, so this must have run before it.
	 */
	@Override
	protected void onFinishInflate() {
		addView(LayoutInflater.from(context).inflate(
				R.layout.subscribe_index_categ_item, null));

		titleView = (TextView) findViewById(R.id.catag_name_view);
		categoryView = (RelativeLayout) findViewById(R.id.catag_view);
	}

	public CategoryItem getCategoryModel() {
		return this.categoryItem;
	}

	/**
	 * showLine is unboxed, so it must not be null. True picks the focused color and background and
	 * a top margin of 0; false picks the normal style and a 1 px margin.
	 */
	public void setCategoryItem(CategoryItem categoryItem, Boolean showLine) {
		this.categoryItem = categoryItem;
		this.titleView.setText(this.categoryItem.getCategoryName());
		this.titleView.setTextColor(this.context.getResources().getColor(showLine ? R.color.categroy_focus_font_color : R.color.category_unfocus_font_color));

		categoryView
				.setBackgroundResource((showLine ? R.drawable.categ_list_item_focused
						: R.drawable.categ_list_item_normal));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) categoryView
				.getLayoutParams();
		int topMargin = showLine ? 0 : 1;
		params.setMargins(0, topMargin, 0, 0);
		// Assigning the params again makes the margin change take effect.
		categoryView.setLayoutParams(params);
	}
}
