package com.beltevio.wp.tools;

/**
 * ShareUtils 的另一个名字
 */
public class GroupUtils extends ShareUtils {
}
