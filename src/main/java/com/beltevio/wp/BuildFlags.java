/*
 * Holds one mutable static flag, debugMode, which stays false until some code sets it.
 */
package com.beltevio.wp;

public class BuildFlags {

    public static boolean debugMode;
}
