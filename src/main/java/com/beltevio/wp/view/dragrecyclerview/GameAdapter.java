/*
 * Binds a list of GameBean entries to select_game_item rows, showing each game's name and loading
 * its icon with Glide. The list is stored as passed, and getItemCount reads its size on each call.
 */
package com.beltevio.wp.view.dragrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltevio.wp.R;
import com.beltevio.wp.model.GameBean;

import java.util.List;

/**
 * 游戏选择页的格子：游戏图标和名称
 */
public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameHolder> {

    private final List<GameBean> games;
    private final Context context;

    public GameAdapter(List<GameBean> games, Context context) {
        this.games = games;
        this.context = context;
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row use the parent's layout
        // params; RecyclerView adds the view itself.
        return new GameHolder(LayoutInflater.from(context).inflate(R.layout.select_game_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GameHolder holder, int position) {
        GameBean game = games.get(position);
        holder.name.setText(game.getName());
        // Glide loads the icon asynchronously into the row's ImageView.
        Glide.with(context).load(game.getIcon()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    static class GameHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder so binding does not search the layout again.
         */
        final ImageView icon;
        final TextView name;

        GameHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_game_icon);
            name = itemView.findViewById(R.id.tv_game_name);
        }
    }
}
