/*
 * Maps a position label to a 1-based position constant through its index in pos. The array order
 * must match POS_TOP through POS_SUPPORT.
 */
package com.beltevio.wp.calculate;

public class MetaToPosUtils
{
    public static final int POS_TOP = 1;
    public static final int POS_JUNGLE = 2;
    public static final int POS_MIDDLE = 3;
    public static final int POS_ADC = 4;
    public static final int POS_SUPPORT = 5;

    private static String[] pos = {"上单","打野","中单","ADC","辅助"};

    public static int metaToPos(String meta)
    {
        for (int i = 0; i < pos.length; i++)
        {
            if (meta.equals(pos[i]))
                return i+1;
        }
        // Unknown labels fall back to POS_SUPPORT. A null meta throws at meta.equals.
        return POS_SUPPORT;//找不到为辅助
    }
}
