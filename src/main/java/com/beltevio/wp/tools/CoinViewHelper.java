/*
 * Splits an amount counted in copper into gold, silver and copper, where 1 gold is 100 silver and
 * 10000 copper, and shows it in a layout holding a text view and an image view for each
 * denomination. The static setters hide leading zero denominations, print absolute values and pick
 * the text color from the sign. The animated setter drives three integer animators through one
 * AnimatorSet. A separate setter shows a yuan price in place of an icon.
 */
package com.beltevio.wp.tools;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.wp.R;

import java.util.HashMap;

public class CoinViewHelper {
	/**
	 * Each setter looks up all six ids inside the view it is given and casts the results, so the
	 * layout must contain every one of them.
	 */
	private final static int ID_TEXT_GOLD = R.id.coin_text_gold;
	private final static int ID_TEXT_SILVER = R.id.coin_text_silver;
	private final static int ID_TEXT_CU = R.id.coin_text_cu;
	private final static int ID_IMAGE_GOLD = R.id.coin_image_gold;
	private final static int ID_IMAGE_SILVER = R.id.coin_image_silver;
	private final static int ID_IMAGE_CU = R.id.coin_image_cu;
	
	/**
	 * Keys of the map returned by cuCoinToGSC, each mapped to a boxed Integer.
	 */
	public static final String KEY_GOLD = "gold";
	public static final String KEY_SILVER = "silver";
	public static final String KEY_CU = "cu";
	/**
	 * 铜币转换为金，银，铜
	 */
	public static HashMap<String, Object> cuCoinToGSC(int cu) {
		// Example: 123456 gives gold 12, silver 34 and copper 56. Java division truncates toward
		// zero, so for -123456 all three parts come out negative: -12, -34 and -56.
		int gold = cu / 10000;
		int silver = cu % 10000 / 100;
		int copper = cu % 100;
		HashMap<String, Object> coins = new HashMap<String, Object>();
		coins.put(KEY_GOLD, gold);
		coins.put(KEY_SILVER, silver);
		coins.put(KEY_CU, copper);
		return coins;
	}

	/**
	 * 设置人民币
	 */
	public static void setCoinRMBView(View iconView, View textView, int rmb) {
		// The amount is in hundredths, so 1999 shows as "¥ 19.99". Float formatting keeps one
		// decimal for whole values, so 100 shows as "¥ 1.0".
		iconView.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		((TextView) textView).setText("¥ " + rmb / 100F);
	}
	
	/**
	 * Shows a fixed amount inside view. The layout is chosen by the highest nonzero denomination,
	 * and copper is always visible.
	 */
	public static void setCoinView(View view, int coin) {
		view.setVisibility(View.VISIBLE);
		TextView gold = (TextView) view.findViewById(ID_TEXT_GOLD);
		TextView silver = (TextView) view.findViewById(ID_TEXT_SILVER);
		TextView cu = (TextView) view.findViewById(ID_TEXT_CU);

		ImageView imgGold = (ImageView) view.findViewById(ID_IMAGE_GOLD);
		ImageView imgSilver = (ImageView) view.findViewById(ID_IMAGE_SILVER);
		ImageView imgCu = (ImageView) view.findViewById(ID_IMAGE_CU);
		
		int myGlod = coin / 10000;
		int mySilver = coin % 10000 / 100;
		int myCu = coin % 100;

		// Example: 5 shows only copper, 250 shows silver 2 and copper 50, and any nonzero gold
		// shows all six views.
		if (myGlod == 0) {
			if (mySilver != 0) {
				silver.setVisibility(View.VISIBLE);
				cu.setVisibility(View.VISIBLE);
				imgSilver.setVisibility(View.VISIBLE);
				imgCu.setVisibility(View.VISIBLE);
				imgGold.setVisibility(View.GONE);
				gold.setVisibility(View.GONE);
			} else {
				imgGold.setVisibility(View.GONE);
				gold.setVisibility(View.GONE);
				imgSilver.setVisibility(View.GONE);
				silver.setVisibility(View.GONE);
				imgCu.setVisibility(View.VISIBLE);
				cu.setVisibility(View.VISIBLE);
			}
		} else {
			gold.setVisibility(View.VISIBLE);
			silver.setVisibility(View.VISIBLE);
			cu.setVisibility(View.VISIBLE);
			imgGold.setVisibility(View.VISIBLE);
			imgSilver.setVisibility(View.VISIBLE);
			imgCu.setVisibility(View.VISIBLE);
		}
	

		// Math.abs removes the sign that negative parts carry, so the sign shows only through the
		// color. All three texts get the same color rule.
		gold.setText(String.valueOf(Math.abs(myGlod)));
		if (coin < 0) {
			gold.setTextColor(Color.parseColor("#89c377"));
		} else {
			gold.setTextColor(Color.parseColor("#ff9c28"));
		}

		silver.setText(String.valueOf(Math.abs(mySilver)));
		if (coin < 0) {
			silver.setTextColor(Color.parseColor("#89c377"));
		} else {
			silver.setTextColor(Color.parseColor("#ff9c28"));
		}

		cu.setText(String.valueOf(Math.abs(myCu)));
		if (coin < 0) {
			cu.setTextColor(Color.parseColor("#89c377"));
		} else {
			cu.setTextColor(Color.parseColor("#ff9c28"));
		}
	}
	
	/**
	 * Counts the displayed amount from fromCoin to toCoin over duration milliseconds. The method
	 * returns as soon as the animation has started.
	 */
	public static void setCoinViewByAnimation(final View view, final int fromCoin, final int toCoin, final long duration) {
		view.setVisibility(View.VISIBLE);
		final TextView gold = (TextView) view.findViewById(ID_TEXT_GOLD);
		final TextView silver = (TextView) view.findViewById(ID_TEXT_SILVER);
		final TextView cu = (TextView) view.findViewById(ID_TEXT_CU);

		final ImageView imgGold = (ImageView) view.findViewById(ID_IMAGE_GOLD);
		final ImageView imgSilver = (ImageView) view.findViewById(ID_IMAGE_SILVER);
		final ImageView imgCu = (ImageView) view.findViewById(ID_IMAGE_CU);
	
		//原来2500 变成到 25
		final int myGldoFrom = fromCoin / 10000;
		final int mySilverFrom = fromCoin % 10000 / 100;
		final int myCuFrom = fromCoin % 100;
		
		final int myGldoTo = toCoin / 10000;
		final int mySilverTo = toCoin % 10000 / 100;
		final int myCuTo = toCoin % 100;
		
		// Each change is counted in the total units of its denomination, not the 0-99 part.
		// Example: from 250 to 1030 gives goldChange 0, silverChange 10 - 2 = 8, and cuChange 800
		// + 30 - 50 = 780, which equals 1030 - 250.
		final int goldChange = myGldoTo - myGldoFrom;
		final int silverChange = (goldChange * 100 + mySilverTo) - mySilverFrom ;
		final int cuChange = (goldChange * 10000 + silverChange * 100 + myCuTo) - myCuFrom;

		// Gold and silver visibility is preset from the target amount before any frame runs. The
		// copper views are left as they are.
		if (myGldoTo == 0) {
			if (mySilverTo != 0) {
				imgGold.setVisibility(View.GONE);
				gold.setVisibility(View.GONE);
				imgSilver.setVisibility(View.VISIBLE);
				silver.setVisibility(View.VISIBLE);
			} else {
				imgGold.setVisibility(View.GONE);
				gold.setVisibility(View.GONE);
				imgSilver.setVisibility(View.GONE);
				silver.setVisibility(View.GONE);
			}
		} else {
			imgGold.setVisibility(View.VISIBLE);
			gold.setVisibility(View.VISIBLE);
			imgSilver.setVisibility(View.VISIBLE);
			silver.setVisibility(View.VISIBLE);
		}

		// The gold listener shows the gold views while the animated value is positive and hides
		// them at zero or below.
		final ValueAnimator anim1 = ValueAnimator.ofInt(myGldoFrom, myGldoFrom+goldChange);
		anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int myGolds = (Integer) animation.getAnimatedValue();
				if (myGolds > 0) {
					imgGold.setVisibility(View.VISIBLE);
					gold.setVisibility(View.VISIBLE);
					// Gold text shows the whole animated value.
					gold.setText(String.valueOf(myGolds));
				} else {
					imgGold.setVisibility(View.GONE);
					gold.setVisibility(View.GONE);
				}
			}
		});
		// Silver is animated as a running total, and the listener prints it mod 100, so a count
		// that passes a whole gold still shows 0-99.
		final ValueAnimator anim2 = ValueAnimator.ofInt(mySilverFrom, mySilverFrom+silverChange);
		anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int mySilvers = (Integer) animation.getAnimatedValue();
				if (mySilvers > 0) {
					imgSilver.setVisibility(View.VISIBLE);
					silver.setVisibility(View.VISIBLE);
					silver.setText(String.valueOf(mySilvers % 100));
				} else {
					// At zero or below, the silver views are hidden only when gold is not fully
					// shown. A gold amount with zero silver therefore keeps silver visible between
					// gold and copper. The silver text is not updated in this branch.
					if (imgGold.getVisibility() != View.VISIBLE || gold.getVisibility() != View.VISIBLE) {
						imgSilver.setVisibility(View.GONE);
						silver.setVisibility(View.GONE);
					}
				}
			}
		});
		final ValueAnimator anim3 = ValueAnimator.ofInt(myCuFrom, myCuFrom+cuChange);
		anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int myCus = (Integer) animation.getAnimatedValue();
				// Copper text shows the running total mod 100. Its visibility is never changed
				// during the animation.
				cu.setText(String.valueOf(myCus % 100));
			}
		});
		
		// playTogether with one shared duration makes all three counters start and finish
		// together, however different their ranges.
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(anim1, anim2, anim3);
		animatorSet.setDuration(duration);
		animatorSet.start();
	}
	
	/**
	 * Works like setCoinView(View, int), but first hides iconView and shows textView. All six
	 * lookups are made under textView.
	 */
	public static void setCoinView(View iconView, View textView, int coin) {
		iconView.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		TextView gold = (TextView) textView.findViewById(ID_TEXT_GOLD);
		TextView silver = (TextView) textView.findViewById(ID_TEXT_SILVER);
		TextView cu = (TextView) textView.findViewById(ID_TEXT_CU);

		ImageView imgGold = (ImageView) textView.findViewById(ID_IMAGE_GOLD);
		ImageView imgSilver = (ImageView) textView.findViewById(ID_IMAGE_SILVER);
		ImageView imgCu = (ImageView) textView.findViewById(ID_IMAGE_CU);
		
		int myGlod = coin / 10000;
		int mySilver = coin % 10000 / 100;
		int myCu = coin % 100;

		if (myGlod == 0) {
			if (mySilver != 0) {
				silver.setVisibility(View.VISIBLE);
				cu.setVisibility(View.VISIBLE);
				imgSilver.setVisibility(View.VISIBLE);
				imgCu.setVisibility(View.VISIBLE);
				imgGold.setVisibility(View.GONE);
				gold.setVisibility(View.GONE);
			} else {
				imgGold.setVisibility(View.GONE);
				gold.setVisibility(View.GONE);
				imgSilver.setVisibility(View.GONE);
				silver.setVisibility(View.GONE);
				imgCu.setVisibility(View.VISIBLE);
				cu.setVisibility(View.VISIBLE);
			}
		} else {
			gold.setVisibility(View.VISIBLE);
			silver.setVisibility(View.VISIBLE);
			cu.setVisibility(View.VISIBLE);
			imgGold.setVisibility(View.VISIBLE);
			imgSilver.setVisibility(View.VISIBLE);
			imgCu.setVisibility(View.VISIBLE);
		}
	

		gold.setText(String.valueOf(Math.abs(myGlod)));
		if (coin < 0) {
			gold.setTextColor(Color.parseColor("#89c377"));
		} else {
			gold.setTextColor(Color.parseColor("#ff9c28"));
		}

		silver.setText(String.valueOf(Math.abs(mySilver)));
		if (coin < 0) {
			silver.setTextColor(Color.parseColor("#89c377"));
		} else {
			silver.setTextColor(Color.parseColor("#ff9c28"));
		}

		cu.setText(String.valueOf(Math.abs(myCu)));
		if (coin < 0) {
			cu.setTextColor(Color.parseColor("#89c377"));
		} else {
			cu.setTextColor(Color.parseColor("#ff9c28"));
		}
	}
}
