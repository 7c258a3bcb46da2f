/*
 * Holds one city's numeric id, code, display name, first letter and letter string. The picker
 * reads these values to display, search and sort cities. Every getter and setter passes the value
 * through VOUtil.get, both when writing and when reading.
 */
package com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class City extends BaseBean {
    /**
     * Search compares first case-insensitively to the whole keyword. It looks for the upper-cased
     * keyword inside letters, and the first character of letters sets the order of the results.
     */
    private int id;
    private String code;
    private String name;
    private String first;
    private String letters;

    /**
     * The dialog uses this constructor to build the all-areas entry and then fills it through the
     * setters.
     */
    public City() {

    }

    public City(int id, String code, String name, String first, String letters) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.first = first;
        this.letters = letters;
    }

    public int getId() {
        return VOUtil.get(id);
    }

    public void setId(int id) {
        this.id = VOUtil.get(id);
    }

    public String getCode() {
        return VOUtil.get(code);
    }

    public void setCode(String code) {
        this.code = VOUtil.get(code);
    }

    public String getName() {
        return VOUtil.get(name);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    public String getFirst() {
        return VOUtil.get(first);
    }

    public void setFirst(String first) {
        this.first = VOUtil.get(first);
    }

    public String getLetters() {
        return VOUtil.get(letters);
    }

    public void setLetters(String letters) {
        this.letters = VOUtil.get(letters);
    }


}
