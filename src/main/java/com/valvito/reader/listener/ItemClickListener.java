/*
 * Callback for a click on a list item, giving the clicked view, its position and its data.
 */
package com.valvito.reader.listener;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
