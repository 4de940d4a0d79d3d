/*
 * Binds the fragment's annotated view fields and its two click handlers to views in an inflated
 * layout, and clears them again. The constructor looks up each view by id, casts it to the field's
 * type and wires tv_all_guess and tv_share_guess to onViewClicked. unbind nulls every field and
 * removes those two listeners, and it may run only once per binding.
 */
package com.beltevio.wp.module.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class SchedulePreMatchDetailFragment_ViewBinding implements Unbinder {
    private SchedulePreMatchDetailFragment target;

    /**
     * Kept only so that unbind can detach the click listeners set in the constructor.
     */
    private View viewAllGuess;
    private View viewShareGuess;

    @UiThread
    public SchedulePreMatchDetailFragment_ViewBinding(SchedulePreMatchDetailFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException, with this description in the message,
        // when the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.tv_all_guess, "field 'tvAllGuess' and method 'onViewClicked'");
        target.tvAllGuess = Utils.castView(view, R.id.tv_all_guess, "field 'tvAllGuess'", TextView.class);
        viewAllGuess = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvGruessName = Utils.findRequiredViewAsType(source, R.id.tv_gruess_name, "field 'tvGruessName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_share_guess, "field 'tvShareGuess' and method 'onViewClicked'");
        target.tvShareGuess = Utils.castView(view, R.id.tv_share_guess, "field 'tvShareGuess'", TextView.class);
        viewShareGuess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvPlayerAndTeam = Utils.findRequiredViewAsType(source, R.id.tv_player_and_team, "field 'tvPlayerAndTeam'", TextView.class);
        target.rvLiveParmacth = Utils.findRequiredViewAsType(source, R.id.rv_live_parmacth, "field 'rvLiveParmacth'", RecyclerView.class);
        target.llGuessAll = Utils.findRequiredViewAsType(source, R.id.ll_guess_all, "field 'llGuessAll'", LinearLayout.class);
        target.tvGuess1Type = Utils.findRequiredViewAsType(source, R.id.tv_guess1_type, "field 'tvGuess1Type'", TextView.class);
        target.llAddGuess = Utils.findRequiredViewAsType(source, R.id.ll_add_guess, "field 'llAddGuess'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchedulePreMatchDetailFragment t = target;
        // A cleared target marks an earlier unbind, so a second call fails instead of silently
        // doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        t.tvAllGuess = null;
        t.tvGruessName = null;
        t.tvShareGuess = null;
        t.tvPlayerAndTeam = null;
        t.rvLiveParmacth = null;
        t.llGuessAll = null;
        t.tvGuess1Type = null;
        t.llAddGuess = null;
        viewAllGuess.setOnClickListener(null);
        viewAllGuess = null;

        viewShareGuess.setOnClickListener(null);
        viewShareGuess = null;
    }
}
