/*
 * Fills RecyclerItemNormalHolder's bound view fields from its row view and clears them again when
 * unbound.
 */
package com.beltevio.wp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltevio.wp.R;
import com.beltevio.wp.view.SampleCoverVideo;

public class RecyclerItemNormalHolder_ViewBinding implements Unbinder {
  private RecyclerItemNormalHolder holder;

  @UiThread
  public RecyclerItemNormalHolder_ViewBinding(RecyclerItemNormalHolder holder, View source) {
    this.holder = holder;

    holder.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", SampleCoverVideo.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.play_item_text_title, "field 'tvTitle'", TextView.class);
    holder.ivShare = Utils.findRequiredViewAsType(source, R.id.video_item_share, "field 'ivShare'", ImageView.class);
    holder.game_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'game_name'", ImageView.class);
    holder.tvUpNum = Utils.findRequiredViewAsType(source, R.id.thumb_up_num, "field 'tvUpNum'", TextView.class);
    holder.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'tvCommentNum'", TextView.class);
    holder.ivUp = Utils.findRequiredViewAsType(source, R.id.thumb_up, "field 'ivUp'", ImageView.class);
    holder.ivComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'ivComment'", ImageView.class);
    holder.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    holder.rl_preview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rl_preview'", RelativeLayout.class);
    holder.layout_bottom = Utils.findRequiredViewAsType(source, R.id.video_layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerItemNormalHolder holder = this.holder;
    // A second unbind throws, because the first one sets the holder reference to null.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so the holder is released and any
    // later unbind call fails.
    this.holder = null;

    holder.gsyVideoPlayer = null;
    holder.tvTitle = null;
    holder.ivShare = null;
    holder.game_name = null;
    holder.tvUpNum = null;
    holder.tvCommentNum = null;
    holder.ivUp = null;
    holder.ivComment = null;
    holder.ivPreview = null;
    holder.rl_preview = null;
    holder.layout_bottom = null;
  }
}
