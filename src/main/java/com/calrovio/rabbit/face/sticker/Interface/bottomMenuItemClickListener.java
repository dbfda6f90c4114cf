/*
 * Callback receiving a clicked menu item view and its position.
 */
package com.calrovio.rabbit.face.sticker.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    public void onItemClick(View v, int pos);
}
