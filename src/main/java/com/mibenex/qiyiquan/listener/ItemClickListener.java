package com.mibenex.qiyiquan.listener;

/**
 * Row callbacks of the list adapters; object is the item behind the tapped row.
 */
public interface ItemClickListener {

    void onItemClick(int position, Object object);

    /**
     * Returns true when the long click was consumed.
     */
    boolean onItemLongClick(int position, Object object);
}
