package com.beltevio.wp.tools;

/**
 * SharedPreferencesUtil 的另一个名字
 */
public class DataStore extends SharedPreferencesUtil {
}
