package com.calrovio.rabbit.face.sticker.model;

import android.content.Context;

import com.calrovio.rabbit.face.sticker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bottom menus from the app's resources.
 */
public class MenuLoad {

    private Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * The crop shapes, ids 1-12 in the order of R.array.crop_shapes.
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        String[] shapes = context.getResources().getStringArray(R.array.crop_shapes);
        List<BottomMenuModel> list = new ArrayList<>();
        for (int i = 0; i < shapes.length; i++) {
            // Position 0 gets id 1, so id = position + 1; an empty array gives an empty list.
            list.add(new BottomMenuModel(i + 1, shapes[i]));
        }
        return list;
    }
}
