package com.ky.express.modules.eshop.widget.dialog.helper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of the DialogHelper dialogs. requestCode is the code the dialog was opened with and
 * extra the object passed along with it.
 */
public interface SLDialogSelectListenner {

    /**
     * @param oldIndex the index the list was opened with
     * @param which    the chosen row
     * @param value    the text of the chosen row
     */
    void onSingleSelect(int requestCode, int oldIndex, int which, String value, Object extra);

    /**
     * allItems holds every row of the list; selectedItems holds only the chosen rows, each keyed
     * by an int with its text.
     */
    void onMultiSelect(int requestCode, int oldIndex, ArrayList<String> allItems,
                       HashMap<Integer, String> selectedItems, Object extra);

    void onEditFinish(int requestCode, String value, Object extra);

    /**
     * type tells which of the dialog's buttons was pressed.
     */
    void onButtonClick(int requestCode, DialogButtonType type, Object extra);
}
