/* Stand-in for MagicIndicator's CommonNavigatorAdapter (shrunk names): the count, indicator and title views. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    /** getCount */
    public abstract int a();

    /** getIndicator */
    public abstract IPagerIndicator a(Context context);

    /** getTitleView */
    public abstract IPagerTitleView a(Context context, int index);
}
