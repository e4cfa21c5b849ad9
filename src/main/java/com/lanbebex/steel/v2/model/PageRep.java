/*
 * One page of results in list, with index, size, total count and page count.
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
public class PageRep<T> {

    private List<T> list;
    private int pageIndex;
    private int pageSize;
    private int total;
    private int totalPage;

}
