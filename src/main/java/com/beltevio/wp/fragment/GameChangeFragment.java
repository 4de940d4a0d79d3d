/*
 * Shows a fragment holding one three-column grid list: onCreateView inflates the layout, finds the
 * list and then has setupGrid give it a grid layout manager, a divider decoration and no
 * overscroll effect.
 */
package com.beltevio.wp.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.h.grid.GridDivider;
import com.beltevio.wp.tools.GameEntry;

import java.util.List;

public class GameChangeFragment extends BaseFragment {

    private RecyclerView recyclerView;

    @Override
    protected boolean shouldHandleBack() {
        // Always reports true, while onBackAction below is empty.
        return true;
    }

    private void setupGrid() {
        // Three spans per row, and GridDivider gets the same count of 3 along with the same
        // drawable twice.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.divider_46dp);
        recyclerView.addItemDecoration(new GridDivider(divider, divider, 3));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    public static GameChangeFragment newInstance() {
        GameChangeFragment fragment = new GameChangeFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.uset_setting_changegame_activity, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Must run after recyclerView is found, since setupGrid dereferences it.
        setupGrid();
        return view;
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    /**
     * Binds rows from game_list_item by setting the icon view of each row to the GameEntry's
     * enabled-icon resource id.
     */
    private class GameListAdapter extends BaseQuickAdapter<GameEntry, BaseViewHolder> {

        public GameListAdapter(List<GameEntry> list) {
            super(R.layout.game_list_item, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, GameEntry entry) {
            holder.setImageResource(R.id.icon, entry.getIconEnabledId());
        }
    }
}
