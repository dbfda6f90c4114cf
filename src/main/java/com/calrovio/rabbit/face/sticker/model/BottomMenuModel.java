package com.calrovio.rabbit.face.sticker.model;

/**
 * One item of a bottom menu: its id and the label shown for it.
 */
public class BottomMenuModel {

    /**
     * MenuLoad sets it from the array position, starting at 1.
     */
    private int itemId;
    private String itemName;

    public BottomMenuModel(int itemId, String itemName) {
        this.itemId = itemId;
        this.itemName = itemName;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
