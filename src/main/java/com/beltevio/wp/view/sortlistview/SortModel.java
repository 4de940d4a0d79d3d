/*
 * Holds only the sort-letter string, which stays null until it is set.
 */
package com.beltevio.wp.view.sortlistview;

/**
 * 按拼音首字母排序的条目
 */
public class SortModel {

    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
