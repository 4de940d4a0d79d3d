package com.beltevio.wp.tools;

/**
 * UserUtil 的另一个名字
 */
public class UserUtils extends UserUtil {
}
