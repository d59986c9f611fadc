package com.ky.express.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.lorlatix.spanlogistics.R;

/**
 * Explains how to let the app read the address book.
 */
public class AddressBookHelpDialogUtil {

    public static void showHelpDialog(Activity activity) {
        // The layout is inflated with no root because the dialog supplies its parent. A null
        // listener still closes the dialog.
        new AlertDialog.Builder(activity)
                .setView(activity.getLayoutInflater().inflate(R.layout.dialog_address_book_help, null))
                .setPositiveButton("知道了", null)
                .show();
    }
}
