package com.lorrazo.ba.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Names for CT views and sorting: pinyin of Chinese text, identifier forms of names.
 */
public final class TextUtil {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Pinyin of one character, or null when it has none.
     */
    private static String pinyinOf(char c) {
        try {
            String[] py = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return py != null && py.length > 0 ? py[0] : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Chinese characters become their lower-case pinyin without tones; every other character is
     * kept, so a non-empty text gives a non-empty result. null gives null.
     */
    public static String toPinyin(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String py = c < 128 ? null : pinyinOf(c);
            sb.append(py != null ? py : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * An identifier for the name: ASCII letters, digits and '_' stay as they are, Chinese
     * characters become pinyin, anything else becomes '_'. null gives null.
     */
    public static String toEnName(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
                sb.append(c);
            } else {
                String py = c < 128 ? null : pinyinOf(c);
                sb.append(py != null ? py : "_");
            }
        }
        return sb.toString();
    }

    /**
     * The resource id name ("ct_field_" is tried on top by callers) of a CT view name.
     */
    public static String toIdName(String name) {
        String en = toEnName(name);
        return en == null ? null : en.toLowerCase();
    }
}
