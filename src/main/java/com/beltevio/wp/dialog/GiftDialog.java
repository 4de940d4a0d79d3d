/*
 * Shows a bottom sheet for choosing a gift for a team, built from a GetGiftModel as soon as the
 * dialog is constructed. The gift list is split into swipeable pages, each a grid of three columns
 * and at most six gifts, and a tap on a gift reports its index in the full list to
 * GiftSelectListener. The sheet also shows the coin balance and, when the layout has them, buttons
 * that open a ranking page or a coin exchange page in a web view and report the click with the
 * page name, schedule id, team id and event id given to the constructor.
 */
package com.beltevio.wp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.model.GetGiftModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.CoinViewHelper;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Gift dialog. Gifts are shown in pages that can be swiped.
 */

public class GiftDialog extends BottomSheetDialog {

    private GetGiftModel giftModel;
    private ViewPager viewPager;
    private TextView titleView;
    private View coinView;
    private GiftSelectListener listener;
    private String pageName;
    private String scheduleId;
    private String eventId;

    /**
     * The views are built here, so the model must already hold data with a team name, a money
     * value and a gift list when the dialog is created.
     */
    public GiftDialog(@NonNull Context context, GetGiftModel giftModel, String pageName, String scheduleId, String eventId, GiftSelectListener listener) {
        super(context);
        this.giftModel = giftModel;
        this.listener = listener;
        this.pageName = pageName;
        this.eventId = eventId;
        this.scheduleId = scheduleId;
        setupViews(giftModel);
    }

    private void setupViews(final GetGiftModel giftModel) {
        setContentView(R.layout.gift_dialog);

        titleView = findViewById(R.id.gift_dialog_title);
        titleView.setText(String.format(Locale.CHINA, "为%s打Call", giftModel.getData().getTeamname()));

        viewPager = findViewById(R.id.gift_dialog_view_pager);
        // Three columns with six gifts per page gives two rows per page.
        viewPager.setAdapter(new GiftPagerAdapter(getContext(), giftModel, 3, 6));

        coinView = findViewById(R.id.gift_dialog_coin);
        // The money value from the model is shown as the starting balance; callers can update it
        // later through setCoinCount.
        setCoinCount(giftModel.getData().getMoney());

        View rankButton = findViewById(R.id.go_rank);
        // Both buttons are optional in the layout, so a missing view is skipped rather than
        // causing a crash.
        if (rankButton != null) {
            rankButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("c", "App_Team");
                    params.put("m", "getGiftRank");
                    // The parameters go into a signed URL, so the ranking page receives the team
                    // id together with a signature built by BaseRequest.
                    params.put("teamid", giftModel.getData().getTeamid());

                    WpWebViewActivity.start(getContext(), BaseRequest.buildSignedUrl(params, null), "", "");

                    // The report runs after the web view is started, with the values captured when
                    // the dialog was created.
                    ReportService.reportClickWithRefer(getContext(), GiftDialog.this.pageName, new HashMap<String, String>() {
                        {
                            put("path", "schedule");
                            put("slot_id", "gratuity_rank");
                            put("scheduleid", scheduleId);
                            put("teamid", giftModel.getData().getTeamid() + "");
                            put("eid", eventId);
                        }
                    });
                }
            });
        }

        View buyCoinButton = findViewById(R.id.buy_coin);
        if (buyCoinButton != null) {
            buyCoinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the coin exchange list with an extra menu and the source tag
                    // "schedule".
                    WpWebViewActivity.startWithMenu(getContext(), BaseRequest.buildUrl("c=App_Currency&m=coinExchangeList", null, null), R.menu.wp_exchange_menu, "schedule");


                    ReportService.reportClickWithRefer(getContext(), GiftDialog.this.pageName, new HashMap<String, String>() {
                        {
                            put("path", "schedule");
                            put("slot_id", "gratuity_exchange");
                            put("scheduleid", scheduleId);
                            put("teamid", giftModel.getData().getTeamid() + "");
                            put("eid", eventId);
                        }
                    });
                }
            });
        }
    }

    /**
     * The balance must parse as an int; a null or non-numeric string throws inside the try, which
     * prints it and leaves the coin view unchanged.
     */
    public void setCoinCount(String balance) {
        if (coinView != null) {
            try {
                CoinViewHelper.setCoinView(coinView, Integer.parseInt(balance));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds every page once, up front, and keeps them, so paging only adds and removes existing
     * GridViews from the pager.
     */
    private class GiftPagerAdapter extends PagerAdapter {
        private int columns;
        private int pageCount;
        private int pageSize;
        private List<GetGiftModel.DataBean.GiftlistBean> gifts;
        private List<GridView> pages;

        public GiftPagerAdapter(Context context, GetGiftModel giftModel, int columns, int pageSize) {
            this.gifts = giftModel.getData().getGiftlist();
            this.columns = columns;
            this.pageSize = pageSize;
            this.pages = new ArrayList<>();
            // Rounds up so a partial last page is kept: 14 gifts at 6 per page gives 3 pages, and
            // an empty list gives 0 pages.
            this.pageCount = (int) Math.ceil((double) gifts.size() / pageSize);

            createPages(context);
        }

        private void createPages(Context context) {
            int padding = DensityUtils.dipToPx(context, 16);
            for (int i = 0; i < pageCount; i++) {
                GridView page = new GridView(context);
                page.setNumColumns(columns);
                page.setHorizontalSpacing(padding);
                page.setVerticalSpacing(padding);
                page.setAdapter(new GiftGridAdapter(i));

                // Copied to a final local so each page's listener keeps its own index.
                final int pageIndex = i;
                page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Converts a grid position to an index in the full list: page 1, position
                        // 2 with 6 per page is index 8; the model passed is the dialog's own.
                        listener.onGiftSelected(giftModel, pageIndex * pageSize + position);
                    }
                });
                pages.add(page);
            }
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same cached GridView is returned as the page key, which isViewFromObject
            // compares by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pages.get(position));
        }

        // total count to pager
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        // Adapter for the gifts of one page
        private class GiftGridAdapter extends BaseAdapter {
            private int pageIndex;

            public GiftGridAdapter(int pageIndex) {
                this.pageIndex = pageIndex;
            }

            @Override
            public int getCount() {
                // Only the last page can be short: with 14 gifts, page 2 has 18 > 14 so it holds
                // 14 % 6 = 2 items; with 12 gifts the last page checks 12 > 12, which is false, so
                // it stays at 6.
                return (pageIndex + 1) * pageSize > gifts.size() ? gifts.size() % pageSize : pageSize;
            }

            @Override
            public Object getItem(int position) {
                // Items are offset by the page start, so position 0 on page 2 is gift 12.
                return gifts.get(pageIndex * pageSize + position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GiftItemViewHolder holder;
                // Recycles the row view and its holder through the view tag, so findViewById runs
                // only when a new row is inflated.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_dialog_option_list_item, parent, false);
                    holder = new GiftItemViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (GiftItemViewHolder) convertView.getTag();
                }

                holder.nameView.setText(gifts.get(pageIndex * pageSize + position).getTitle());
                holder.numView.setText(String.valueOf(gifts.get(pageIndex * pageSize + position).getNum()));
                // The count is hidden with INVISIBLE rather than GONE, so the item keeps the same
                // layout whether or not a count is shown.
                if (gifts.get(pageIndex * pageSize + position).getNum() > 0) {
                    holder.numView.setVisibility(View.VISIBLE);
                } else {
                    holder.numView.setVisibility(View.INVISIBLE);
                }
                holder.priceView.setText(gifts.get(pageIndex * pageSize + position).getPrice());

                GlideImageLoader.getInstance().loadImage(gifts.get(pageIndex * pageSize + position).getImage(), holder.imageView);

                return convertView;
            }

            private class GiftItemViewHolder {
                ImageView imageView;
                TextView nameView;
                TextView numView;
                TextView priceView;

                public GiftItemViewHolder(View itemView) {
                    nameView = itemView.findViewById(R.id.name);
                    numView = itemView.findViewById(R.id.num);
                    priceView = itemView.findViewById(R.id.price);
                    imageView = itemView.findViewById(R.id.image);
                }
            }
        }
    }

    /**
     * index is the gift's position in the model's full gift list, not its position within a page.
     */
    public interface GiftSelectListener {
        void onGiftSelected(GetGiftModel giftModel, int index);
    }
}
