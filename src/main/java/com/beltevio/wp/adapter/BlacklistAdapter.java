/*
 * Displays blacklist entries in a RecyclerView, one row per DataBean, showing the nickname and a
 * circle-cropped image. Row button taps are not acted on here: each is passed as the row's current
 * layout position to the BlacklistItemListener given to setItemListener, and the receiver decides
 * what happens to the row. The list given to the constructor is held by reference, so changes the
 * caller makes to it appear once onItemRemoved redraws the list.
 */
package com.beltevio.wp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BlacklistManagementBean;

import java.util.ArrayList;

public class BlacklistAdapter extends RecyclerView.Adapter<BlacklistAdapter.BlacklistViewHolder> {

    private Context context;
    /**
     * Backing list shared with the caller; its size is the item count, so it must not be null.
     */
    private ArrayList<BlacklistManagementBean.DataBean> data;
    private int position;

    public BlacklistAdapter(Context context, ArrayList<BlacklistManagementBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final BlacklistViewHolder holder, int position) {
        this.position = position;
        BlacklistManagementBean.DataBean bean = data.get(position);
        holder.name.setText(bean.getNickname());
        RequestOptions options = RequestOptions.circleCropTransform();
        Glide.with(context).load(bean.getUid()).apply(options).into(holder.image);//头像异步加载
        if (data.size() < 0){
            holder.blackTag.setVisibility(View.VISIBLE);
        }else {
            holder.blackTag.setVisibility(View.GONE);
        }

        // The position is read from the holder at click time rather than captured at bind time, so
        // a row that has shifted since binding still reports where it sits now.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int toDeletePos = holder.getLayoutPosition();
                if (itemListener != null) {
                    itemListener.onButtonClick(toDeletePos);
                }
            }
        });

    }


    @NonNull
    @Override
    public BlacklistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_blacklistmanagement, null);
        BlacklistViewHolder holder = new BlacklistViewHolder(view);
        return holder;
    }


    /**
     * Ignores its position argument and asks RecyclerView to rebind every row, so the caller must
     * already have taken the entry out of the shared list.
     */
    public void onItemRemoved(int position) {
        data.size();
        notifyDataSetChanged();

    }


    /**
     * Caches the row's four child views, each looked up once by id from the inflated row layout.
     */
    public class BlacklistViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        Button button;
        TextView blackTag;

        public BlacklistViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_adapter_blacklistmanagement);
            name = itemView.findViewById(R.id.tv_name_adapter_blacklistmanagement);
            button = itemView.findViewById(R.id.btn_adapter_blacklistmanagement);
            blackTag = itemView.findViewById(R.id.tv_black);
        }
    }


    /**
     * Optional; while null, button taps are ignored.
     */
    private BlacklistItemListener itemListener;

    public void setItemListener(BlacklistItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface BlacklistItemListener {
        void onButtonClick(int pos);
    }
}
