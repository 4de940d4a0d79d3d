/*
 * Presents a bottom sheet for placing a bet: the model's amount list fills a four-column grid
 * through GuessOptionAdapter, which calls back onOptionSelected when the user picks a cell. The
 * selection updates the shown award and the confirm button's look. The confirm tap then either
 * opens the coin exchange page or passes the option id, chosen amount and odds to the
 * OnDialogConfirmListener. The view is built once in the constructor, and the award and amount
 * lists are read by the same index.
 */
package com.beltevio.wp.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.dialog.list.GuessOptionAdapter;
import com.beltevio.wp.model.LiveDetailGuessOptionModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.CoinViewHelper;

public class GuessOptionDialog extends BottomSheetDialog implements View.OnClickListener, GuessOptionAdapter.OnOptionSelectListener {

    private RecyclerView recyclerView;
    private TextView emptyText;
    private LiveDetailGuessOptionModel model;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView hintText;
    private RelativeLayout coinTotalView;
    private TextView coinNumText;
    private GuessOptionAdapter adapter;
    private OnDialogConfirmListener listener;
    private Context context;
    private BottomSheetBehavior behavior;

    public GuessOptionDialog(@NonNull Context context, @NonNull LiveDetailGuessOptionModel model,
                             OnDialogConfirmListener listener) {
        super(context);
        this.model = model;
        this.listener = listener;
        // All views are created here, so the dialog is ready before show(); model.getData() must
        // be non-null, since the coin view reads it before any check.
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.guess_dialog, null);
        coinTotalView = view.findViewById(R.id.guess_dialog_total_coin);
        CoinViewHelper.setCoinView(coinTotalView, (int) model.getData().getMoney());
        cancelButton = view.findViewById(R.id.guess_dialog_cancel_button);
        cancelButton.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.guess_dialog_recycler_view);
        emptyText = view.findViewById(R.id.guess_dialog_empty_text);

        if (model.getData() != null && model.getData().getAmountList() != null &&
                model.getData().getAmountList().size() > 0) {
            // Only a non-empty amount list gets a grid and an adapter; otherwise adapter stays
            // null.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(null);
            adapter = new GuessOptionAdapter(getContext(), model, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }

        hintText = view.findViewById(R.id.guess_dialog_hint);
        // The hint reports the minimum and maximum single bet taken from the model.
        hintText.setText("提示：单项下注" + model.getData().getMinbet() + "铜币起，" +
                model.getData().getMaxbet() + "铜币封顶");
        coinNumText = view.findViewById(R.id.coin_num);
        coinNumText.setText("0");
        confirmButton = view.findViewById(R.id.guess_dialog_confirm_button);
        confirmButton.setOnClickListener(this);
        // Confirm starts disabled and gray until onOptionSelected receives a valid position.
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundColor(Color.parseColor("#CCCCCC"));

        setContentView(view);
        // The behavior comes from the content's parent container, which exists only after
        // setContentView; state 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully
        // expanded and skips the collapsed state.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(3);
        behavior.setSkipCollapsed(true);
    }

    @Override
    public void onOptionSelected(int position) {
        // A position outside the award list, such as -1 for no selection, resets the coin count to
        // 0 and disables confirm again.
        if (position < 0 || position >= model.getData().getAwardList().size()) {
            coinNumText.setText("0");
            confirmButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
            confirmButton.setEnabled(false);
            return;
        }

        coinNumText.setText(model.getData().getAwardList().get(position) + "");
        confirmButton.setEnabled(true);
        // Example: with money 500 and amounts [100, 1000], position 0 shows the orange bet button
        // and position 1 the exchange label, though both leave confirm enabled.
        if (model.getData().getAmountList().get(position) < model.getData().getMoney()) {
            confirmButton.setBackgroundResource(R.drawable.wp_orange_bg_without_corner);
            confirmButton.setText("   立即下注   ");
        } else {
            confirmButton.setBackgroundResource(R.drawable.praise_dialog_button_bg_disable);
            confirmButton.setText("玩币不足 兑换一波");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guess_dialog_cancel_button:
                dismiss();
                break;
            case R.id.guess_dialog_confirm_button:
                // Taps that ClickUtils judges to be a fast repeat are ignored entirely.
                if (!ClickUtils.isFastDoubleClick(R.id.guess_dialog_confirm_button)) {
                    try {
                        int position = adapter.getSelectedPosition();
                        // Returning here skips the dismiss below, so the dialog stays open for a
                        // choice.
                        if (position == -1) {
                            AppToast.getInstance().showMessage("请选择打赏金额");
                            return;
                        }
                        // An amount above the balance sends the user to the exchange list page
                        // instead of betting; in the example above, position 1 opens that page.
                        if (model.getData().getAmountList().get(position) > model.getData().getMoney()) {
                            WpWebViewActivity.startWithMenu(getContext(),
                                    BaseRequest.buildUrl("c=App_Currency&m=coinExchangeList", null, null), R.menu.wp_exchange_menu, "");
                        } else if (listener != null) {
                            listener.onDialogConfirm(model.getData().getOptionid(),
                                    model.getData().getAmountList().get(position), model.getData().getOdds());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the model's option id, the chosen amount and the model's odds when a bet is
     * confirmed.
     */
    public interface OnDialogConfirmListener {
        void onDialogConfirm(long optionid, long amount, double odd);
    }

}
