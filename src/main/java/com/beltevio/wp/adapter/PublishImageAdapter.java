/*
 * Shows the images selected for a forum post, plus an optional add tile at the end. Positions
 * below the selection size use the image layout, and the position equal to the size is the add
 * tile. While editable is true, an image tap opens a preview dialog and the remove button deletes
 * that image and refreshes the list. The PublishListener is told when the add tile is tapped and
 * when a removal leaves the selection empty.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.location.Logger2;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSPublishActivity;
import com.beltevio.wp.dialog.ImagePreviewDialog;
import com.beltevio.wp.tools.ImagePicker;

public class PublishImageAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context context;
    BBSPublishActivity.PublishImageSelection images;

    /**
     * Checked on every image or remove tap; false makes those taps do nothing.
     */
    public Boolean editable = true;

    ImagePreviewDialog previewDialog;
    private static final String TAG = PublishImageAdapter.class.getSimpleName();
    /**
     * These view type codes only need to differ from each other.
     */
    private static final int TYPE_NO_IMAGE = 100001;
    private static final int TYPE_IMAGE = 200001;

    private boolean showAddButton;

    private PublishListener listener;

    public interface PublishListener{

        void onAddClick();

        void onImagesEmptied();
    }


    public void setPublishListener(PublishListener listener) {
        this.listener = listener;
    }


    public PublishImageAdapter(Context context,
                               BBSPublishActivity.PublishImageSelection images, boolean showAddButton) {
        this.context = context;
        this.images = images;
        this.showAddButton = showAddButton;
    }

    @Override
    public int getItemCount() {
        if(null == images) {
            return 0;
        }
        // The extra item is the add tile. With an empty selection it appears only if showAddButton
        // is true; with any images it is always added. For example, 3 images give 4 items, while 0
        // images with showAddButton false give 0.
        return images.selectedPaths.size() == 0 && !showAddButton ? images.selectedPaths.size() : images.selectedPaths.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the slot one past the last image maps to the add tile.
        if (position == images.selectedPaths.size()) {
            return TYPE_NO_IMAGE;
        }

        return TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NoImageViewHolder) {
            ((NoImageViewHolder) holder).addImage.setOnClickListener(v -> {
                listener.onAddClick();
            });
        }else if(holder instanceof ImageViewHolder){
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            imageHolder.selectImage.setVisibility(View.GONE);
            imageHolder.image.setVisibility(View.VISIBLE);
            imageHolder.removeButton.setVisibility(View.VISIBLE);

            // The image and remove listeners use the bound position as their tag. Removal calls
            // notifyDataSetChanged, so all rows rebind and the tags stay aligned with the
            // selection.
            Glide.with(context).load(images.getThumbnail(position)).into(
                    ((ImageViewHolder) holder).image);

            ((ImageViewHolder) holder).image.setOnClickListener(this);
            ((ImageViewHolder) holder).image.setTag(position);

            imageHolder.removeButton.setOnClickListener(this);
            imageHolder.removeButton.setTag(position);
        }

    }

    @Override
    public void onClick(View v) {
        if (editable) {
            // Only the image and remove views get this listener, and both carry an Integer
            // position tag.
            int position = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.bbs_publish_image:
                    // A new dialog is built on each tap, with all selected paths converted to URIs
                    // and opening at the tapped position.
                    previewDialog = new ImagePreviewDialog(context,
                            ImagePicker.changeLocalImagePathToUri(images.selectedPaths), position,
                            false);
                    previewDialog.show();
                    break;

                case R.id.bbs_publish_image_minus: {
                    Logger2.log(TAG + "删除图片 at position " + position); images.removeAt(position);
                    // A full refresh is needed because every later image moves down one position,
                    // and its tag must be rebound.
                    notifyDataSetChanged();

                    //如果没有图片了，通知监听器
                    if(images.selectedPaths.size() < 1) {
                        listener.onImagesEmptied();
                    }
                }
                break;

                default:
                    break;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {


        if (viewType == TYPE_NO_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.bbs_publish_noll_image_item, parent, false);
            NoImageViewHolder viewHolder = new NoImageViewHolder(view);
            return viewHolder;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.bbs_publish_image_item, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        return viewHolder;

    }

    public static class NoImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView addImage;

        public NoImageViewHolder(View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.bbs_no_select_image);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public ImageView selectImage;
        public ImageView removeButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.bbs_publish_image);
            selectImage = (ImageView) itemView.findViewById(R.id.bbs_select_image);
            removeButton = (ImageView) itemView.findViewById(R.id.bbs_publish_image_minus);

        }


    }

}
