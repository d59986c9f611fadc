package com.ky.express.modules.eshop.widget.dialog.helper;

/**
 * Which button of a DialogHelper dialog was pressed: OK is the first button, NO the second.
 */
public enum DialogButtonType {
    /**
     * OK comes from the positive button and NO from the negative one.
     */
    OK, NO
}
