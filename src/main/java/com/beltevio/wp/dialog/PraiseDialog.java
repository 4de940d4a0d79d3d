/*
 * Shows a bottom sheet of gift prices from a GetGiftModel, the user's coin total and a confirm
 * button. Tapping a gift selects it, and tapping the same gift again clears the selection. Each
 * change restyles the confirm button and redraws the list so only the selected row is highlighted.
 * Confirm passes the model and the selected index to the listener. Prices and money are numeric
 * strings parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException.
 */
package com.beltevio.wp.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.model.GetGiftModel;
import com.beltevio.wp.tools.CoinViewHelper;

public class PraiseDialog extends BottomSheetDialog {


    private RecyclerView recyclerView;
    private GiftAdapter adapter;
    /**
     * -1 means no gift is selected; any other value is an index into the model's gift list.
     */
    private  int selectedIndex = -1;
    private OnRewardListener listener;
    private TextView confirmButton;
    private GetGiftModel giftModel;
    private View totalCoinView;



    /**
     * listener must not be null, because the confirm handler calls it without a check.
     */
    public PraiseDialog(@NonNull Context context, GetGiftModel giftModel,OnRewardListener listener) {
        super(context);
        this.listener = listener;
        this.giftModel = giftModel;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.praise_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.praise_dialog_recycler_view);
        totalCoinView = findViewById(R.id.praise_dialog_total_coin);
        // The money string must parse as an int, or construction fails here.
        CoinViewHelper.setCoinView(totalCoinView,Integer.parseInt(giftModel.getData().getMoney()));

        confirmButton = (TextView) findViewById(R.id.praise_dialog_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex != -1) {
                    // The listener gets the whole model and the index so it can look up the gift
                    // itself. The dialog does not dismiss itself here.
                    listener.onReward(giftModel,selectedIndex);
                } else {
                    AppToast.getInstance().showMessage("请选择打赏金额");
                }
            }
        });
        adapter = new GiftAdapter();
        // The adapter is bound before data and click handling are set, so the recycler shows this
        // adapter's rows once setNewData supplies them.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggle rule: with 2 selected, tapping 2 gives -1, and tapping 4 gives 4.
                selectedIndex = selectedIndex == position ? -1 : position;
                updateConfirmButton();
            }
        });
        adapter.setNewData(giftModel.getData().getGiftlist());


    }

    private void updateConfirmButton() {
        if (selectedIndex != -1) {
            confirmButton.setBackgroundResource(R.drawable.praise_dialog_button_bg_selector);
            confirmButton.setEnabled(true);
            // Only a price strictly above the money counts as short. For example, a price of 50
            // with money 30 sets the activated state and the exchange text, while a price of 30
            // with money 30 shows the normal reward text. The button stays enabled in both cases.
            if(Integer.parseInt(giftModel.getData().getGiftlist().get(selectedIndex).getPrice())> Integer.parseInt(giftModel.getData().getMoney())){
                confirmButton.setActivated(true);
                confirmButton.setText("玩币不足 兑换一波");
            }else{
                confirmButton.setActivated(false);
                confirmButton.setText("   赞赏   ");
            }
        } else {
            // The gray color replaces the selector background set while a gift was selected.
            confirmButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
            confirmButton.setEnabled(false);
        }
        // Every row is redrawn so the old selection loses its highlight and the new one gains it.
        adapter.notifyDataSetChanged();
    }

    private class GiftAdapter extends BaseQuickAdapter<GetGiftModel.DataBean.GiftlistBean, BaseViewHolder> {

        public GiftAdapter() {
            super(R.layout.guess_dialog_option_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetGiftModel.DataBean.GiftlistBean item) {
            helper.setText(R.id.coin_num,item.getPrice());
            // No header view is added in this dialog, so the layout position equals the data index
            // stored by the click listener.
            if(selectedIndex == helper.getLayoutPosition()){
                helper.itemView.setBackgroundResource(R.drawable.guess_dialog_option_list_item_bg_y);
            } else{
                helper.itemView.setBackgroundResource(R.drawable.guess_dialog_option_list_item_bg_n);
            }
        }
    }

    public interface OnRewardListener {
        void onReward(GetGiftModel giftModelData, int index);
    }
}
