/*
 * Binds comment items to rows showing avatar, nickname, text and like count. The adapter does not
 * change any data itself: like and reply taps are passed to the owning BBSArticalCommentActivity
 * by row position, and that activity updates the list and refreshes the adapter.
 */
package com.beltevio.wp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSArticalCommentActivity;
import com.beltevio.wp.model.ArticalCommentModel.ArticalCommentItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 文章评论列表：头像、昵称、内容、赞数，点赞和回复交给页面
 */
public class ArticalCommentAdapter extends RecyclerView.Adapter<ArticalCommentAdapter.Holder> {

    private final BBSArticalCommentActivity activity;
    /**
     * Held by reference, so changes made by the activity show up after it notifies the adapter; a
     * null list shows no rows.
     */
    private final List<ArticalCommentItem> comments;

    public ArticalCommentAdapter(BBSArticalCommentActivity activity, List<ArticalCommentItem> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.artical_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ArticalCommentItem item = comments.get(position);
        ImageLoader.getInstance().displayImage(item.getAvatar(), holder.avatar);
        holder.nick.setText(item.getNickname());
        holder.content.setText(item.getContent());
        // The like count and its selected state come straight from the item, so after a like the
        // activity must update the item and rebind the row.
        holder.support.setText(item.getSupportnum());
        holder.support.setSelected(item.isUp());
        holder.support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; if rows are inserted or removed without a
                // rebind, the tap reports the old index.
                activity.likeComment(position);
            }
        });
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.replyTo(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Looks each child view up once per inflated row so that binding does not search the tree
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick, content, support, reply;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.artical_comment_item_avatar);
            nick = view.findViewById(R.id.artical_comment_item_nick);
            content = view.findViewById(R.id.artical_comment_item_content);
            support = view.findViewById(R.id.artical_comment_item_support);
            reply = view.findViewById(R.id.artical_comment_item_reply);
        }
    }
}
