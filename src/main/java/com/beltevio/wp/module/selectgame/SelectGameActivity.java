/*
 * Runs a game-picking screen with two four-column grids, one for followed games and one for the
 * rest. onInitView builds an adapter for each of the selectedGames and unselectedGames lists,
 * wires the tap and drag handlers, and starts the presenter. The presenter reports back through
 * onGamesLoaded, which splits the games by their follow flag. A tap moves a game to the other list
 * and refreshes both adapters, and a long press on a followed game starts a drag that reorders
 * selectedGames. The toolbar's commit item calls commitSelection, and its enabled state tracks
 * whether the followed list is empty.
 */
package com.beltevio.wp.module.selectgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.SplashActivity;
import com.beltevio.wp.model.GameBean;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.view.dragrecyclerview.GameAdapter;
import com.beltevio.wp.view.dragrecyclerview.ItemActionListener;
import com.beltevio.wp.view.dragrecyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View2 so the presenter can push the loaded list; the annotated views are assigned by
 * SelectGameActivity_ViewBinding.
 */
public class SelectGameActivity extends BaseNewActivity implements SelectGameContract.View2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_white_center_title)
    TextView centerTitle;
    @BindView(R.id.rv_select_game_selected)
    SwipeRecyclerView rvSelectGameSelected;
    @BindView(R.id.rv_select_game_not_selected)
    RecyclerView rvSelectGameNotSelected;
    @BindView(R.id.iv_not_select_game)
    ImageView ivNotSelectGame;
    private SelectGamePresenter presenter;
    /**
     * Attached to the followed grid only and started by hand from a long press, so only followed
     * games can be reordered.
     */
    private ItemTouchHelper itemTouchHelper;
    private GameAdapter selectedAdapter, unselectedAdapter;
    /**
     * Backing lists for the two adapters; their order at commit time is the order sent to the
     * presenter.
     */
    private List<GameBean> selectedGames, unselectedGames;
    /**
     * Set in onCreateOptionsMenu; the tap handlers later change its enabled state and action view.
     */
    private MenuItem commitMenuItem;
    private List<GameBean> games;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_game;
    }

    /**
     * Commits the selection: it joins the selected ids in list order, e.g. ids 2, 6, 3 give
     * "2,6,3", reports the click, then hands both lists to the presenter to save.
     */
    private void commitSelection() {
        // With no selected games the reported gametype stays empty; the empty check only keeps the
        // first id from getting a leading comma.
        String gameType = "";
        for (GameBean o : selectedGames) {
            if (TextUtils.isEmpty(gameType)) {
                gameType += o.getId();
            } else {
                gameType += "," + o.getId();
            }
        }
        final String finalGameType = gameType;
        // The double-brace map is an anonymous HashMap subclass filled in its initializer, and it
        // repeats the referer under "refer".
        ReportService.reportClickWithRefer(this, getReferer(), new HashMap<String, String>() {
            {
                put("path", "GameSelect");
                put("slot_id", "complete");
                put("gametype", finalGameType);
                put("refer", getReferer());

            }
        });
        presenter.saveSelection(selectedGames, unselectedGames, getReferer());
    }

    @Override
    protected void onRetry() {
        presenter.start();
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected void onInitView() {
        setPageIdOnly("GameSelect");
        SpHelper.saveData(this, SplashActivity.NEW_GAME_KEY, "0");
        setSupportActionBar(toolbar);
        // Hides the toolbar's own title so only centerTitle shows one.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        centerTitle.setText("游戏选择");
        // The activity is both host and View2. The presenter's from argument is empty, so
        // saveSelection decides navigation from the referer passed to it instead.
        presenter = new SelectGamePresenter(this, "", this);
        selectedGames = new ArrayList<>();
        unselectedGames = new ArrayList<>();
        rvSelectGameNotSelected.setLayoutManager(new GridLayoutManager(this, 4));
        unselectedAdapter = new GameAdapter(unselectedGames, this);
        rvSelectGameNotSelected.setAdapter(unselectedAdapter);
        selectedAdapter = new GameAdapter(selectedGames, this);
        rvSelectGameSelected.setLayoutManager(new GridLayoutManager(this, 4));
        rvSelectGameSelected.setAdapter(selectedAdapter);
        rvSelectGameSelected.addOnItemTouchListener(new ItemActionListener(rvSelectGameSelected) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The game is read before it is removed at the same adapter position, and it goes
                // to the end of the unfollowed list.
                unselectedGames.add(selectedGames.get(vh.getAdapterPosition()));
                selectedGames.remove(vh.getAdapterPosition());
                selectedAdapter.notifyDataSetChanged();
                unselectedAdapter.notifyDataSetChanged();
                // The empty-state image replaces the grid when nothing is followed.
                if (selectedGames.size() >= 1) {
                    ivNotSelectGame.setVisibility(View.GONE);
                    rvSelectGameSelected.setVisibility(View.VISIBLE);
                } else {
                    ivNotSelectGame.setVisibility(View.VISIBLE);
                    rvSelectGameSelected.setVisibility(View.GONE);
                }
                // With nothing followed, the item is disabled and given a text view with no click
                // listener, so commit cannot fire until a game is added again.
                if (selectedGames.size() == 0) {
                    commitMenuItem.setEnabled(false);
                    TextView tv = new TextView(SelectGameActivity.this);
                    tv.setText("完成");
                    tv.setTextSize(14);
                    tv.setPadding(10, 10, 30, 10);
                    commitMenuItem.setActionView(tv);
                }

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Drag must start here because isLongPressDragEnabled returns false; the device
                // then vibrates for 70 ms.
                itemTouchHelper.startDrag(vh);
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(70);
            }
        });
        // A tap moves an unfollowed game to the end of the followed list; long presses do nothing
        // here.
        rvSelectGameNotSelected.addOnItemTouchListener(new ItemActionListener(rvSelectGameNotSelected) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                ivNotSelectGame.setVisibility(View.GONE);
                rvSelectGameSelected.setVisibility(View.VISIBLE);
                try {
                    selectedGames.add(unselectedGames.get(vh.getPosition()));
                    ReportService.reportClickWithRefer(SelectGameActivity.this, getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "GameSelect");
                            put("slot_id", "Select");
                            // The id is read before the removal below, so it is the tapped game's
                            // id.
                            put("gametype", unselectedGames.get(vh.getPosition()).getId() + "");

                        }
                    });
                    unselectedGames.remove(vh.getPosition());
                } catch (IndexOutOfBoundsException e) {

                }

                unselectedAdapter.notifyDataSetChanged();
                selectedAdapter.notifyDataSetChanged();
                // Any non-empty selection re-enables the item and installs a fresh clickable text
                // view, replacing the inert one set when the list emptied.
                if (selectedGames.size() > 0) {
                    commitMenuItem.setEnabled(true);

                    TextView tv = new TextView(SelectGameActivity.this);
                    tv.setText("完成");
                    tv.setTextSize(14);
                    tv.setTextColor(Color.BLACK);
                    tv.setPadding(10, 10, 30, 10);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastDoubleClick()) {
                                commitSelection();
                            }
                        }
                    });
                    commitMenuItem.setActionView(tv);
                }

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        // Handles drag visuals and reordering for the followed grid, with swipes turned off.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void clearView(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                          int actionState) {
                // An active drag tints the held item light gray, and clearView resets it to
                // transparent when it is released.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder) {
                // Grid layouts allow dragging in all four directions and other layouts allow only
                // vertical dragging; swipe flags are zero either way.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Moves the held item by adjacent swaps, shifting the items between by one. For
                // example, moving [A, B, C] from 0 to 2 gives [B, A, C] and then [B, C, A].
                final int fromPosition = source.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();

                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(selectedGames, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(selectedGames, i, i - 1);
                    }
                }
                // Reports the same single move to the adapter so the grid animates it; returning
                // true marks the move as done.
                selectedAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        itemTouchHelper.attachToRecyclerView(rvSelectGameSelected);
        // The first load runs last, because onGamesLoaded notifies both adapters and toggles views
        // that must already be set up.
        onRetry();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The commit item starts enabled with a clickable text view, before any games are loaded.
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        commitMenuItem = menu.findItem(R.id.menu_commit);
        commitMenuItem.setEnabled(true);
        TextView tv = new TextView(this);
        tv.setText("完成");
        tv.setTextSize(14);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(10, 10, 30, 10);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastDoubleClick()) {
                    commitSelection();
                }
            }
        });
        commitMenuItem.setActionView(tv);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference once the activity is torn down.
        presenter.detach();
    }

    public static void start(Context context, String referer) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SelectGameActivity.class);
        intent.putExtra("referer", referer);
        context.startActivity(intent);
    }

    @Override
    public void onGamesLoaded(List<GameBean> games) {
        // Games with isfollow 1 go to the followed list and any other value to the unfollowed one,
        // keeping input order. For example, flags 1, 0, 1 on A, B, C give [A, C] and [B]. The
        // lists are appended to and not cleared.
        for (GameBean o : games) {
            if (o.getIsfollow() == 1) {
                selectedGames.add(o);
            } else {
                unselectedGames.add(o);
            }
        }
        if (selectedGames.size() >= 1) {
            ivNotSelectGame.setVisibility(View.GONE);
            rvSelectGameSelected.setVisibility(View.VISIBLE);
        } else {
            ivNotSelectGame.setVisibility(View.VISIBLE);
            rvSelectGameSelected.setVisibility(View.GONE);
        }
        this.games = games;
        unselectedAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();


    }

    /**
     * The presenter passes itself here from its constructor; this activity keeps the reference it
     * created in onInitView.
     */
    @Override
    public void accept(SelectGameContract.Presenter presenter) {

    }
}
