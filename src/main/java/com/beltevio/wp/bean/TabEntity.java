package com.beltevio.wp.bean;

import com.flyco.tablayout.b.a_2;

/**
 * Only the title is carried; b() returns it, while a() and c() always return 0.
 */
public class TabEntity implements a_2 {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String b() {
        return this.title;
    }

    @Override
    public int a() {
        return 0;
    }

    @Override
    public int c() {
        return 0;
    }
}
