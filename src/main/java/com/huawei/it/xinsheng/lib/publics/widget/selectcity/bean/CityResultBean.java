/*
 * Holds a city response: result carries two City lists, hot and all, each starting empty rather
 * than null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 *  城市
 */
public class CityResultBean extends BaseBean
{
    public class Result 
    {
    
        public List<City> hot = new ArrayList<City>();
        public List<City> all = new ArrayList<City>();

    }
    public Result result;
}
