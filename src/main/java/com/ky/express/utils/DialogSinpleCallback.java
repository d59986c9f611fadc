/*
 * Every one of the four callbacks returns at once. An event that a subclass does not override is
 * dropped without any error, so a dialog that only reports button clicks needs to override only
 * onButtonClick.
 */
package com.ky.express.utils;

import com.ky.express.modules.eshop.widget.dialog.helper.DialogButtonType;
import com.ky.express.modules.eshop.widget.dialog.helper.SLDialogSelectListenner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SLDialogSelectListenner with empty bodies, so a caller overrides only what it needs.
 */
public class DialogSinpleCallback implements SLDialogSelectListenner {

    @Override
    public void onSingleSelect(int requestCode, int oldIndex, int which, String value, Object extra) {
    }

    @Override
    public void onMultiSelect(int requestCode, int oldIndex, ArrayList<String> allItems,
                              HashMap<Integer, String> selectedItems, Object extra) {
    }

    @Override
    public void onEditFinish(int requestCode, String value, Object extra) {
    }

    @Override
    public void onButtonClick(int requestCode, DialogButtonType type, Object extra) {
    }
}
