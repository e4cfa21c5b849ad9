/*
 * Paging request that defaults to page 1 with 10 records per page, plus optional sort items;
 * Lombok generates accessors.
 */
package com.lanbebex.steel.v2.model;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 分页对象
 */
@Data
@ToString
public class Page {


    // 当前页
    private int current=1;

    // 每页显示记录数
    private int size=10;

    private List<SortItem> sortItems;

    @Data
    @ToString
    public class SortItem {
        private String sortField;
        private String sortOrder;

    }
}
