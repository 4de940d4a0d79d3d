package com.beltevio.wp.tools;

/**
 * UserInfo 的另一个名字
 */
public class UserSettingsHelper extends UserInfo {
}
