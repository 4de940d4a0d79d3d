package com.beltevio.wp.view.bottomnavigation;

/**
 * DensityUtils 的旧名
 */
public class DensityUtil extends DensityUtils {
}
