/*
 * Orders SortModel entries by their sort letters, putting "@" first and "#" last, with all other
 * values compared as plain strings.
 */
package com.beltevio.wp.view.sortlistview;

import java.util.Comparator;

/**
 * 中文 排序
 * */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel lhs, SortModel rhs) {
        // Checked first so two "@" or two "#" entries compare as 0 instead of -1.
        if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
            return 0;
        } else if (lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("#")) {
            return -1;
        } else if (lhs.getSortLetters().equals("#") || rhs.getSortLetters().equals("@")) {
            return 1;
        } else {
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }
}
