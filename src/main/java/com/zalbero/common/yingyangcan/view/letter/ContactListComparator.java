package com.zalbero.common.yingyangcan.view.letter;

import com.zalbero.common.yingyangcan.bean.SchoolsBean;

import java.util.Comparator;

/**
 * Orders schools by pinyin, A to Z; those whose pinyin doesn't start with a letter come last.
 */
public class ContactListComparator implements Comparator<SchoolsBean> {

    @Override
    public int compare(SchoolsBean o1, SchoolsBean o2) {
        String p1 = pinyin(o1);
        String p2 = pinyin(o2);
        boolean l1 = !p1.isEmpty() && p1.charAt(0) >= 'A' && p1.charAt(0) <= 'Z';
        boolean l2 = !p2.isEmpty() && p2.charAt(0) >= 'A' && p2.charAt(0) <= 'Z';
        if (l1 != l2) {
            return l1 ? -1 : 1;
        }
        return p1.compareTo(p2);
    }

    private String pinyin(SchoolsBean bean) {
        return bean.getFull_pinyin() == null ? "" : bean.getFull_pinyin().toUpperCase();
    }
}
