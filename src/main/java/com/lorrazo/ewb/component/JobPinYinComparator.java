/*
 * Orders Job objects by the upper-cased first letter of their pinyin, with "#" for a blank or
 * non-letter start. "#" sorts before A to Z because '#' comes earlier in character order. Jobs
 * with the same initial compare as equal, so their relative order is left to the sort.
 */
package com.lorrazo.ewb.component;

import com.lorrazo.weexun.datatype.Job;

import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * 按照拼音的首字符从a-z依次排列
 */
public final class JobPinYinComparator implements Comparator {

          /**
           * 按照拼音的首字母比较
           *
           * @param o1 要排序的对象1
           * @param o2 要排序的对象2
           *
           * @return 排序结果
           */
          @Override
          public final int compare(final Object o1, final Object o2) {
                    // Jobs参数都不允许为null
                    final Job p1 = (Job)o1;
                    final Job p2 = (Job)o2;

                    // getPinYin must not be null. An empty value goes through toInitial("") and
                    // yields "#". A leading space, as in " li", trims to empty and also gives "#".
                    String pinyin1 = p1.getPinYin().length() > 0? toInitial(p1.getPinYin().substring(0, 1)): toInitial("");
                    String pinyin2 = p2.getPinYin().length() > 0? toInitial(p2.getPinYin().substring(0, 1)): toInitial("");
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

                    final char c = s.substring(0,1).charAt(0);
              // 首字母是字母的
              if(Pattern.compile("^[A-Za-z]+$").matcher(new StringBuilder().append(c).toString()).matches()) {
                        return new StringBuilder().append(c).toString().toUpperCase();
                    } else {
                              return "#";
                    }
                    }
}
