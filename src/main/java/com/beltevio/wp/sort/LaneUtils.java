/*
 * Maps a Chinese lane name to its lane id, 1 to 5, by the name's position in laneNames.
 */
package com.beltevio.wp.sort;

/**
 * 位置id获取
 */

public class LaneUtils {
    /**
     * 上单
     */
    public static final int LANE_TOP = 1;
    /**
     * 打野
     */
    public static final int LANE_JUNGLE = 2;
    /**
     * 中路
     */
    public static final int LANE_MID = 3;
    /**
     * 射手
     */
    public static final int LANE_ADC = 4;
    /**
     * 辅助
     */
    public static final int LANE_SUPPORT = 5;

    /**
     * The order must match the LANE_ constants: index i gives id i + 1, e.g. "中单" at index 2 gives
     * LANE_MID, 3.
     */
    private static String[] laneNames = {"上单", "打野", "中单", "ADC", "辅助"};

    /**
     * @param laneName 位置名
     * @return 位置id
     */
    public static int getLaneId(String laneName) {
        for (int i = 0; i < laneNames.length; i++) {
            // A null laneName throws NullPointerException here. Names must match exactly, with no
            // trimming or case folding.
            if (laneName.equals(laneNames[i])) {
                return i + 1;
            }
        }
        // 默认取辅助
        return LANE_SUPPORT;
    }
}
