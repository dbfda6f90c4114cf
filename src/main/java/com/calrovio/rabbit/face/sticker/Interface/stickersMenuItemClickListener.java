/*
 * Callback receiving a clicked item view and its position.
 */
package com.calrovio.rabbit.face.sticker.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    public void onItemClick(View v, int pos);
}
