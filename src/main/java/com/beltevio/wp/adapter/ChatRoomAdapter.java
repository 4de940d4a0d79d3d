/*
 * Shows a chat list in a RecyclerView where the list only sets the row count. Each row's avatar is
 * a fixed drawable, and its nickname and content text are built from the row position. Rows are
 * inflated from one layout, and each holder looks up its views once.
 */
package com.beltevio.wp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;

import java.util.ArrayList;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> messages;

    public ChatRoomAdapter(ArrayList<String> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatViewHolder chatHolder = (ChatViewHolder) holder;
        chatHolder.avatar.setImageResource(R.drawable.wp_avatar_default);
        // Position 3 shows "nickname 3" and "content3"; the strings in messages are not read
        // during binding.
        chatHolder.nickname.setText("nickname " + position);
        chatHolder.content.setText("content" + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_room_list_item, parent, false));
    }

    /**
     * Caches the three child views so each bind skips findViewById.
     */
    private class ChatViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView content;

        public ChatViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
