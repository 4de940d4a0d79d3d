/*
 * Turns one event-detail model, either team standings or player statistics, into a flat list of
 * header and item rows and shows them in a RecyclerView. The constructor and setModel both call
 * buildItems, which reads the current model and gameType and produces the rows. getItemViewType
 * then maps each row's type and style to one of three layouts, and onBindViewHolder fills the
 * shared ItemViewHolder views. The items list is the only state read during display, so it has to
 * be rebuilt whenever the model changes. Taps on item rows go to the registered
 * OnItemActionListener with the row's current adapter position.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.LiveEventDetailDataModel;
import com.beltevio.wp.model.LiveEventDetailTeamModel;

import java.util.ArrayList;

/**
 * 大赛详情中，列表部分的适配器
 */

public class LiveEventDetailAdapter extends RecyclerView.Adapter<LiveEventDetailAdapter.ItemViewHolder> {

    /**
     * These view types are returned by getItemViewType and switched on in onCreateViewHolder. They
     * are separate from LiveEventRow's TYPE and STYLE numbers: STYLE_HIGH is 0 but VIEW_TYPE_HIGH
     * is 2, so the mapping in getItemViewType is required.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_COMMON = 1;
    public static final int VIEW_TYPE_HIGH = 2;
    /**
     * Returned for a row that is neither a header nor an item with a known style.
     */
    public static final int VIEW_TYPE_NONE = -1;

    private Context context;
    /**
     * Decides both which rows buildItems makes and which placeholder icon item rows get; a model
     * of any type other than the two detail models yields an empty list and a count of 0.
     */
    private BaseModel model;
    /**
     * Rows built from model; this class only ever replaces the whole list, in the constructor and
     * in setModel.
     */
    private ArrayList<LiveEventRow> items;
    private OnItemActionListener listener;
    /**
     * Game type code from the caller. In the team branch it only picks the header value label; in
     * the data branch it picks which statistics sections are listed.
     */
    private final String gameType;

    /**
     * @param model   Model类型只有可能是LiveEventDetailTeamModel，或LiveEventDetailDataModel
     */
    public LiveEventDetailAdapter(Context context, BaseModel model, String gameType) {
        this.context = context;
        this.model = model;
        this.gameType = gameType;
        // Rows are built once here, so model and gameType are assigned before this call.
        this.items = buildItems();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows map to VIEW_TYPE_HEADER whatever their style. Item rows are split by style:
        // STYLE_HIGH rows (single group) use the high layout and STYLE_COMMON rows use the common
        // one.
        LiveEventRow liveEventRow = items.get(position);
        if(liveEventRow.getType() == LiveEventRow.TYPE_HEADER){
            return VIEW_TYPE_HEADER;
        }else if(liveEventRow.getType() == LiveEventRow.TYPE_ITEM && liveEventRow.getStyle() == LiveEventRow.STYLE_COMMON){
            return VIEW_TYPE_COMMON;
        }else if(liveEventRow.getType() == LiveEventRow.TYPE_ITEM && liveEventRow.getStyle() == LiveEventRow.STYLE_HIGH){
            return VIEW_TYPE_HIGH;
        }else{
            return VIEW_TYPE_NONE;
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        LiveEventRow liveEventRow = items.get(position);
        // Title and value text are set for header rows as well, so the header layout is filled
        // through the same holder fields; everything after this applies only to item rows.
        holder.teamName.setText(liveEventRow.getTitle());
        holder.teamScore.setText(liveEventRow.getValueText());
        if (liveEventRow.getType() == LiveEventRow.TYPE_ITEM) {
            // The red dot uses INVISIBLE rather than GONE, so its space is kept whether or not the
            // team won. It is set on every bind because holders are recycled.
            if (liveEventRow.isWinner()) {
                holder.redDot.setVisibility(View.VISIBLE);
            } else {
                holder.redDot.setVisibility(View.INVISIBLE);
            }
            // The icon URL is stored as the view's tag, and a default team or player drawable is
            // set before loading. This way a recycled holder does not keep showing the previous
            // row's picture while the new image loads.
            holder.teamIcon.setTag(liveEventRow.getIcon());
            if(model instanceof LiveEventDetailTeamModel){
                holder.teamIcon.setImageResource(R.drawable.wp_team_default);
            }else{
                holder.teamIcon.setImageResource(R.drawable.wp_player_default);
            }
            GlideImageLoader.getInstance().loadImage(liveEventRow.getIcon(), holder.teamIcon);
            // The tag carries the team or player id, so the listener can read it from the clicked
            // view.
            holder.container.setTag(liveEventRow.getTeamId());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // The position is read at click time through getAdapterPosition rather
                        // than captured at bind time, so it stays current if rows move after
                        // binding; it can be RecyclerView.NO_POSITION.
                        listener.onItemClick(holder.container, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout, and all three are wrapped by the same
        // ItemViewHolder, so each layout must hold the views that are bound for its type.
        switch (viewType) {
            case VIEW_TYPE_HEADER: { //头部
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.live_event_detail_list_item_header, null));
            }
            case VIEW_TYPE_COMMON: { //普通条目
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.live_event_detail_list_item_common, null));
            }
            case VIEW_TYPE_HIGH: { //单组战队条目
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.live_event_detail_list_item_high, null));
            }

            default:
                return null;
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the model and rebuilds the rows at once. It sends no change notification, so the
     * RecyclerView shows the new rows only after the caller notifies it.
     */
    public void setModel(BaseModel model){
        this.model = model;
        this.items = buildItems();
    }

    /**
     * Builds the rows in display order. For team standings, each group adds a header and then one
     * row per team; for player data, a set of sections chosen by gameType each adds a header and
     * then one row per player. Example: two groups with 3 and 4 teams give 2 headers and 7 COMMON
     * rows, 9 in all, while one group with 5 teams gives 1 header and 5 HIGH rows.
     */
    public ArrayList<LiveEventRow> buildItems() {
        ArrayList<LiveEventRow> liveEventRowList = new ArrayList<>();
        if (model instanceof LiveEventDetailTeamModel) {
            ArrayList<LiveEventDetailTeamModel.LiveEventDetailGroup> groups = ((LiveEventDetailTeamModel) model).getGroups();
            for (LiveEventDetailTeamModel.LiveEventDetailGroup group : groups) {
                //如果只有一个组，那么只拿出列表，第一个项目为标题。否则，将玩法组信息拿出来，和下面的列表一样，都是通过标题的方式表现
                if(groups.size() == 1){
                    LiveEventRow headerRow = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                    headerRow.setTitle("战队");
                    // equals is called on the field itself, so gameType must not be null on this
                    // path. Type 7 labels the column as points; other types label it
                    // win/draw/loss.
                    if(gameType.equals("7")){
                        headerRow.setValueText("积分");
                    }else{
                        headerRow.setValueText("胜/平/负");
                    }
                    liveEventRowList.add(headerRow);
                }else if(groups.size() > 1){
                    LiveEventRow headerRow = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                    headerRow.setTitle(group.getGName());
                    if(gameType.equals("7")){
                        headerRow.setValueText("积分");
                    }else{
                        headerRow.setValueText("胜/平/负");
                    }
                    liveEventRowList.add(headerRow);
                }

                ArrayList<LiveEventDetailTeamModel.LiveEventDetailTeam> teams = group.getTeamList();
                for (LiveEventDetailTeamModel.LiveEventDetailTeam team : teams) {
                    LiveEventRow bodyRow;
                    //如果只有一个组，那么只拿出列表
                    if(groups.size() == 1){
                        bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_HIGH);
                    }else{
                        bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    }
                    bodyRow.setTitle(team.getTeamAlias());
                    bodyRow.setValueText(team.getScore());
                    bodyRow.setIcon(team.getIcon());
                    // Only team rows set the winner flag; player rows keep the default false, so
                    // their red dot stays hidden.
                    bodyRow.setWinner(team.isIsWinner());
                    bodyRow.setTeamId(team.getTeamId());
                    liveEventRowList.add(bodyRow);
                }
            }
        } else if (model instanceof LiveEventDetailDataModel) {
            LiveEventDetailDataModel dataModel = (LiveEventDetailDataModel) model;
            // Putting the constant first lets a null gameType get through here; it falls to the
            // last branch.
            if("3".equals(gameType)){
                LiveEventRow headerRow = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                headerRow.setTitle("KDR");
                headerRow.setValueText("场均");
                liveEventRowList.add(headerRow);
                ArrayList<LiveEventDetailDataModel.LiveEventDetailDataItem> items = dataModel.getKdr();
                for (LiveEventDetailDataModel.LiveEventDetailDataItem item : items) {
                    LiveEventRow bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    bodyRow.setIcon(item.getIcon());
                    bodyRow.setTitle(item.getPlayerName());
                    // Values are shown with two decimals, so 1.456 becomes "1.46". String.format
                    // uses the default locale, so the decimal separator follows the device
                    // settings.
                    bodyRow.setValueText(String.format("%.2f", item.getValue()));
                    // The player id goes into the teamId field, which serves as the player id for
                    // data rows.
                    bodyRow.setTeamId(item.getPlayerId());
                    liveEventRowList.add(bodyRow);
                }

                LiveEventRow headerRow1 = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                headerRow1.setTitle("技术得分");
                headerRow1.setValueText("场均");
                liveEventRowList.add(headerRow1);
                ArrayList<LiveEventDetailDataModel.LiveEventDetailDataItem> items1 = dataModel.getRating();
                for (LiveEventDetailDataModel.LiveEventDetailDataItem item : items1) {
                    LiveEventRow bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    bodyRow.setIcon(item.getIcon());
                    bodyRow.setTitle(item.getPlayerName());
                    bodyRow.setValueText(String.format("%.2f", item.getValue()));
                    bodyRow.setTeamId(item.getPlayerId());
                    liveEventRowList.add(bodyRow);
                }

                LiveEventRow headerRow2 = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                headerRow2.setTitle("Clutch");
                headerRow2.setValueText("场均");
                liveEventRowList.add(headerRow2);
                ArrayList<LiveEventDetailDataModel.LiveEventDetailDataItem> items2 = dataModel.getClutch();
                for (LiveEventDetailDataModel.LiveEventDetailDataItem item : items2) {
                    LiveEventRow bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    bodyRow.setIcon(item.getIcon());
                    bodyRow.setTitle(item.getPlayerName());
                    bodyRow.setValueText(String.format("%.2f", item.getValue()));
                    bodyRow.setTeamId(item.getPlayerId());
                    liveEventRowList.add(bodyRow);
                }
            } else if ("7".equals(gameType)){
                LiveEventRow headerRow = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                headerRow.setTitle("体积");
                headerRow.setValueText("场均");
                liveEventRowList.add(headerRow);
                ArrayList<LiveEventDetailDataModel.LiveEventDetailDataItem> items = dataModel.getVolume();
                for (LiveEventDetailDataModel.LiveEventDetailDataItem item : items) {
                    LiveEventRow bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    bodyRow.setIcon(item.getIcon());
                    bodyRow.setTitle(item.getPlayerName());
                    bodyRow.setValueText(String.format("%.2f", item.getValue()));
                    bodyRow.setTeamId(item.getPlayerId());
                    liveEventRowList.add(bodyRow);
                }

                LiveEventRow headerRow1 = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                headerRow1.setTitle("吞噬");
                headerRow1.setValueText("场均");
                liveEventRowList.add(headerRow1);
                ArrayList<LiveEventDetailDataModel.LiveEventDetailDataItem> items1 = dataModel.getSwallow();
                for (LiveEventDetailDataModel.LiveEventDetailDataItem item : items1) {
                    LiveEventRow bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    bodyRow.setIcon(item.getIcon());
                    bodyRow.setTitle(item.getPlayerName());
                    bodyRow.setValueText(String.format("%.2f", item.getValue()));
                    bodyRow.setTeamId(item.getPlayerId());
                    liveEventRowList.add(bodyRow);
                }

                LiveEventRow headerRow2 = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                headerRow2.setTitle("炸刺");
                headerRow2.setValueText("场均");
                liveEventRowList.add(headerRow2);
                ArrayList<LiveEventDetailDataModel.LiveEventDetailDataItem> items2 = dataModel.getThorns();
                for (LiveEventDetailDataModel.LiveEventDetailDataItem item : items2) {
                    LiveEventRow bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    bodyRow.setIcon(item.getIcon());
                    bodyRow.setTitle(item.getPlayerName());
                    bodyRow.setValueText(String.format("%.2f", item.getValue()));
                    bodyRow.setTeamId(item.getPlayerId());
                    liveEventRowList.add(bodyRow);
                }
            } else {
                LiveEventRow headerRow = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                headerRow.setTitle("KDA");
                headerRow.setValueText("场均");
                liveEventRowList.add(headerRow);
                ArrayList<LiveEventDetailDataModel.LiveEventDetailDataItem> items = dataModel.getKda();
                for (LiveEventDetailDataModel.LiveEventDetailDataItem item : items) {
                    LiveEventRow bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    bodyRow.setIcon(item.getIcon());
                    bodyRow.setTitle(item.getPlayerName());
                    bodyRow.setValueText(String.format("%.2f", item.getValue()));
                    bodyRow.setTeamId(item.getPlayerId());
                    liveEventRowList.add(bodyRow);
                }

                LiveEventRow headerRow1 = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                headerRow1.setTitle("击杀王");
                headerRow1.setValueText("场均");
                liveEventRowList.add(headerRow1);
                ArrayList<LiveEventDetailDataModel.LiveEventDetailDataItem> items1 = dataModel.getKills();
                for (LiveEventDetailDataModel.LiveEventDetailDataItem item : items1) {
                    LiveEventRow bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    bodyRow.setIcon(item.getIcon());
                    bodyRow.setTitle(item.getPlayerName());
                    bodyRow.setValueText(String.format("%.2f", item.getValue()));
                    bodyRow.setTeamId(item.getPlayerId());
                    liveEventRowList.add(bodyRow);
                }

                LiveEventRow headerRow2 = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                headerRow2.setTitle("助攻王");
                headerRow2.setValueText("场均");
                liveEventRowList.add(headerRow2);
                ArrayList<LiveEventDetailDataModel.LiveEventDetailDataItem> items2 = dataModel.getAssists();
                for (LiveEventDetailDataModel.LiveEventDetailDataItem item : items2) {
                    LiveEventRow bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    bodyRow.setIcon(item.getIcon());
                    bodyRow.setTitle(item.getPlayerName());
                    bodyRow.setValueText(String.format("%.2f", item.getValue()));
                    bodyRow.setTeamId(item.getPlayerId());
                    liveEventRowList.add(bodyRow);
                }

                LiveEventRow headerRow3 = new LiveEventRow(LiveEventRow.TYPE_HEADER, LiveEventRow.STYLE_NONE);
                headerRow3.setTitle("GPM");
                headerRow3.setValueText("场均");
                liveEventRowList.add(headerRow3);
                ArrayList<LiveEventDetailDataModel.LiveEventDetailDataItem> items3 = dataModel.getGpm();
                for (LiveEventDetailDataModel.LiveEventDetailDataItem item : items3) {
                    LiveEventRow bodyRow = new LiveEventRow(LiveEventRow.TYPE_ITEM, LiveEventRow.STYLE_COMMON);
                    bodyRow.setIcon(item.getIcon());
                    bodyRow.setTitle(item.getPlayerName());
                    bodyRow.setValueText(String.format("%.2f", item.getValue()));
                    bodyRow.setTeamId(item.getPlayerId());
                    liveEventRowList.add(bodyRow);
                }
            }

        }
        return liveEventRowList;
    }

    /**
     * Holds the five views used across the three layouts; the lookups run once per holder, not on
     * every bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout container;
        private ImageView redDot;
        private ImageView teamIcon;
        private TextView teamName;
        private TextView teamScore;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.container = (FrameLayout) itemView.findViewById(R.id.main_container);
            this.redDot = (ImageView) itemView.findViewById(R.id.red_dot);
            this.teamIcon = (ImageView) itemView.findViewById(R.id.team_icon);
            this.teamName = (TextView) itemView.findViewById(R.id.team_name);
            this.teamScore = (TextView) itemView.findViewById(R.id.team_score);
        }

    }

    /**
     * Receives taps from item rows. onItemClick gets the container view, whose tag holds the row's
     * team or player id.
     */
    public interface OnItemActionListener{

        void onItemClick(View view, int position);
        void onItemChildClick(View view, int position);
    }

    /**
     * One display row: either a header carrying a section title and column label, or an item with
     * icon, name, value, winner flag and id.
     */
    public static class LiveEventRow {

        public static final int TYPE_HEADER = 0;    //条目含义：头部
        public static final int TYPE_ITEM = 1;    //条目含义：有头像、有文字、有数字的行
        public static final int STYLE_HIGH = 0;  //条目样式：单组战队列表
        public static final int STYLE_COMMON = 1;  //条目样式：玩家指数或小组赛
        public static final int STYLE_NONE = -1;  //不是TYPE_ITEM

        /**
         * Style matters only for TYPE_ITEM rows; headers are created with STYLE_NONE.
         */
        private int style;

        private int type;      //条目的大类，目前有两种：标题，列表条目(TYPE_HEADER, TYPE_ITEM)
        private String title;       //标题，或玩家、队名
        private String valueText;   //"数值"
        /**
         * These defaults mean header rows, which never set these fields, carry an empty icon, no
         * winner mark and id 0.
         */
        private String icon = "";      //头像URL
        private boolean winner = false;   //胜利标记，只有战队列表条目使用
        private int teamId = 0;    //战队或玩家ID

        public LiveEventRow(int type, int style) {
            this.type = type;
            this.style = style;
        }

        public String getValueText() {
            return valueText;
        }

        public String getIcon() {
            return icon;
        }

        public int getStyle() {
            return style;
        }

        public int getType() {
            return type;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isWinner() {
            return winner;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValueText(String valueText) {
            this.valueText = valueText;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public void setWinner(boolean winner) {
            this.winner = winner;
        }
    }
}
