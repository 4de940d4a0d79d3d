/*
 * Binds a list of match schedule items to rows of a RecyclerView, and every row is inflated from
 * one layout that is reshaped by the item's view type, its match state and its layout type. At
 * bind time each item's start time and live/over flags choose the colours, the score area (numeric
 * per-game scores, result dots or a six-team list) and whether a replay button or a reminder
 * toggle is shown. Reservation state is read from ScheduleDao when a row binds. A reminder click
 * writes it back, sends a subscribe request and, inside LiveEventDetailActivity, a local
 * broadcast. The adapter is the click listener for every row and finds each row's data through
 * view tags set during binding, so binding must run before clicks can be handled.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LiveEventDetailActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.ScheduleDao;
import com.beltevio.wp.model.LiveSubscribeModel;
import com.beltevio.wp.model.MainLiveModel;
import com.beltevio.wp.request.LiveSubscribeRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.GameManager;

import app.location.Logger2;

import java.util.HashMap;
import java.util.List;

import network.http.request.callback.ResultCallback;

public class MainLiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Shared by every subscribe request sent from a reminder click. Only success is logged.
     * Failure and progress do nothing, so the toggled button and the local ScheduleDao record stay
     * as the click left them whatever the server answers.
     */
    private ResultCallback<LiveSubscribeModel> subscribeCallback = new ResultCallback<LiveSubscribeModel>() {
        @Override
        public void onFailed(String errMessage) {
        }

        @Override
        public void onSucceed(LiveSubscribeModel result, boolean fromCache) {
            Logger2.log("预约成功");
        }

        @Override
        public void onProgressUpdate(LiveSubscribeModel result, boolean fromCache) {
        }
    };
    /**
     * Goes into every report map and is passed on to each activity launched from a click.
     */
    private String path;
    private List<MainLiveModel.LiveModelItem> items;
    private Context context;
    /**
     * Used only as the slot_id of the go-live-detail click report; the bind-time reports and
     * event-click reports put fixed slot_id strings instead.
     */
    private String slotId;
    /**
     * Created on the first reminder click and then reused for every later subscribe request from
     * this adapter.
     */
    private LiveSubscribeRequest scheduleReserveHelper;
    private Drawable defaultDrawable;
    private String reportId;
    /**
     * Chooses which fixed slot_id string the per-row report sent on bind carries.
     */
    private boolean isScheduleSlot;
    /**
     * Static, so it holds the view type of the row bound most recently by any instance of this
     * adapter. onBindViewHolder assigns it first, so the later checks in the same call see the
     * current row's type.
     */
    public static String uiType;

    /**
     * Items start out null, so the list shows no rows until setItems is called.
     */
    public MainLiveListAdapter(Context context, String path, String slotId, String reportId, boolean isScheduleSlot) {
        this.context = context;
        this.slotId = slotId;
        this.path = path;
        this.reportId = reportId;
        this.isScheduleSlot = isScheduleSlot;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's uitype is the view type. RecyclerView only hands a holder back to rows of the
        // same type, so the per-type visibility set up in the LiveItemViewHolder constructor stays
        // valid across recycling.
        return items.get(position).getUitype();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        uiType = "" + items.get(position).getUitype();

        final MainLiveModel.LiveModelItem item = items.get(position);
        // A row counts as reserved when ScheduleDao has a record for its schedule id. The flag is
        // stored on the holder so the reminder click can toggle it without querying again.
        MainLiveModel.LiveModelItem reserveItem = ScheduleDao.getInstance().queryById(item.getScheduleId());
        LiveItemViewHolder viewHolder = (LiveItemViewHolder) holder;
        viewHolder.position = position;
        viewHolder.item = item;
        viewHolder.reserved = reserveItem != null;

        // Sent on every bind, so scrolling a row off screen and back reports it again.
        if (isScheduleSlot) {
            ReportService.reportHotTagWithRefer(holder.itemView.getContext(), getReportId(), new HashMap<String, String>() {
                {
                    put("path", path);
                    put("slot_id", "schedule");
                    put("eid", item.getEid() + "");
                    put("scheduleid", item.getScheduleId() + "");
                }
            });
        } else {
            ReportService.reportHotTagWithRefer(holder.itemView.getContext(), getReportId(), new HashMap<String, String>() {
                {
                    put("path", path);
                    put("slot_id", "Schedule_List");
                    put("eid", item.getEid() + "");
                    put("scheduleid", item.getScheduleId() + "");
                }
            });
        }

        viewHolder.timeText.setText(item.getDayAndWeek());
        // Known game types use bundled drawables. Any other type loads an icon URL that
        // GameManager looks up by the type as a string.
        switch (viewHolder.item.getGametype()) {
            case 1:
                viewHolder.gameIcon.setImageResource(R.drawable.dota2);
                break;
            case 2:
                viewHolder.gameIcon.setImageResource(R.drawable.lol);
                break;
            case 4:
                viewHolder.gameIcon.setImageResource(R.drawable.csgo);
                break;
            case 5:
                viewHolder.gameIcon.setImageResource(R.drawable.sw);
                break;

            case 6:
                viewHolder.gameIcon.setImageResource(R.drawable.wz);
                break;
            case 7:
                viewHolder.gameIcon.setImageResource(R.drawable.qiuqiu);
                break;
            case 9:
                viewHolder.gameIcon.setImageResource(R.drawable.group);
                break;
            default:

                GlideImageLoader.getInstance().loadImage(GameManager.getInstance(context).getGmIconUrl(item.getGametype() + ""), viewHolder.gameIcon);
                break;

        }
        viewHolder.eventNameText.setText(" " + item.getEventName());
        // The same jumpto values decide the mode passed to startLiveEventDetailActivity in
        // onClick.
        if ("score".equals(item.getJumpto())) {
            viewHolder.jumpToText.setText("积分");
        } else if ("schedule".equals(item.getJumpto())) {
            viewHolder.jumpToText.setText("赛程");
        } else {
            viewHolder.jumpToText.setText("");
        }
        viewHolder.groupText.setText(item.getGroupName());
        viewHolder.teamNameOne.setText(item.getTeam1Name());
        viewHolder.teamNameTwo.setText(item.getTeam2Name());
        // Near-start check, repeated throughout this method: the timestamp is in seconds and is
        // scaled to milliseconds. A row qualifies when it is live or starts within the next 300000
        // ms. Starting 120 s from now gives 120000, which passes. Starting 10 min from now gives
        // 600000 and fails. A start that has already passed gives a negative value and fails
        // unless isLive is set.
        if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) { //直播中或五分钟内开赛
            viewHolder.teamNameOne.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.teamScoreOne.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.teamNameTwo.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.teamScoreTwo.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            // An over match that is not gametype 7 parses both scores with Integer.valueOf, so
            // non-numeric score strings throw here.
            if (item.isOver() && viewHolder.item.getGametype() != 7) {
                if (Integer.valueOf(item.getTeam1Score()) > Integer.valueOf(item.getTeam2Score())) {
                    viewHolder.teamNameOne.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                    viewHolder.teamScoreOne.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                    viewHolder.teamNameTwo.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                    viewHolder.teamScoreTwo.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                } else if (Integer.valueOf(item.getTeam2Score()) > Integer.valueOf(item.getTeam1Score())) {
                    viewHolder.teamNameOne.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                    viewHolder.teamScoreOne.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                    viewHolder.teamNameTwo.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                    viewHolder.teamScoreTwo.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                } else {
                    viewHolder.teamNameOne.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                    viewHolder.teamScoreOne.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                    viewHolder.teamNameTwo.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                    viewHolder.teamScoreTwo.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                }
            } else {
                viewHolder.teamNameOne.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                viewHolder.teamScoreOne.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                viewHolder.teamNameTwo.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                viewHolder.teamScoreTwo.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
            }

        }

        // Each icon is reset to the default first, so a recycled row does not show the previous
        // item's team icon while the new image loads.
        viewHolder.teamIconOne.setImageResource(R.drawable.wp_team_default);
        viewHolder.teamIconTwo.setImageResource(R.drawable.wp_team_default);

        // The tag holds the icon URL, and loading is skipped when its string form is empty.
        viewHolder.teamIconOne.setTag(item.getTeam1Icon());
        viewHolder.teamIconTwo.setTag(item.getTeam2Icon());

        if (!("" + viewHolder.teamIconOne.getTag()).equals("")) {
            GlideImageLoader.getInstance().loadImage(viewHolder.teamIconOne.getTag() + "", viewHolder.teamIconOne);
        }

        if (!("" + viewHolder.teamIconTwo.getTag()).equals("")) {
            GlideImageLoader.getInstance().loadImage(viewHolder.teamIconTwo.getTag() + "", viewHolder.teamIconTwo);
        }


        viewHolder.goLiveDetailLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // Near-start rows get the red background, and every other row gets white.
        if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) {
            viewHolder.goLiveDetailLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.wp_new_color_red));
        } else {
            viewHolder.goLiveDetailLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // Live, near-start and finished rows show the score area and hide the best-of text.
        // Upcoming rows take the else branch, which does the reverse.
        if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L) || item.isOver()) {
            viewHolder.boText.setVisibility(View.GONE);
            viewHolder.centerLayout.setVisibility(View.VISIBLE);
            viewHolder.teamScoreOne.setText(item.getTeam1Score());
            viewHolder.teamScoreTwo.setText(item.getTeam2Score());

            // uiType 3 shows up to five numeric per-game scores for each team. The divider is
            // white on the red near-start background and light grey otherwise.
            if (uiType.equals("3")) {
                if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) {
                    viewHolder.divideLine.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    viewHolder.divideLine.setBackgroundColor(android.graphics.Color.parseColor("#e0e0e0"));
                }
                // Five fixed slots; slots past the end of a team's score list are hidden. An entry
                // of -1 shows "-" while the match is not over and is hidden once it is over. For
                // example, [2, 1, -1] on an ongoing match shows 2, 1 and - and hides slots 3 and
                // 4.
                for (int i = 0; i < 5; i++) {
                    if (i < item.getTeamOneScores().size()) {
                        viewHolder.scoresOneTexts[i].setVisibility(View.VISIBLE);
                        if (item.getTeamOneScores().get(i) == -1) {
                            if (item.isOver()) {
                                viewHolder.scoresOneTexts[i].setVisibility(View.INVISIBLE);
                            } else {
                                viewHolder.scoresOneTexts[i].setText("-");
                            }
                        } else {
                            viewHolder.scoresOneTexts[i].setText(String.valueOf(item.getTeamOneScores().get(i)));
                        }

                        if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) {
                            viewHolder.scoresOneTexts[i].setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else {
                            viewHolder.scoresOneTexts[i].setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_dark_grey));
                        }
                    } else {
                        viewHolder.scoresOneTexts[i].setVisibility(View.INVISIBLE);
                    }

                    if (i < item.getTeamTwoScores().size()) {
                        viewHolder.scoresTwoTexts[i].setVisibility(View.VISIBLE);
                        if (item.getTeamTwoScores().get(i) == -1) {
                            if (item.isOver()) {
                                viewHolder.scoresTwoTexts[i].setVisibility(View.INVISIBLE);
                            } else {
                                viewHolder.scoresTwoTexts[i].setText("-");
                            }
                        } else {
                            viewHolder.scoresTwoTexts[i].setText(String.valueOf(item.getTeamTwoScores().get(i)));
                        }
                        if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) {
                            viewHolder.scoresTwoTexts[i].setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else {
                            viewHolder.scoresTwoTexts[i].setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_dark_grey));
                        }
                    } else {
                        viewHolder.scoresTwoTexts[i].setVisibility(View.INVISIBLE);
                    }

                }
            } else {
                // Every type other than 3 and 6 draws one result dot per game instead of numbers.
                if (!uiType.equals("6")) {
                    for (int i = 0; i < 5; i++) {
                        if (i < item.getTeamOneScores().size()) {
                            viewHolder.dotsOneViews[i].setVisibility(View.VISIBLE);
                            // An entry of -1 draws a halo: white when near-start, grey when
                            // upcoming. It is hidden when the match is over.
                            if (item.getTeamOneScores().get(i) == -1) {
                                if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) {
                                    viewHolder.dotsOneViews[i].setBackgroundResource(R.drawable.main_live_list_item_halo_white);
                                } else {
                                    if (item.isOver()) {
                                        viewHolder.dotsOneViews[i].setVisibility(View.INVISIBLE);
                                    } else {
                                        viewHolder.dotsOneViews[i].setBackgroundResource(R.drawable.main_live_list_item_halo_grey);
                                    }
                                }
                            } else if (item.getTeamOneScores().get(i) == 1) {
                                if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) {
                                    viewHolder.dotsOneViews[i].setBackgroundResource(R.drawable.main_live_list_item_dot_yellow);
                                } else {
                                    viewHolder.dotsOneViews[i].setBackgroundResource(R.drawable.main_live_list_item_dot_orange);
                                }
                            } else if (item.getTeamOneScores().get(i) == 0) {
                                if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) {
                                    viewHolder.dotsOneViews[i].setBackgroundResource(R.drawable.main_live_list_item_dot_white);
                                } else {
                                    viewHolder.dotsOneViews[i].setBackgroundResource(R.drawable.main_live_list_item_dot_grey);
                                }
                            } else {
                                viewHolder.dotsOneViews[i].setVisibility(View.INVISIBLE);
                            }
                        } else {
                            viewHolder.dotsOneViews[i].setVisibility(View.INVISIBLE);
                        }

                        if (i < item.getTeamTwoScores().size()) {
                            viewHolder.dotsTwoViews[i].setVisibility(View.VISIBLE);
                            if (item.getTeamTwoScores().get(i) == -1) {
                                if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) {
                                    viewHolder.dotsTwoViews[i].setBackgroundResource(R.drawable.main_live_list_item_halo_white);
                                } else {
                                    if (item.isOver()) {
                                        viewHolder.dotsTwoViews[i].setVisibility(View.INVISIBLE);
                                    } else {
                                        viewHolder.dotsTwoViews[i].setBackgroundResource(R.drawable.main_live_list_item_halo_grey);
                                    }
                                }
                            } else if (item.getTeamTwoScores().get(i) == 1) {
                                if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) {
                                    viewHolder.dotsTwoViews[i].setBackgroundResource(R.drawable.main_live_list_item_dot_yellow);
                                } else {
                                    viewHolder.dotsTwoViews[i].setBackgroundResource(R.drawable.main_live_list_item_dot_orange);
                                }
                            } else if (item.getTeamTwoScores().get(i) == 0) {
                                if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) {
                                    viewHolder.dotsTwoViews[i].setBackgroundResource(R.drawable.main_live_list_item_dot_white);
                                } else {
                                    viewHolder.dotsTwoViews[i].setBackgroundResource(R.drawable.main_live_list_item_dot_grey);
                                }
                            } else {
                                viewHolder.dotsTwoViews[i].setVisibility(View.INVISIBLE);
                            }
                        } else {
                            viewHolder.dotsTwoViews[i].setVisibility(View.INVISIBLE);
                        }

                    }
                } else {
                    // uiType 6 fills six team slots from getTeamlist. The list must hold at least
                    // six entries, or get(j) throws IndexOutOfBoundsException.
                    for (int j = 0; j < 6; j++) {
                        viewHolder.teamIcons[j].setTag(item.getTeamlist().get(j).getTeamicon());
                        viewHolder.teamIcons[j].setImageResource(R.drawable.wp_team_default);

                        if (!(viewHolder.teamIcons[j].getTag() + "").equals("")) {
                            GlideImageLoader.getInstance().loadImage(viewHolder.teamIcons[j].getTag() + "", viewHolder.teamIcons[j]);
                        }
                        viewHolder.teamNames[j].setText(item.getTeamlist().get(j).getTeamname());
                        // Ranks are shown only for finished matches and take no space otherwise.
                        if (item.isOver()) {
                            viewHolder.teamRanks[j].setVisibility(View.VISIBLE);
                            viewHolder.teamRanks[j].setText(item.getTeamlist().get(j).getRank() + "");
                        } else {
                            viewHolder.teamRanks[j].setVisibility(View.GONE);
                        }
                    }
                }
            }

        } else {
            // Upcoming uiType 6 rows fill the same six team slots as the branch above.
            if (uiType.equals("6")) {
                for (int j = 0; j < 6; j++) {
                    viewHolder.teamIcons[j].setTag(item.getTeamlist().get(j).getTeamicon());
                    viewHolder.teamIcons[j].setImageResource(R.drawable.wp_team_default);

                    if (!(viewHolder.teamIcons[j].getTag() + "").equals("")) {
                        GlideImageLoader.getInstance().loadImage(viewHolder.teamIcons[j].getTag() + "", viewHolder.teamIcons[j]);
                    }
                    viewHolder.teamNames[j].setText(item.getTeamlist().get(j).getTeamname());
                    if (item.isOver()) {
                        viewHolder.teamRanks[j].setVisibility(View.VISIBLE);
                        viewHolder.teamRanks[j].setText(item.getTeamlist().get(j).getRank() + "");
                    } else {
                        viewHolder.teamRanks[j].setVisibility(View.GONE);
                    }
                }
            }
            // Upcoming rows replace the score area with start-time and best-of text.
            viewHolder.boText.setVisibility(View.VISIBLE);
            viewHolder.centerLayout.setVisibility(View.GONE);
            // Gametype 7 puts the start time before the game count. Gametype 9 sets no text here,
            // so the view keeps whatever it last held.
            if (item.getGametype() == 7) {
                viewHolder.boText.setText(item.getStartTime() + " " + item.getBonum() + "局");

            } else if (item.getGametype() != 9) {
                viewHolder.boText.setText("BO" + item.getBonum() + " " + item.getStartTime());
            }
        }

        // uiType 7 hides the first team icon, both scores and the centre area. It reuses
        // teamNameOne for the match name and shows a strip of per-game icons in place of
        // detailLayout2.
        if (uiType.equals("7")) {
            viewHolder.teamIconOne.setVisibility(View.GONE);
            viewHolder.teamScoreOne.setVisibility(View.GONE);
            viewHolder.teamScoreTwo.setVisibility(View.GONE);
            viewHolder.centerLayout.setVisibility(View.GONE);

            // With no names the method returns here. The strip, the replay/reminder section, the
            // click listeners and applyLayoutType are all skipped for this row, so those views
            // keep their state from an earlier bind.
            if (item.getName() == null) {
                viewHolder.goLiveDetailLayout.setTag(item);
                return;
            }
            // One name is shown alone. Two or more show the first two joined with "vs", and an
            // empty list leaves the text unchanged.
            if (item.getName().size() == 1) {
                viewHolder.teamNameOne.setText(item.getName().get(0));
            } else if (item.getName().size() > 0) {
                viewHolder.teamNameOne.setText(item.getName().get(0) + "vs" + item.getName().get(1));
            }


            // The detail text is white for live rows and a translucent black for the rest.
            if (item.isLive()) {
                viewHolder.pubgDetailsText.setTextColor(android.graphics.Color.WHITE);
            } else {
                viewHolder.pubgDetailsText.setTextColor(android.graphics.Color.parseColor("#61000000"));
            }
            viewHolder.pubgDetailsText.setText(item.getBonum() + " GAMES");

            viewHolder.detailLayout2.setVisibility(View.GONE);
            viewHolder.pubgGameNumLayout.setVisibility(View.VISIBLE);
            // The strip is cleared first because the loop below adds new ImageViews; without this,
            // recycled rows would pile up icons from earlier binds.
            viewHolder.pubgGameNumLayout.removeAllViews();

            // Adds one icon per getPlayernum. A live row uses the live icon and hides the best-of
            // text. Any other row uses the plain icon and shows the start time, unless the match
            // is over.
            for (int i = 0; i < item.getPlayernum(); i++) {
                ImageView imageView = new ImageView(context);

                if (item.isLive()) {
                    imageView.setImageResource(R.drawable.pubg_game_numlive);
                    viewHolder.boText.setVisibility(View.GONE);
                } else {
                    imageView.setImageResource(R.drawable.pubg_game_num);

                    if (!item.isOver()) {
                        viewHolder.boText.setVisibility(View.VISIBLE);
                        viewHolder.boText.setText(item.getStartTime());
                    }

                }

                viewHolder.pubgGameNumLayout.addView(imageView);
            }

        } else {
            viewHolder.detailLayout2.setVisibility(View.VISIBLE);
            viewHolder.pubgGameNumLayout.setVisibility(View.GONE);
            viewHolder.teamScoreOne.setVisibility(View.VISIBLE);
            viewHolder.teamScoreTwo.setVisibility(View.VISIBLE);
        }


        // The replay button replaces the reminder only when the review switch reads 0, a video
        // exists, and the match is over and not live. Every other row gets the reminder button.
        if (BelteVioApp.getReviewSwitch() == 0 && item.isHasVideo() && !item.isLive() && item.isOver()) { //回看与预约的转换

            viewHolder.videoButtonLayout.setVisibility(View.VISIBLE);
            viewHolder.reminderButtonText.setVisibility(View.GONE);
            viewHolder.videoButtonImage.setTag(item.getVideoPreview());
            // reserveState records the button mode chosen here: 2 for the replay button or a
            // finished match, 1 for a live or near-start match, and 0 for a match that can still
            // be reserved.
            viewHolder.reserveState = 2;
            if (!(item.getVideoPreview() == null) && !item.getVideoPreview().equals("")) {
                GlideImageLoader.getInstance().loadImage("" + viewHolder.videoButtonImage.getTag(), viewHolder.videoButtonImage);
            }
        } else {

            viewHolder.videoButtonLayout.setVisibility(View.GONE);
            viewHolder.reminderButtonText.setVisibility(View.VISIBLE);

            // Finished matches get a plain, non-clickable grey label with no icon and no
            // background.
            if (item.isOver()) {
                viewHolder.reminderButtonText.setCompoundDrawables(null, null, null, null);
                viewHolder.reminderButtonText.setText("已结束");
                viewHolder.reminderButtonText.setClickable(false);
                viewHolder.reminderButtonText.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_light_grey));
                viewHolder.reserveState = 2;
                viewHolder.reminderButtonText.setBackgroundResource(0);
            } else {

                // Live and near-start rows get a "LIVE" label with no icon and no background.
                if (item.isLive() || !(Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() > 300000L || Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() < 0L)) { //直播中或五分钟内开赛

                    viewHolder.reminderButtonText.setCompoundDrawables(null, null, null, null);
                    viewHolder.reminderButtonText.setText("LIVE");
                    viewHolder.reminderButtonText.setClickable(false);
                    viewHolder.reminderButtonText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.reserveState = 1;
                    viewHolder.reminderButtonText.setBackgroundResource(0);
                } else {
                    // Upcoming rows show the reserved or unreserved icon and route clicks back to
                    // this adapter.
                    if (viewHolder.reserved) {
                        // setCompoundDrawables draws a drawable with the bounds it already has, so
                        // setBounds must run first or the icon gets empty bounds and does not
                        // show.
                        Drawable top = context.getResources().getDrawable(R.drawable.reserve);
                        //该方法必须执行
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        viewHolder.reminderButtonText.setCompoundDrawables(top, null, null, null);
                        viewHolder.reminderButtonText.setText("已预约");
                        viewHolder.reminderButtonText.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_red));
                        viewHolder.reminderButtonText.setClickable(true);
                        viewHolder.reminderButtonText.setOnClickListener(this);
                        viewHolder.reserveState = 0;
                    } else {
                        Drawable top = context.getResources().getDrawable(R.drawable.reserve_not);
                        //该方法必须执行
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());

                        viewHolder.reminderButtonText.setCompoundDrawables(top, null, null, null);
                        viewHolder.reminderButtonText.setText("");
                        viewHolder.reminderButtonText.setClickable(true);
                        viewHolder.reminderButtonText.setOnClickListener(this);
                        viewHolder.reminderButtonText.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                        viewHolder.reserveState = 0;
                    }
                }
            }
            // The reminder's tag is the holder, so its click can reach both the item and the
            // mutable reserved flag.
            viewHolder.reminderButtonText.setTag(viewHolder);
        }

        // The two clickable areas carry different tag types: the event area holds the holder and
        // the detail area holds the item. onClick casts according to the view id.
        viewHolder.eventLayout.setTag(viewHolder);
        viewHolder.eventLayout.setOnClickListener(this);
        viewHolder.goLiveDetailLayout.setTag(item);
        viewHolder.goLiveDetailLayout.setOnClickListener(this);
        // The layout type changes only the time, group, divider and event sections. Values outside
        // 1–7 leave them as they were.
        viewHolder.applyLayoutType(item.getType());
        // Inside the event detail activity the event header is hidden, since that screen already
        // belongs to the event.
        if (context instanceof LiveEventDetailActivity) {
            viewHolder.eventLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves three view ids. Each branch casts the tag that onBindViewHolder stored
     * on that view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_layout_event:
                final LiveItemViewHolder holderEvent = (LiveItemViewHolder) v.getTag();
                ReportService.reportClickWithRefer(context, getReportId(), new HashMap<String, String>() {
                    {
                        put("path", path);
                        put("slot_id", "event_click");
                        put("eid", holderEvent.item.getEid() + "");
                    }
                });
                // "score" opens the event detail in mode 1 and "schedule" in mode 2. Any other
                // value uses the overload without a mode.
                if ("score".equals(holderEvent.item.getJumpto())) {

                    ActivityLauncher.startLiveEventDetailActivity(context, holderEvent.item.getEid(), 1, path, GameManager.getInstance(context).getGM(holderEvent.item.getGametype() + ""));
                } else if ("schedule".equals(holderEvent.item.getJumpto())) {

                    ActivityLauncher.startLiveEventDetailActivity(context, holderEvent.item.getEid(), 2, path, GameManager.getInstance(context).getGM(holderEvent.item.getGametype() + ""));
                } else {

                    ActivityLauncher.startLiveEventDetailActivity(context, holderEvent.item.getEid(), path, GameManager.getInstance(context).getGM(holderEvent.item.getGametype() + ""));
                }
                break;


            case R.id.item_layout_go_live_detail:
                // The go-live-detail area's tag is the bound item itself.
                final MainLiveModel.LiveModelItem item = (MainLiveModel.LiveModelItem) v.getTag();
                if (item.isHasVideo()) {
                }
                if (item.isOver() && !item.isHasVideo()) {
                }
                if (!item.isLive() && Long.parseLong(item.getTimestamp()) * 1000L - System.currentTimeMillis() <= 300000L) {

                }
                if (item.isOver()) {
                    item.isHasVideo();
                }
                // The boolean is false only when the match is not live and its start time has
                // already passed. Live matches and future ones pass true. For example, a start 30
                // s in the past on a non-live item passes false.
                if (!item.isLive() && Long.parseLong(item.getTimestamp()) * 1000L <= System.currentTimeMillis()) {
                    ActivityLauncher.changeToLiveDetailActivityById(context, item.getScheduleId(), 0, false, path);
                } else {
                    ActivityLauncher.changeToLiveDetailActivityById(context, item.getScheduleId(), 0, true, path);
                }

                // The only report that carries the constructor's slotId.
                ReportService.reportClickWithRefer(context, getReportId(), new HashMap<String, String>() {
                    {
                        put("path", path);
                        put("slot_id", slotId);
                        put("scheduleid", item.getScheduleId() + "");
                        put("eid", item.getEid() + "");
                    }
                });


                break;


            // The reminder's tag is the holder, so the toggle changes that holder's reserved flag
            // and button directly.
            case R.id.main_live_list_item_reminder_button_text:
                LiveItemViewHolder holder = (LiveItemViewHolder) v.getTag();
                MainLiveModel.LiveModelItem scheduleItem = holder.item;
                // Live items are left untouched: no toggle and no request.
                if (scheduleItem.isLive()) {

                    return;
                }


                Drawable top;

                // Reserving updates the button at once. The item is then saved with a flag that is
                // false when the start is within 300000 ms or already past, and true otherwise.
                if (!holder.reserved) {
                    top = context.getResources().getDrawable(R.drawable.reserve);
                    //该方法必须执行
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    holder.reminderButtonText.setCompoundDrawables(top, null, null, null);
                    holder.reminderButtonText.setText("已预约");
                    holder.reminderButtonText.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_red));
                    if (Long.parseLong(scheduleItem.getTimestamp()) * 1000L - System.currentTimeMillis() <= 300000L) {

                        ScheduleDao.getInstance().saveItem(scheduleItem, false);
                    } else {

                        ScheduleDao.getInstance().saveItem(scheduleItem, true);
                    }
                    // Flipping the flag here lets the next click take the other branch without
                    // waiting for a rebind.
                    holder.reserved = !holder.reserved;
                    // Inside LiveEventDetailActivity a local broadcast carries the schedule id so
                    // other listeners can refresh.
                    if (context instanceof LiveEventDetailActivity) {
                        Intent intent = new Intent("LocalBroadcastOrder");
                        intent.putExtra("scheduleid", scheduleItem.getScheduleId());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }

                } else if (holder.reserved && holder.reminderButtonText.getText().toString().equals("已预约")) {

                    // Un-reserving also requires the button to show the reserved label set during
                    // binding. The item is removed with the same near-start flag rule used when
                    // saving.
                    top = context.getResources().getDrawable(R.drawable.reserve_not);
                    //该方法必须执行
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());

                    holder.reminderButtonText.setCompoundDrawables(top, null, null, null);
                    holder.reminderButtonText.setText("");

                    holder.reminderButtonText.setTextColor(ContextCompat.getColor(context, R.color.wp_new_color_black));
                    if (Long.parseLong(scheduleItem.getTimestamp()) * 1000L - System.currentTimeMillis() <= 300000L) {

                        ScheduleDao.getInstance().removeItem(scheduleItem, false);
                    } else {
                        ScheduleDao.getInstance().removeItem(scheduleItem, true);
                    }

                    // Flipping the flag makes the next click reserve again.
                    holder.reserved = !holder.reserved;


                    if (context instanceof LiveEventDetailActivity) {
                        Intent intent = new Intent("LocalBroadcastOrder");
                        intent.putExtra("scheduleid", scheduleItem.getScheduleId());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                }
                // The request object is built once with both flags false and then reused.
                if (scheduleReserveHelper == null) {
                    scheduleReserveHelper = RequestFactory.getInstance().createLiveSubscribeRequest(false, false);
                }
                // The subscribe request goes out on every click of a non-live item, whichever
                // branch above ran.
                scheduleReserveHelper.send(scheduleReserveHelper.buildScheduleParams(scheduleItem.getScheduleId()), subscribeCallback);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type inflates the same row layout. The type is handed to the holder as a
        // string, and the holder shows or hides parts of the layout to match it.
        switch (viewType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return new LiveItemViewHolder(LayoutInflater.from(context).inflate(R.layout.main_live_item, null), viewType + "");

            default:
                return new LiveItemViewHolder(LayoutInflater.from(context).inflate(R.layout.main_live_item, null), viewType + "");
        }
    }

    /**
     * Only replaces the list reference. The caller must notify the adapter for the rows to redraw.
     */
    public void setItems(List<MainLiveModel.LiveModelItem> items) {
        this.items = items;
    }

    private String getReportId() {
        return this.reportId;
    }

    /**
     * Caches the row's views and carries per-row state (item, reserved flag, button mode) that the
     * click handler reads through view tags.
     */
    public static class LiveItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Index 0 and 1 of these id arrays are the same ids as the teamIconOne/Two,
         * teamNameOne/Two and teamScoreOne/Two fields, so both paths write to the same views.
         */
        private static final int[] teamIconIds = {R.id.main_live_list_item_team_icon_one, R.id.main_live_list_item_team_icon_two, R.id.main_live_list_item_team_icon_three, R.id.main_live_list_item_team_icon_four, R.id.main_live_list_item_team_icon_five, R
                .id.main_live_list_item_team_icon_six};
        private static final int[] teamNameIds = {R.id.main_live_list_item_team_name_one, R.id.main_live_list_item_team_name_two, R.id.main_live_list_item_team_name_three, R.id.main_live_list_item_team_name_four, R.id
                .main_live_list_item_team_name_five, R.id.main_live_list_item_team_name_six};
        private static final int[] teamScoreIds = {R.id.main_live_list_item_team_score_one, R.id.main_live_list_item_team_score_two, R.id.main_live_list_item_team_score_three, R.id.main_live_list_item_team_score_four, R.id
                .main_live_list_item_team_score_five, R.id.main_live_list_item_team_score_six};
        private RelativeLayout dividerLayout;
        private RelativeLayout timeLayout;
        private TextView timeText;
        private ImageView gameIcon;
        private LinearLayout eventLayout;
        private TextView jumpToText;
        private LinearLayout pubgGameNumLayout;
        private TextView pubgDetailsText;
        private TextView eventNameText;
        private RelativeLayout groupLayout;
        private TextView groupText;
        private RelativeLayout goLiveDetailLayout;
        private TextView boText;
        private ImageView teamIconOne;
        private TextView teamNameOne;
        private TextView teamScoreOne;
        private ImageView teamIconTwo;
        private TextView teamNameTwo;
        private TextView teamScoreTwo;
        private View videoButtonLayout;
        private ImageView videoButtonImage;
        private View reminderButtonLayout;
        private TextView reminderButtonText;
        private View centerLayout;
        private View divideLine;
        private View dotsOne;
        private View scoresOne;
        private View dotsTwo;
        private View scoresTwo;
        private TextView placeholderText;
        private RelativeLayout detailLayout1;
        private RelativeLayout detailLayout2;
        private RelativeLayout detailLayout3;
        private RelativeLayout detailLayout4;
        private RelativeLayout detailLayout5;
        private RelativeLayout detailLayout6;
        /**
         * Five slots for per-game dots and scores, six for the multi-team layout; the loops in
         * onBindViewHolder index them with the same bounds.
         */
        private View[] dotsOneViews = new View[5];
        private ImageView[] teamIcons = new ImageView[6];
        private TextView[] teamNames = new TextView[6];
        private TextView[] teamRanks = new TextView[6];

        private View[] dotsTwoViews = new View[5];
        private TextView[] scoresOneTexts = new TextView[5];
        private TextView[] scoresTwoTexts = new TextView[5];
        /**
         * Written on every bind. reserved is toggled by the reminder click, and reserveState is
         * set by the button-mode branches.
         */
        private int position;
        private MainLiveModel.LiveModelItem item;
        private boolean reserved;
        private int reserveState;

        /**
         * Looks up all views once and fixes the type-dependent visibility, which stays with the
         * holder because it is only reused for the same view type.
         */
        public LiveItemViewHolder(View itemView, String uiType) {
            super(itemView);

            dividerLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout_divider);
            detailLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_layout_go_live_detai1);
            detailLayout2 = (RelativeLayout) itemView.findViewById(R.id.rl_layout_go_live_detai2);
            detailLayout3 = (RelativeLayout) itemView.findViewById(R.id.rl_layout_go_live_detai3);
            detailLayout4 = (RelativeLayout) itemView.findViewById(R.id.rl_layout_go_live_detai4);
            detailLayout5 = (RelativeLayout) itemView.findViewById(R.id.rl_layout_go_live_detai5);
            detailLayout6 = (RelativeLayout) itemView.findViewById(R.id.rl_layout_go_live_detai6);

            timeLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout_time);
            timeText = (TextView) itemView.findViewById(R.id.item_text_time);
            gameIcon = (ImageView) itemView.findViewById(R.id.iv_game_icon);
            eventLayout = (LinearLayout) itemView.findViewById(R.id.item_layout_event);
            pubgGameNumLayout = (LinearLayout) itemView.findViewById(R.id.ll_pubg_game_num);
            eventNameText = (TextView) itemView.findViewById(R.id.item_text_event_name);
            jumpToText = (TextView) itemView.findViewById(R.id.jump_to);
            pubgDetailsText = (TextView) itemView.findViewById(R.id.tv_pubg_details);
            groupLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout_group);
            groupText = (TextView) itemView.findViewById(R.id.item_text_group);
            goLiveDetailLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout_go_live_detail);
            teamIconOne = (ImageView) itemView.findViewById(R.id.main_live_list_item_team_icon_one);
            teamNameOne = (TextView) itemView.findViewById(R.id.main_live_list_item_team_name_one);
            teamScoreOne = (TextView) itemView.findViewById(R.id.main_live_list_item_team_score_one);
            teamIconTwo = (ImageView) itemView.findViewById(R.id.main_live_list_item_team_icon_two);
            teamNameTwo = (TextView) itemView.findViewById(R.id.main_live_list_item_team_name_two);
            teamScoreTwo = (TextView) itemView.findViewById(R.id.main_live_list_item_team_score_two);
            centerLayout = itemView.findViewById(R.id.main_live_list_item_center_layout);
            divideLine = itemView.findViewById(R.id.main_live_list_item_divide_line);
            dotsOne = itemView.findViewById(R.id.main_live_list_item_dots_one);
            dotsTwo = itemView.findViewById(R.id.main_live_list_item_dots_two);
            scoresOne = itemView.findViewById(R.id.main_live_list_item_scores_one);
            scoresTwo = itemView.findViewById(R.id.main_live_list_item_scores_two);

            // Fills the five per-game slots for each team from the static id arrays declared
            // below, which are initialised before any instance exists.
            for (int i = 0; i < 5; i++) {
                dotsOneViews[i] = itemView.findViewById(dotsOneIds[i]);
                dotsTwoViews[i] = itemView.findViewById(dotsTwoIds[i]);
                scoresOneTexts[i] = (TextView) itemView.findViewById(scoresOneIds[i]);
                scoresTwoTexts[i] = (TextView) itemView.findViewById(scoresTwoIds[i]);
                scoresTwoTexts[i] = (TextView) itemView.findViewById(scoresTwoIds[i]);
            }
            // teamRanks is looked up with teamScoreIds, so rank 0 and rank 1 are the same views as
            // teamScoreOne and teamScoreTwo.
            for (int i = 0; i < 6; i++) {
                teamNames[i] = (TextView) itemView.findViewById(teamNameIds[i]);
                teamRanks[i] = (TextView) itemView.findViewById(teamScoreIds[i]);
                teamIcons[i] = (ImageView) itemView.findViewById(teamIconIds[i]);
            }
            boText = (TextView) itemView.findViewById(R.id.main_live_list_item_bo_text);
            videoButtonLayout = (View) itemView.findViewById(R.id.main_live_list_item_video_button);
            videoButtonImage = (ImageView) itemView.findViewById(R.id.main_live_list_item_video_button_image);
            reminderButtonLayout = (View) itemView.findViewById(R.id.main_live_list_item_reminder_button);
            reminderButtonText = (TextView) itemView.findViewById(R.id.main_live_list_item_reminder_button_text);

            // Type 3 shows the numeric score rows and hides the dots. Other types except 6 show
            // the dots instead.
            if (uiType.equals("3")) {
                divideLine.setVisibility(View.GONE);
                scoresOne.setVisibility(View.VISIBLE);
                scoresTwo.setVisibility(View.VISIBLE);
                dotsOne.setVisibility(View.GONE);
                dotsTwo.setVisibility(View.GONE);
            } else {
                if (!uiType.equals("6")) {
                    divideLine.setVisibility(View.GONE);
                    scoresOne.setVisibility(View.GONE);
                    scoresTwo.setVisibility(View.GONE);
                    dotsOne.setVisibility(View.VISIBLE);
                    dotsTwo.setVisibility(View.VISIBLE);
                } else {
                    // Type 6 shows ranks from index 2 up and reveals detail layouts 3 to 6 for the
                    // extra teams.
                    for (int i = 0; i < 6; i++) {

                        if (i >= 2) {
                            teamRanks[i].setVisibility(View.VISIBLE);
                        }
                    }

                    dotsOne.setVisibility(View.GONE);
                    dotsTwo.setVisibility(View.GONE);

                    detailLayout3.setVisibility(View.VISIBLE);
                    detailLayout4.setVisibility(View.VISIBLE);
                    detailLayout5.setVisibility(View.VISIBLE);
                    detailLayout6.setVisibility(View.VISIBLE);
                }
            }


        }

        private static final int[] dotsOneIds = {R.id.main_live_list_item_dots_one_0, R.id.main_live_list_item_dots_one_1, R.id.main_live_list_item_dots_one_2, R.id.main_live_list_item_dots_one_3, R.id.main_live_list_item_dots_one_4};
        private static final int[] dotsTwoIds = {R.id.main_live_list_item_dots_two_0, R.id.main_live_list_item_dots_two_1, R.id.main_live_list_item_dots_two_2, R.id.main_live_list_item_dots_two_3, R.id.main_live_list_item_dots_two_4};
        private static final int[] scoresOneIds = {R.id.main_live_list_item_scores_one_0, R.id.main_live_list_item_scores_one_1, R.id.main_live_list_item_scores_one_2, R.id.main_live_list_item_scores_one_3, R.id.main_live_list_item_scores_one_4};
        private static final int[] scoresTwoIds = {R.id.main_live_list_item_scores_two_0, R.id.main_live_list_item_scores_two_1, R.id.main_live_list_item_scores_two_2, R.id.main_live_list_item_scores_two_3, R.id.main_live_list_item_scores_two_4};

        /**
         * Maps the item's layout type to the visibility of four header sections; for example, type
         * 4 shows only the group section.
         */
        public void applyLayoutType(int type) {
            switch (type) {
                case 1:
                    dividerLayout.setVisibility(View.GONE);
                    eventLayout.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                    groupLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    timeLayout.setVisibility(View.GONE);
                    groupLayout.setVisibility(View.GONE);
                    dividerLayout.setVisibility(View.VISIBLE);
                    eventLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    timeLayout.setVisibility(View.GONE);
                    groupLayout.setVisibility(View.VISIBLE);
                    dividerLayout.setVisibility(View.VISIBLE);
                    eventLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    timeLayout.setVisibility(View.GONE);
                    groupLayout.setVisibility(View.VISIBLE);
                    dividerLayout.setVisibility(View.GONE);
                    eventLayout.setVisibility(View.GONE);
                    break;
                case 5:
                    timeLayout.setVisibility(View.VISIBLE);
                    groupLayout.setVisibility(View.VISIBLE);
                    dividerLayout.setVisibility(View.VISIBLE);
                    eventLayout.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    timeLayout.setVisibility(View.GONE);
                    groupLayout.setVisibility(View.GONE);
                    dividerLayout.setVisibility(View.GONE);
                    eventLayout.setVisibility(View.GONE);
                    break;
                case 7:
                    timeLayout.setVisibility(View.VISIBLE);
                    groupLayout.setVisibility(View.VISIBLE);
                    dividerLayout.setVisibility(View.GONE);
                    eventLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
