/*
 * ListView adapter that shows player rows (name, team and avatar) from one of three lists. The
 * mode, fixed by the constructor, decides both which list getCount measures and which list getView
 * reads, so the list passed in must match the mode. Rows are recycled through a RowHolder stored
 * in the view tag. Each bind resets the background, the name color and the avatar before filling
 * the row.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BobPlayerModel;
import com.beltevio.wp.model.CsgoPlayerModel;
import com.beltevio.wp.model.MainDataPlayerModel;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<CsgoPlayerModel.CsgoPlayerStatesItem> csgoItems;

    private List<MainDataPlayerModel.DataPlayerItem> mainItems;

    private List<BobPlayerModel.DataBean.StatsListBean> bobStats;

    /**
     * Mode values; getCount and getView treat any unknown mode as MODE_MAIN_DATA.
     */
    private static final int MODE_MAIN_DATA = 1;
    private static final int MODE_CSGO = 2;
    private static final int MODE_BOB_STATS = 3;

    private boolean highlighted;
    private int mode;

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Main-data mode; a null list gives zero rows.
     */
    public PlayerListAdapter(Context context, List<MainDataPlayerModel.DataPlayerItem> mainItems) {
        super();
        this.context = context;
        this.mainItems = mainItems;
        this.highlighted = false;
        this.mode = MODE_MAIN_DATA;
    }

    public PlayerListAdapter(Context context, ArrayList<CsgoPlayerModel.CsgoPlayerStatesItem> csgoItems) {
        super();
        this.context = context;
        this.csgoItems = csgoItems;
        this.mode = MODE_CSGO;
    }

    /**
     * The mode argument picks which list is read, but only bobStats is stored. With MODE_BOB_STATS
     * the rows come from bobStats; with any other mode the matching list is null, so getCount
     * returns zero and no row is built.
     */
    public PlayerListAdapter(Context context, List<BobPlayerModel.DataBean.StatsListBean> bobStats, int mode) {
        super();
        this.context = context;
        this.bobStats = bobStats;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        switch (this.mode) {
            case MODE_MAIN_DATA:
            default:
                return this.mainItems != null ? this.mainItems.size() : 0;
            case MODE_CSGO:
                return this.csgoItems != null ? this.csgoItems.size() : 0;
            case MODE_BOB_STATS:
                return this.bobStats != null ? this.bobStats.size() : 0;
        }
    }

    /**
     * No item lookup or stable ids are provided; rows are built from the lists by position only.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RowHolder holder;

        // On first use of a row view, the layout is inflated and its views looked up once, then
        // kept in the tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new RowHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.data_player_left_item, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.data_text_playername_item);
            holder.teamText = (TextView) convertView.findViewById(R.id.data_text_playerteam_item);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.data_image_playericon_item);

            convertView.setTag(holder);

        } else {
            holder = (RowHolder) convertView.getTag();
        }

        // Odd positions get the gray background and even ones white; the color is set on every
        // bind because recycled views keep their old color.
        if (position % 2 != 0) {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            holder.rowLayout.setBackgroundColor(Color.WHITE);
        }

        // Name color and avatar are reset on every bind, so a recycled row does not keep the
        // previous player's image when the new avatar is empty.
        holder.nameText.setTextColor(context.getResources().getColor(R.color.wp_new_color_black));

        holder.avatarView.setImageResource(R.drawable.wp_player_default);

        switch (mode) {
            case MODE_CSGO:
                holder.nameText.setText(csgoItems.get(position).getPlayer());
                holder.teamText.setText(csgoItems.get(position).getTeamalias());
                holder.avatarView.setTag(csgoItems.get(position).getAvatar());

                // The avatar URL goes into the tag and is loaded only when non-empty; otherwise
                // the default set above stays.
                if (!TextUtils.isEmpty(csgoItems.get(position).getAvatar())) {
                    GlideImageLoader.getInstance().loadImage(
                            csgoItems.get(position).getAvatar(),
                            holder.avatarView);
                }
                break;
            case MODE_BOB_STATS:
                holder.nameText.setText(bobStats.get(position).getPlayername());
                holder.teamText.setText(bobStats.get(position).getTeamalias());
                holder.avatarView.setTag(bobStats.get(position).getAvatar());

                if (!TextUtils.isEmpty(bobStats.get(position).getAvatar())) {
                    GlideImageLoader.getInstance().loadImage(
                            bobStats.get(position).getAvatar(),
                            holder.avatarView);
                }
                break;
            case MODE_MAIN_DATA:
            default:
                holder.nameText.setText(mainItems.get(position).getPlayername());
                // Team text joins alias and meta with a space; alias "ABC" and meta "mid" give
                // "ABC mid".
                holder.teamText.setText(mainItems.get(position).getTeamalias() + " " + mainItems.get(position).getMeta());
                holder.avatarView.setTag(mainItems.get(position).getAvatar());

                if (!TextUtils.isEmpty(mainItems.get(position).getAvatar())) {
                    GlideImageLoader.getInstance().loadImage(
                            mainItems.get(position).getAvatar(),
                            holder.avatarView);
                }
                break;
        }

        return convertView;

    }

    private static class RowHolder {
        TextView nameText;
        TextView teamText;
        LinearLayout rowLayout;
        ImageView avatarView;
    }
}
