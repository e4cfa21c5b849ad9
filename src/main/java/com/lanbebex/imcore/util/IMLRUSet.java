/*
 * Insertion-ordered set that moves re-added elements to the newest end and trims its oldest
 * entries in batches once it grows past maxCount.
 */
package com.lanbebex.imcore.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class IMLRUSet<K> extends LinkedHashSet<K> {

    private static final long serialVersionUID = 4253792603344937207L;
    /**
     * The default of 30 is always replaced by the constructor argument.
     */
    private int maxCount = 30;

    public IMLRUSet(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Trimming runs before insertion and only when size already exceeds maxCount, so the set can
     * hold maxCount + 1. With maxCount 30 and size 31, removeCount is 1 + 30/4 = 8, so the first 8
     * entries are dropped, leaving 23, and the new element makes 24.
     */
    @Override
    public synchronized boolean add(K object) {
        if (this.size() > this.maxCount) {
            Iterator<K> keyIterator = this.iterator();
            int removeCount = this.size() - this.maxCount;
            removeCount += (maxCount / 4);
            int i = 0;
            ArrayList<K> removeKey = new ArrayList<K>();
            if (keyIterator != null) {
                while (keyIterator.hasNext()) {
                    i++;
                    if (i > removeCount) {
                        break;
                    }
                    removeKey.add(keyIterator.next());
                }
                Iterator<K> it = removeKey.iterator();
                while (it.hasNext()) {
                    K k = it.next();
                    this.remove(k);
                }
            }
        }
        // LinkedHashSet keeps the original position on re-add, so removing first moves the element
        // to the newest end.
        if (this.contains(object)) {
            this.remove(object);
        }
        return super.add(object);
    }

}
