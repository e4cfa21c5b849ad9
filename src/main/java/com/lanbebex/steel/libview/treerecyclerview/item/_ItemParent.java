/*
 * Package-private contract for parent items: whether they may expand, expand and collapse hooks,
 * and a list of child TreeItems.
 */
package com.lanbebex.steel.libview.treerecyclerview.item;

import java.util.List;

/**
 * 专门面向TreeItemGroup的数据
 */
//父级Item的事件回调，如展开、合并事件
interface _ItemParent {
    boolean isCanExpand();

    /**
     * 父级展开事件
     */
    void onExpand();

    /**
     * 父级合成事件
     */
    void onCollapse();

    /**
     * 获取子级Item
     */
    List<? extends TreeItem> getChilds();
}
