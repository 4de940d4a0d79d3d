/*
 * Builds a full-screen bottom sheet of ten article actions plus a cancel label, and reports which
 * action was tapped. The constructor stores the permission and state flags and builds the views at
 * once, so every flag must be known at construction. A tap on an action passes its position in
 * optionButtonIds to the listener, and the favourite entry also flips its own icon and label.
 * Every tap, cancel included, then dismisses the sheet.
 */
package com.beltevio.wp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beltevio.wp.R;

public class ArticleOptionDialog extends BottomSheetDialog implements View.OnClickListener {
  public static final String SHARE_QQ = "share_QQ";
  public static final String SHARE_WECHAT = "share_WeChatt";
  public static final String SHARE_WEIBO = "share_Weibo";
  public static final String SHARE_WECHAT_MOMENTS = "share_WechatMoments";
  public static final String SHARE_QZONE = "share_QQzone";
  /**
   * The order here fixes the index sent to onOptionSelected: button11 to button15 are 0 to 4 and
   * button21 to button25 are 5 to 9. That makes button22 the favourite toggle at index 6, and
   * button24 and button25 the permission-gated entries at 8 and 9.
   */
  private final static int[] optionButtonIds =
      new int[] {
        R.id.button11,
        R.id.button12,
        R.id.button13,
        R.id.button14,
        R.id.button15,
        R.id.button21,
        R.id.button22,
        R.id.button23,
        R.id.button24,
        R.id.button25
      };
  private final Context context;
  private LinearLayout[] optionButtons = new LinearLayout[10];
  private LinearLayout mainLayout;
  private TextView favText,topText;
  private ImageView favIcon,topIcon;
  private OnOptionSelectListener listener;
  private boolean favorited;
  private boolean canEdit;
  private boolean canManage;
  private boolean isPinned;

  public ArticleOptionDialog(
      @NonNull Context context,
      OnOptionSelectListener listener,
      boolean favorited,
      boolean canEdit,
      boolean canManage,boolean isPinned) {
    super(context);
    this.listener = listener;
    this.context = context;
    this.favorited = favorited;
    this.canEdit = canEdit;
    this.canManage=canManage;
    this.isPinned=isPinned;
    initViews();
  }

  /**
   * Switches the pin entry between its pinned and unpinned icon and label; topIcon and topText
   * must already be bound by initViews.
   */
  private void updateTopOption(boolean isPinned){
    if (isPinned) {
      topIcon.setImageResource(R.drawable.bbs_article_nottop);
      topText.setText("取消置顶");
    }else{
      topIcon.setImageResource(R.drawable.bbs_article_top);
      topText.setText("首页置顶");
    }
  }

  private void initViews() {
    View view =
        getLayoutInflater().inflate(R.layout.bbs_article_detail_option_dialog, null);
    mainLayout = (LinearLayout) view.findViewById(R.id.ll_maincomprtition);
    for (int i = 0; i < optionButtonIds.length; i++) {
      // If the layout lacks any of the ten ids, this leaves a null and the listener call throws.
      optionButtons[i] = (LinearLayout) view.findViewById(optionButtonIds[i]);
      optionButtons[i].setOnClickListener(this);
    }

    favIcon = (ImageView) view.findViewById(R.id.icon_fav);
    topIcon = (ImageView) view.findViewById(R.id.iv_top_icon);

    favText = (TextView) view.findViewById(R.id.text_fav);
    topText = (TextView) view.findViewById(R.id.tv_top_desc);

    // Runs only after favIcon and favText are bound, because before that setFavorited would skip
    // everything through its null guard.
    setFavorited(favorited);
    // Index 8 shows when the user can edit or manage, and index 9 only when managing. For example,
    // canEdit true with canManage false shows 8 and hides 9, and INVISIBLE keeps their space in
    // the row.
    if (canManage){
      //有管理权限时显示最后两个选项
      optionButtons[8].setVisibility(View.VISIBLE);
      optionButtons[9].setVisibility(View.VISIBLE);
    }else {
      //无管理权限时隐藏最后一个选项
      optionButtons[9].setVisibility(View.INVISIBLE);
    }
    if (!canEdit&&!canManage){
      optionButtons[8].setVisibility(View.INVISIBLE);
    }else {
      optionButtons[8].setVisibility(View.VISIBLE);
    }

    TextView cancelText = (TextView) view.findViewById(R.id.cancel_text);
    cancelText.setOnClickListener(this);

    setContentView(view);
    // -1 is MATCH_PARENT for both width and height.
    getWindow().setLayout(-1, -1);
    // The parent exists only after setContentView, so this must follow it. Opening expanded with
    // the collapsed state skipped means one drag down closes the sheet.
    BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    behavior.setSkipCollapsed(true);
  }

  public void setFavorited(boolean favorited){
    if (favIcon != null && favText != null) {
      if (favorited) {
        favIcon.setImageResource(R.drawable.bbs_article_favourited);
        favText.setText("已收藏");
      }else {
        favIcon.setImageResource(R.drawable.bbs_article_favourite);
        favText.setText("收藏");
      }
      this.favorited = favorited;
    }
  }

  @Override
  public void onClick(View v) {
    // The cancel label skips the listener and only dismisses.
    if (v.getId()!=R.id.cancel_text) {
      if (listener != null) {
        for (int i = 0; i < optionButtonIds.length; i++) {
          if (v.getId() == optionButtonIds[i]) {
            listener.onOptionSelected(i);
            if (i == 6) {
              // The listener runs before the flip, so while it runs favorited still holds the old
              // state.
              setFavorited(!favorited);
            }
          }
        }
      }
    }
    dismiss();
  }

  public interface OnOptionSelectListener {
    void onOptionSelected(int index);
  }
}
