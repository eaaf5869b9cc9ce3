/*
 * List with one shared cursor that walks forward and halts on the last node instead of wrapping,
 * and flags that a reload is needed; the cursor methods synchronize on the list.
 */
package com.talrivex.client.intl.push.utils;

import java.util.LinkedList;

public class CycleList<E> extends LinkedList<E> {

    /**
     * 当前遍历的下标
     */
    private Integer currentIndex = null;

    /**
     * Set when the cursor reaches the last node; of the methods shown, only addNode clears it.
     */
    private boolean needReload = false;

    /**
     * 添加新的节点
     *
     * @param node 要添加的节点
     */
    public synchronized void addNode(E node) {
        add(node);
        needReload = false;
    }

    /**
     * 获取当前下标的节点
     */
    public synchronized E getCurrentNode() {
        if (isEmpty()) {
            return null;
        }
        if (currentIndex == null) {
            return get(0);
        } else if (currentIndex >= 0 && currentIndex < size()) {
            return get(currentIndex);
        }
        return null;
    }

    /**
     * 获取下一个节点,到底后停在最后一个节点并标记需要重新加载
     */
    public synchronized E getNextNode() {
        if (isEmpty()) {
            return null;
        }
        if (currentIndex == null || currentIndex >= size()) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }
        // With three nodes, calls return indices 0, 1, 2, the third setting the flag; later calls
        // stay on 2, and a single node sets the flag on the first call.
        if (currentIndex >= size() - 1) {
            needReload = true;
            currentIndex = size() - 1;
        }
        return get(currentIndex);
    }

    public boolean isNeedReload() {
        return needReload;
    }
}
