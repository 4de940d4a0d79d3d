/*
 * Shows a full-screen list of text rows, one per string in items, and reports the tapped row's
 * index to the host fragment together with the type code given at construction. Nothing is built
 * until show(), which inflates the layout and adds the rows. Each row carries its index as a tag,
 * so onClick reads the index from the tapped view itself. The host must be a MainDataFragmentNew
 * or a MainLiveComprtitionDataFragment. The dialog cancels itself after a row or the header is
 * tapped.
 */
package com.beltevio.wp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.MainDataFragmentNew;
import com.beltevio.wp.fragment.MainLiveComprtitionDataFragment;

public class DataTitleSelectDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String[] items;

	/**
	 * Row to mark as current; an index outside 0..items.length-1 leaves no row marked.
	 */
	private int selectedIndex;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	/**
	 * Caller-chosen code, usually one of TYPE_1 to TYPE_5, passed back unchanged to the host with
	 * every selection.
	 */
	private int type = 1;
	private BaseFragment fragment;

	public DataTitleSelectDialog(BaseFragment fragment, String[] items, int selectedIndex, int type) {
		super(fragment.getContext(), android.R.style.Theme_NoTitleBar);
		this.items = items;
		this.context = fragment.getContext();
		this.selectedIndex = selectedIndex;
		this.type = type;
		this.fragment = fragment;
	}

	/**
	 * Handles only the header view: tapping it cancels without reporting a selection.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.dialog_header) {
				DataTitleSelectDialog.this.cancel();
			}

		}
	};

	@SuppressLint("ResourceType")
	private void buildContent() {
		Window window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		window.setBackgroundDrawableResource(R.color.vifrification);
		window.setWindowAnimations(R.anim.slide_in_from_right);
		setContentView(R.layout.data_title_select_dialog);
		LinearLayout root = (LinearLayout) findViewById(R.id.data_dialog_layout);

		View dialog_header = findViewById(R.id.dialog_header);
		dialog_header.setOnClickListener(itemClickListener);

		// One LayoutParams object is shared by every row and by the wrapper of the marked row, so
		// each is full width and tab_height tall.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.tab_height));
		for (int i = 0; i < items.length; i++) {
			TextView item = new TextView(context);
			item.setTextColor(Color.BLACK);
			item.setTypeface(Typeface.DEFAULT);
			item.setPadding((int) context.getResources().getDimension(R.dimen.dialog_text_margin_left), 0, (int) context.getResources().getDimension(R.dimen.dialog_text_margin_left), 0);
			item.setText(items[i]);
			item.setGravity(Gravity.CENTER);
			item.setTag(i);
			item.setOnClickListener(this);
			// The marked row is wrapped in a RelativeLayout so the check icon can sit at its right
			// edge, vertically centered, over a gray row background.
			if (i == selectedIndex) {
				RelativeLayout layout = new RelativeLayout(context);
				ImageView image = new ImageView(context);
				image.setImageResource(R.drawable.wp_dialog_confirm);

				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				rlp.addRule(RelativeLayout.CENTER_VERTICAL);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rlp.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.splash_go_skip_margin), 0);
				item.setBackgroundColor(context.getResources().getColor(R.color.dialog_text_gray));
				layout.addView(item, lp);
				layout.addView(image, rlp);
				root.addView(layout, lp);
			} else {
				root.addView(item, lp);
			}

		}
		setCanceledOnTouchOutside(true);

	}

	@Override
	public void onClick(View v) {
		// The tag set in buildContent is the row's index in items.
		int selectedIndex = (Integer) v.getTag();
		// The host is either a MainDataFragmentNew or a MainLiveComprtitionDataFragment
		try {
			// A failed cast, or any exception thrown by onFilterSelected, falls through to the
			// live-competition host; if the fragment is neither type, the second cast throws.
			MainDataFragmentNew dataFragment = (MainDataFragmentNew) fragment;
			dataFragment.onFilterSelected(type, selectedIndex);
		} catch (Exception e) {
			MainLiveComprtitionDataFragment dataFragment = (MainLiveComprtitionDataFragment) fragment;
			dataFragment.onOptionSelected(type, selectedIndex);
		}

		cancel();
	}

	@Override
	public void show() {
		// Content is built on every show and before super.show, so the window settings and rows
		// exist when the dialog appears.
		buildContent();
		super.show();
	}

}
