/*
 * Source-only string constants for the two ad kinds, TT and GDT.
 */
package com.beltevio.wp.tools.SplashAdManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ADType {
    String TT = "tt";
    String GDT = "gdt";
}
