package com.beltevio.wp.tools;

/**
 * 权限管理类
 */
public class PermissionUtils {
}
