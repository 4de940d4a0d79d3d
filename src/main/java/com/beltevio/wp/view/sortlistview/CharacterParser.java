/*
 * Uses a lazily created single instance whose ICU chain turns Han characters into Latin and then
 * into plain ASCII. Spaces are removed, and text is lowercased with Locale.ROOT so the result does
 * not depend on the device language.
 */
package com.beltevio.wp.view.sortlistview;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 把汉字转成小写拼音，例如 "英雄联盟" 得 "yingxionglianmeng"；字母、数字原样保留
 */
public class CharacterParser {

    private static CharacterParser instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        return transliterator.transliterate(chs).replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
