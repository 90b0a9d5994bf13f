/*
 * Holds one selection flag, read and written through isSelect and setSelect.
 */
package com.zalbero.common.yingyangcan.bean;

public class MonthPlanBean {

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
