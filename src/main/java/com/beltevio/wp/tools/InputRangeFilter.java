/*
 * Rejects any edit to an Android text field unless the resulting text parses as an integer between
 * the two bounds, taken in either order.
 */
package com.beltevio.wp.tools;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input range filter
 */
public class InputRangeFilter implements InputFilter {

    private int min, max;

    public InputRangeFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputRangeFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        try {

            String inserted = source.subSequence(start, end).toString();
            // A deletion leaves inserted empty, so the current text is checked unchanged. For
            // example, with bounds 1 and 10, typing "3" after "5" builds "53", which is out of
            // range.
            String result = inserted.isEmpty() ? dest.toString()
                    : dest.subSequence(0, dstart) + inserted + dest.subSequence(dend, dest.length());
            int input = Integer.parseInt(result);
            if (isInRange(min, max, input)) {
                return null;
            }
        } catch (NumberFormatException nfe) {
        }
        // Returning an empty string drops the edit, and so does any unparsable result such as "-".
        return "";
    }

    private boolean isInRange(int bound1, int bound2, int value) {
        // With equal bounds, only that one value passes.
        return bound2 > bound1 ? value >= bound1 && value <= bound2 : value >= bound2 && value <= bound1;
    }

}
