/*
 * Shows picked bitmaps in a RecyclerView, followed by one extra cell holding a select-image
 * button, and forwards taps to an AppealImageListener. onBindViewHolder decides for each position
 * whether the cell shows an image with a delete button or is the trailing select cell. onClick
 * serves every cell's views: it either asks the listener for a new image, or removes a bitmap from
 * the adapter's own copy, refreshes all cells and then reports the removed index.
 */
package com.beltevio.wp.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;

import java.util.ArrayList;
import java.util.List;

public class AppealImageAdapter extends RecyclerView.Adapter<AppealImageAdapter.AppealImageViewHolder>
    implements View.OnClickListener {

    private List<Bitmap> bitmaps;

    private final AppealImageListener listener;

    public AppealImageAdapter(List<Bitmap> bitmaps, AppealImageListener listener) {
        // Copies the caller's list, so deletions here change only this copy and callers learn of
        // them through onDeleteImage.
        this.bitmaps = new ArrayList<>(bitmaps);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AppealImageViewHolder holder, int position) {
        // The index one past the last bitmap is the select cell: with 3 bitmaps, positions 0-2
        // show images and position 3 shows the button.
        if (position == bitmaps.size()) {
            holder.imageView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.selectButton.setVisibility(View.VISIBLE);
        } else {
            // The delete button's tag holds its index for onClick; notifyDataSetChanged after each
            // deletion rebinds every cell, so the tags stay in step with the list.
            holder.deleteButton.setTag(position);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.selectButton.setVisibility(View.GONE);
            holder.imageView.setImageBitmap(bitmaps.get(position));
        }
    }

    // 多出的最后一项用于显示选择图片按钮
    @Override
    public int getItemCount() {
        // An empty list yields 0 rather than 1, so no select cell appears until at least one
        // bitmap exists.
        return (bitmaps == null || bitmaps.size() == 0) ? 0 : (bitmaps.size() + 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_image:
                listener.onSelectImage();
                break;
            case R.id.iv_delete:
                int position = (int)view.getTag();
                // The int cast makes this List.remove(int index) rather than remove(Object); the
                // listener hears of the deletion only after the list change and the refresh
                // request.
                bitmaps.remove(position);
                this.notifyDataSetChanged();
                listener.onDeleteImage(position);
                break;
        }
    }

    @Override
    public AppealImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppealImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.appeal_image_item, parent, false));
    }

    /**
     * 监听
     */
    public interface AppealImageListener {
        // 选择图片
        void onSelectImage();
        // 删除图片
        void onDeleteImage(int position);
    }

    class AppealImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView deleteButton;
        private ImageView selectButton;

        public AppealImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.iv_image);
            selectButton = (ImageView)itemView.findViewById(R.id.iv_select_image);
            deleteButton = (ImageView)itemView.findViewById(R.id.iv_delete);

            // Taps on the image itself also reach onClick but match no case, so they do nothing.
            imageView.setOnClickListener(AppealImageAdapter.this);
            selectButton.setOnClickListener(AppealImageAdapter.this);
            deleteButton.setOnClickListener(AppealImageAdapter.this);
        }
    }
}
