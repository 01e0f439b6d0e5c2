/*
 * Orders CtData records by the upper-cased first letter of whatever TextUtil.toPinyin returns for
 * each creator. A null, blank or non-letter result becomes "#", which sorts ahead of A to Z
 * because '#' comes earlier in character order. Records that share an initial compare as equal, so
 * their relative order is left to the sort.
 */
package com.lorrazo.ewb.component;

import com.lorrazo.ba.util.TextUtil;
import com.lorrazo.ct.datatype.CtData;

import java.util.Comparator;
import java.util.regex.Pattern;

public final class CtDataCreatorComparator implements Comparator {

  /**
   * 将创建者转换成拼音之后，按照首字母比较
   *
   * @param o1 要排序的对象1
   * @param o2 要排序的对象2
   *
   * @return 排序结果
   */
  @Override
  public final int compare(final Object o1, final Object o2) {
    // CtData参数都不允许为null
    final CtData p1 = (CtData)o1;
    final CtData p2 = (CtData)o2;
    String pinyinmd1 = TextUtil.toPinyin(p1.getCreator());
    String pinyin1 = toInitial(pinyinmd1);
    String pinyinmd2 = TextUtil.toPinyin(p2.getCreator());
    String pinyin2 = toInitial(pinyinmd2);
              //按照拼音的首字母进行排序
    return pinyin1.compareTo(pinyin2);
  }

  /**
   * 取首字符的大写形式，首字符不是字母时返回#
   */
  private static String toInitial(final String chinese) {
    if(chinese == null) {
      return "#";
    }

    final String s = chinese.trim();
    if(s.length() == 0) {
      return "#";
    }

    // Leading spaces are already trimmed, so " zhang" gives "Z" while "3x" gives "#".
    final char c = s.substring(0,1).charAt(0);
              // 首字母是字母的
    if(Pattern.compile("^[A-Za-z]+$").matcher(new StringBuilder().append(c).toString()).matches()) {
      return new StringBuilder().append(c).toString().toUpperCase();
    } else {
      return "#";
    }
  }
}
