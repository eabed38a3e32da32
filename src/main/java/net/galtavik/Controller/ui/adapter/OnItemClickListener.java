/*
 * Callback for a tapped row, receiving the view and its position.
 */
package net.galtavik.Controller.ui.adapter;

import android.view.View;

public interface OnItemClickListener {
    void itemClick(View v, int position);
}
