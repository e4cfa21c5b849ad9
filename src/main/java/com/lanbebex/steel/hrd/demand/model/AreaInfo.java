/*
 * Parallel lists: city.get(i) holds province i's cities, and area.get(i).get(j) holds the
 * districts of its city j.
 */
package com.lanbebex.steel.hrd.demand.model;

import java.util.List;

/**
 * 省市区数据：省列表，每省的市列表，每市的区列表（同一下标对应上一级）
 */
public class AreaInfo {
    public List<AreaDataBean> province;
    public List<List<AreaDataBean>> city;
    public List<List<List<AreaDataBean>>> area;

    public static class AreaDataBean {
        public String code;
        public String name;
    }
}
