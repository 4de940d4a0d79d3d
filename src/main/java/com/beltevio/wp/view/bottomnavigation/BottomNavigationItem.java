/*
 * Holds one tab's fixed active icon and title, plus an inactive icon that starts equal to the
 * active one; the setter returns the item so calls can chain.
 */
package com.beltevio.wp.view.bottomnavigation;

/**
 * 底部导航栏的一项：选中与未选中时的图标和标题
 */
public class BottomNavigationItem {

    final int activeIconResource;
    final String title;
    int inactiveIconResource;

    public BottomNavigationItem(int activeIconResource, String title) {
        this.activeIconResource = activeIconResource;
        // Without a later setInactiveIconResource call, both states use the same icon.
        this.inactiveIconResource = activeIconResource;
        this.title = title;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        this.inactiveIconResource = inactiveIconResource;
        return this;
    }
}
