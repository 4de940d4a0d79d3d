package com.beltevio.wp.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Only the title is carried; the tab icons are always 0.
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return this.title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
