/*
 * Binds the views of an ArticleSearchResultWholePagerFragment's layout to that fragment's fields
 * and wires six of them to its onViewClicked method, in the form ButterKnife generates. The
 * constructor looks up each view in the given root and writes it into the target's fields. unbind
 * later nulls those fields and removes the click listeners. The binding keeps the target and the
 * six clickable views so that unbind can undo what the constructor set up, and it can be unbound
 * only once.
 */
package com.beltevio.wp.module.articlesearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevio.wp.R;

public class ArticleSearchResultWholePagerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null target marks the binding as already
   * cleared.
   */
  private ArticleSearchResultWholePagerFragment target;

  /**
   * Each of these six fields holds a view that gets a click listener below, kept so unbind can
   * detach that listener.
   */
  private View tvSearchLableRightView;

  private View tvSearchArticleRightView;

  private View rlSearchCommityArticleView;

  private View tvSearchVideoRightView;

  private View tvSearchGifRightView;

  private View tvSearchEmojiRightView;

  /**
   * Meant for the UI thread, as the annotation states. Each required lookup throws if the id is
   * missing from source or the view has the wrong type, and the quoted field and method names go
   * into the message, so a layout lacking any of these ids fails here rather than later.
   */
  @UiThread
  public ArticleSearchResultWholePagerFragment_ViewBinding(
      final ArticleSearchResultWholePagerFragment target, View source) {
    this.target = target;

    // Holds each clickable view in turn, between its lookup, its cast and its listener setup.
    View view;
    // Views without a click handler are found and cast in a single findRequiredViewAsType call.
    target.ivLableIcon = Utils.findRequiredViewAsType(source, R.id.iv_lable_icon1, "field 'ivLableIcon'", ImageView.class);
    target.tvLableName = Utils.findRequiredViewAsType(source, R.id.tv_lable_name1, "field 'tvLableName'", TextView.class);
    target.tvLableDesc = Utils.findRequiredViewAsType(source, R.id.tv_lable_desc1, "field 'tvLableDesc'", TextView.class);
    target.tvLableDiss = Utils.findRequiredViewAsType(source, R.id.tv_lable_diss1, "field 'tvLableDiss'", TextView.class);
    target.rlLableItem = Utils.findRequiredViewAsType(source, R.id.rl_lable_item1, "field 'rlLableItem'", RelativeLayout.class);
    // Views that also take clicks are found untyped first and then cast with castView, so the same
    // View can fill the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_search_lable_right, "field 'tvSearchLableRight' and method 'onViewClicked'");
    target.tvSearchLableRight = Utils.castView(view, R.id.tv_search_lable_right, "field 'tvSearchLableRight'", TextView.class);
    // Kept so unbind can detach this listener.
    tvSearchLableRightView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and forwards the rest to the
    // fragment's single onViewClicked, which must tell the views apart by the View it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSearchLable = Utils.findRequiredViewAsType(source, R.id.rl_search_lable, "field 'rlSearchLable'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_article_right, "field 'tvSearchArticleRight' and method 'onViewClicked'");
    target.tvSearchArticleRight = Utils.castView(view, R.id.tv_search_article_right, "field 'tvSearchArticleRight'", TextView.class);
    tvSearchArticleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This TextView is bound as a field only; clicks for that section go to rlSearchCommityArticle
    // below.
    target.tvSearchCommityArticleRight = Utils.findRequiredViewAsType(source, R.id.tv_search_commityarticle_right, "field 'tvSearchCommityArticleRight'", TextView.class);
    target.tvSearchWholeArticle1ActicalTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_whole_article1_actical_title, "field 'tvSearchWholeArticle1ActicalTitle'", TextView.class);
    target.tvSearchWholeArticle1Time = Utils.findRequiredViewAsType(source, R.id.tv_search_whole_article1_time, "field 'tvSearchWholeArticle1Time'", TextView.class);
    target.ivSearchWholeArticle1Img = Utils.findRequiredViewAsType(source, R.id.iv_search_whole_article1_img, "field 'ivSearchWholeArticle1Img'", ImageView.class);
    target.wenzhang1 = Utils.findRequiredViewAsType(source, R.id.wenzhang1, "field 'wenzhang1'", RelativeLayout.class);
    target.bbsArticalItemTextActical = Utils.findRequiredViewAsType(source, R.id.bbs_artical_item_text_actical, "field 'bbsArticalItemTextActical'", TextView.class);
    target.bbsArticalItemTextTime = Utils.findRequiredViewAsType(source, R.id.bbs_artical_item_text_time, "field 'bbsArticalItemTextTime'", TextView.class);
    target.bbsArticalItemImage = Utils.findRequiredViewAsType(source, R.id.bbs_artical_item_image, "field 'bbsArticalItemImage'", ImageView.class);
    target.rlSearchArticle = Utils.findRequiredViewAsType(source, R.id.rl_search_article, "field 'rlSearchArticle'", RelativeLayout.class);
    // In this section the clickable view is the RelativeLayout itself rather than a TextView.
    view = Utils.findRequiredView(source, R.id.rl_search_commityarticle, "field 'rlSearchCommityArticle' and method 'onViewClicked'");
    target.rlSearchCommityArticle = Utils.castView(view, R.id.rl_search_commityarticle, "field 'rlSearchCommityArticle'", RelativeLayout.class);
    rlSearchCommityArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_video_right, "field 'tvSearchVideoRight' and method 'onViewClicked'");
    target.tvSearchVideoRight = Utils.castView(view, R.id.tv_search_video_right, "field 'tvSearchVideoRight'", TextView.class);
    tvSearchVideoRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSearchVideo = Utils.findRequiredViewAsType(source, R.id.rl_search_video, "field 'rlSearchVideo'", RelativeLayout.class);
    // The emoji section's container is bound here, but its click target tv_search_emoji_right is
    // bound at the end.
    target.rlSearchEmoji = Utils.findRequiredViewAsType(source, R.id.rl_search_emoji, "field 'rlSearchEmoji'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_gif_right, "field 'tvSearchGifRight' and method 'onViewClicked'");
    target.tvSearchGifRight = Utils.castView(view, R.id.tv_search_gif_right, "field 'tvSearchGifRight'", TextView.class);
    tvSearchGifRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two gif rows and their container are fields only, with no click handling.
    target.llSearchGifs1 = Utils.findRequiredViewAsType(source, R.id.ll_search_gifs1, "field 'llSearchGifs1'", LinearLayout.class);
    target.llSearchGifs2 = Utils.findRequiredViewAsType(source, R.id.ll_search_gifs2, "field 'llSearchGifs2'", LinearLayout.class);
    target.rlSearchGif = Utils.findRequiredViewAsType(source, R.id.rl_search_gif, "field 'rlSearchGif'", RelativeLayout.class);
    // The second and third label items repeat the five fields of the first, with ids ending in 2
    // and 3.
    target.ivLableIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_lable_icon2, "field 'ivLableIcon2'", ImageView.class);
    target.tvLableName2 = Utils.findRequiredViewAsType(source, R.id.tv_lable_name2, "field 'tvLableName2'", TextView.class);
    target.tvLableDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_lable_desc2, "field 'tvLableDesc2'", TextView.class);
    target.tvLableDiss2 = Utils.findRequiredViewAsType(source, R.id.tv_lable_diss2, "field 'tvLableDiss2'", TextView.class);
    target.rlLableItem2 = Utils.findRequiredViewAsType(source, R.id.rl_lable_item2, "field 'rlLableItem2'", RelativeLayout.class);
    target.ivLableIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_lable_icon3, "field 'ivLableIcon3'", ImageView.class);
    target.tvLableName3 = Utils.findRequiredViewAsType(source, R.id.tv_lable_name3, "field 'tvLableName3'", TextView.class);
    target.tvLableDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_lable_desc3, "field 'tvLableDesc3'", TextView.class);
    target.tvLableDiss3 = Utils.findRequiredViewAsType(source, R.id.tv_lable_diss3, "field 'tvLableDiss3'", TextView.class);
    target.rlLableItem3 = Utils.findRequiredViewAsType(source, R.id.rl_lable_item3, "field 'rlLableItem3'", RelativeLayout.class);
    // Like every lookup here, these two are required and throw if absent from the layout.
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvEmptyView'", TextView.class);
    target.llSearchRv = Utils.findRequiredViewAsType(source, R.id.ll_search_rv, "field 'llSearchRv'", RecyclerView.class);
    // The emoji button has no field on the target; the view is fetched only to attach the
    // listener, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_search_emoji_right, "method 'onViewClicked'");
    tvSearchEmojiRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still
    // reach the fragment.
    ArticleSearchResultWholePagerFragment target = this.target;
    // A second call finds target null and throws, since the views below were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor filled, so the fragment no longer holds the old view tree.
    target.ivLableIcon = null;
    target.tvLableName = null;
    target.tvLableDesc = null;
    target.tvLableDiss = null;
    target.rlLableItem = null;
    target.tvSearchLableRight = null;
    target.rlSearchLable = null;
    target.tvSearchArticleRight = null;
    target.tvSearchCommityArticleRight = null;
    target.tvSearchWholeArticle1ActicalTitle = null;
    target.tvSearchWholeArticle1Time = null;
    target.ivSearchWholeArticle1Img = null;
    target.wenzhang1 = null;
    target.bbsArticalItemTextActical = null;
    target.bbsArticalItemTextTime = null;
    target.bbsArticalItemImage = null;
    target.rlSearchArticle = null;
    target.rlSearchCommityArticle = null;
    target.tvSearchVideoRight = null;
    target.rlSearchVideo = null;
    target.rlSearchEmoji = null;
    target.tvSearchGifRight = null;
    target.llSearchGifs1 = null;
    target.llSearchGifs2 = null;
    target.rlSearchGif = null;
    target.ivLableIcon2 = null;
    target.tvLableName2 = null;
    target.tvLableDesc2 = null;
    target.tvLableDiss2 = null;
    target.rlLableItem2 = null;
    target.ivLableIcon3 = null;
    target.tvLableName3 = null;
    target.tvLableDesc3 = null;
    target.tvLableDiss3 = null;
    target.rlLableItem3 = null;
    target.tvEmptyView = null;
    target.llSearchRv = null;

    // In each pair the listener is removed first, because the next line drops the only reference
    // this binding has to that view.
    tvSearchLableRightView.setOnClickListener(null);
    tvSearchLableRightView = null;
    tvSearchArticleRightView.setOnClickListener(null);
    tvSearchArticleRightView = null;
    rlSearchCommityArticleView.setOnClickListener(null);
    rlSearchCommityArticleView = null;
    tvSearchVideoRightView.setOnClickListener(null);
    tvSearchVideoRightView = null;
    tvSearchGifRightView.setOnClickListener(null);
    tvSearchGifRightView = null;
    tvSearchEmojiRightView.setOnClickListener(null);
    tvSearchEmojiRightView = null;
  }
}
