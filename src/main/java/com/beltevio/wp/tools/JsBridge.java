package com.beltevio.wp.tools;

/**
 * 旧页面注入给网页的 JS 接口，与 JsUtils 相同
 */
public class JsBridge extends JsUtils {
}
