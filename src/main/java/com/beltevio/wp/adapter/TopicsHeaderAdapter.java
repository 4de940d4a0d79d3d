/*
 * Lists section names, each row a TopicsHeaderView that carries the topic's subject, summary and
 * cover above a section title. Only row 0 shows the summary block and cover; later rows hide them
 * and keep just the title. setTopicInfo2 stores the topic fields, and getView copies them only
 * into rows it creates, so it must be called before the list first builds rows, with non-null
 * strings.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.wp.R;

import java.util.ArrayList;

public class TopicsHeaderAdapter extends BaseAdapter {
	private ArrayList<String> sections;
	private Context context;

	private String subject;
	private String summary;
	private String coverUrl;
	public TopicsHeaderAdapter(Context context) {
		this.context = context;
		this.sections = new ArrayList<String>();
	}

	public void addSection(String sectionName){
		this.sections.add(sectionName);
	}
	@Override
	public int getCount() {
		return this.sections.size();
	}

	@Override
	public Object getItem(int position) {
		return this.sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String section = this.sections.get(position);
		TopicsHeaderView view = (TopicsHeaderView) convertView;
		// A recycled row keeps the topic info it was built with; only visibility and section text
		// are reset.
		if(convertView == null || !(convertView instanceof TopicsHeaderView)){
			view = new TopicsHeaderView(context);
			view.setTopicInfo(this.subject, this.summary, this.coverUrl);
		}

		// Example: position 2 gives GONE, hiding summary and cover and setting the section's top
		// padding to 5.
		view.setSummaryVisibilty(position > 0 ? View.GONE : View.VISIBLE);
		view.setSection(section);
		
		return view;
	}

	public class TopicsHeaderView extends RelativeLayout {
		private Context context;
		
		private ImageView coverImage;
		private TextView subjectView;
		private TextView summaryView;
		private View summaryDock;
		private View sectionDock;
		private TextView sectionTitle;
		
		public TopicsHeaderView(Context context) {
			super(context);
			this.context = context;
			// A view built in code gets no onFinishInflate callback, so it is run here to inflate
			// topic_list_header and find the child views.
			this.onFinishInflate();
		}

		public TopicsHeaderView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public TopicsHeaderView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
		}

		@Override
		protected void onFinishInflate() {
			LayoutInflater flater = LayoutInflater.from(context);
			View view = flater.inflate(R.layout.topic_list_header, null);
			addView(view);
			
			coverImage = (ImageView)findViewById(R.id.topic_header_img);
			subjectView = (TextView)findViewById(R.id.topic_subject);
			summaryView = (TextView)findViewById(R.id.topic_summary);
			summaryDock= findViewById(R.id.topic_summary_dock);
			sectionDock = findViewById(R.id.section_dock);
			sectionTitle = (TextView)findViewById(R.id.section_title);
		}

		public void setSummaryVisibilty(int visibility){
			summaryDock.setVisibility(visibility);
			coverImage.setVisibility(visibility);
			// Keeps the left padding and sets top to 5 when hidden or 8 otherwise, right to 0 and
			// bottom to 5, all in pixels.
			sectionDock.setPadding(sectionDock.getPaddingLeft(),
					visibility == View.GONE ? 5 : 8, 
					0, 5);
		}
		
		public void setSection(String section){
			sectionTitle.setText(section);
		}

		/**
		 * Each empty string hides its own view, and the summary dock goes only when subject and
		 * summary are both empty; a null argument throws, since equals is called on it.
		 */
		public void setTopicInfo(String subject,String summary,String coverurl){
			if ((subject + summary).equals(""))
				summaryDock.setVisibility(View.GONE);

			if (subject.equals(""))
				subjectView.setVisibility(View.GONE);
			else
				subjectView.setText(subject);

			if (summary.equals(""))
				summaryView.setVisibility(View.GONE);
			else{
				// The summary is parsed as HTML after a colored prefix, so markup inside it is
				// rendered too.
				String render = "<font color=\"#ff641f\">导言:</font>" + summary;
				summaryView.setText(Html.fromHtml(render));
			}

			if (coverurl.equals(""))
				coverImage.setVisibility(View.GONE);
			else
				ImageLoader.getInstance().displayImage(coverurl,coverImage,new TopicCoverLoadingListener(this));
		}
	}

	public void setTopicInfo2(String subject,String summary,String coverurl){
		this.subject = subject;
		this.summary = summary;
		this.coverUrl = coverurl;
	}
}
