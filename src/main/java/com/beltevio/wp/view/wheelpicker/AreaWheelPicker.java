/*
 * Shows two WheelPickers side by side, one for provinces and one for cities. CITIES is indexed in
 * parallel with PROVINCES. When a province is picked, the city wheel gets that province's cities
 * and returns to its first entry, and the getters read both arrays at the wheels' current
 * positions.
 */
package com.beltevio.wp.view.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 省、市两列的地区选择器；换省时市列换成该省的城市
 */
public class AreaWheelPicker extends LinearLayout {

    private static final String[] PROVINCES = {"北京", "上海", "广东", "浙江", "江苏", "四川"};
    /**
     * Row i lists the cities of PROVINCES[i]; the two arrays must keep the same length and order.
     */
    private static final String[][] CITIES = {
            {"北京"}, {"上海"}, {"广州", "深圳", "珠海", "佛山"}, {"杭州", "宁波", "温州"},
            {"南京", "苏州", "无锡"}, {"成都", "绵阳"}};

    private final WheelPicker provincePicker;
    private final WheelPicker cityPicker;

    public AreaWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provincePicker = new WheelPicker(context);
        cityPicker = new WheelPicker(context);
        // Zero width with weight 1 on both wheels splits the width in half.
        addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        provincePicker.setData(Arrays.asList(PROVINCES));
        cityPicker.setData(cities(0));
        provincePicker.setOnItemSelectedListener((picker, data, position) -> {
            cityPicker.setData(cities(position));
            // Returns to the first city because the previous city index may not exist in the new
            // list, for example index 3 under a province that has one city.
            cityPicker.setSelectedItemPosition(0, false);
        });
    }

    private static List<String> cities(int province) {
        return Arrays.asList(CITIES[province]);
    }

    public String getProvince() {
        return PROVINCES[provincePicker.getCurrentItemPosition()];
    }

    public String getCity() {
        // Province position 2 with city position 1 gives the second entry of that province's row.
        return CITIES[provincePicker.getCurrentItemPosition()][cityPicker.getCurrentItemPosition()];
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * The int dp widens to float, so the result matches dp2px.
     */
    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
