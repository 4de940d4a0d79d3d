/*
 * Shows the photos chosen for a new post in a RecyclerView and lets the user remove them. Rows
 * read bitmaps and paths from a BBSPublishActivity.PhotoBean by position and tag their views with
 * that position. onClick uses the tag to delete the entry and redraw the list, and mIsListening
 * switches all tap handling on or off.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltevio.framework.tools.DEBUG;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSPublishActivity;

public class BBSPublishImageAdapter extends RecyclerView.Adapter<BBSPublishImageAdapter.ViewHolder> implements View.OnClickListener {

    private static final String LOG_TAG = BBSPublishImageAdapter.class.getSimpleName();

    BBSPublishActivity.PhotoBean mDataSet;
    Context mContext;

    /**
     * While false, onClick ignores every tap.
     */
    public Boolean mIsListening = true;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        //删除图标
        public ImageView imageViewMinus;
        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.bbs_publish_image);
            imageViewMinus = (ImageView) v.findViewById(R.id.bbs_publish_image_minus);
        }
    }

    public BBSPublishImageAdapter(Context context, BBSPublishActivity.PhotoBean dataSet) {
        super();
        mContext = context;
        mDataSet = dataSet;
    }

    @Override
    public int getItemCount() {
        // The row count follows mArrayPath's size, and a null bean gives zero rows.
        return mDataSet == null ? 0 : mDataSet.mArrayPath.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both lookups use the same position, within the range that getItemCount takes from
        // mArrayPath.
        holder.imageView.setImageBitmap(mDataSet.getBatmapByPosition(position));

        DEBUG.i(LOG_TAG + Uri.parse(mDataSet.getStringPathByPosition(position)));

        //将当前position作为tag保存在holder中，作为imageView的监听事件参数
        holder.imageView.setTag(position);

        holder.imageViewMinus.setImageResource(R.drawable.wp_bbs_publish_image_minus);
        // Only the minus icon gets this adapter as click listener in this method.
        holder.imageViewMinus.setOnClickListener(this);
        //将当前position作为tag保存在holder中，作为minus的监听事件参数
        holder.imageViewMinus.setTag(position);

        DEBUG.i(LOG_TAG + " onBindViewHolder");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.bbs_publish_image_item, viewGroup, false);

        return new ViewHolder(v);
    }

    /** 点击图片的监听事件在这写 */
    @Override
    public void onClick(View v) {

        if (mIsListening) {
            //获取当前view所在的位置
            int pos = (Integer) v.getTag();

            switch (v.getId()) {

                /** 显示图片 */
                case R.id.bbs_publish_image:
                    DEBUG.i(LOG_TAG + " 显示图片 at position " + pos);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Starts a bare ACTION_VIEW intent. pos is only logged and is not passed to
                    // it.
                    mContext.startActivity(intent);
                    break;

                /** 删除图片 */
                case R.id.bbs_publish_image_minus:
                    DEBUG.i(LOG_TAG + "删除图片 at position " + pos);
                    // Removing an entry shifts the later ones down one place. A full
                    // notifyDataSetChanged rebinds every row, so each tag gets its new position.
                    // Example: with 3 photos, deleting position 1 makes the old position 2 rebind
                    // as 1.
                    mDataSet.removeElementByPosition(pos);

                    //刷新整个列表
                    notifyDataSetChanged();

                    break;
            }
        }
    }
}
