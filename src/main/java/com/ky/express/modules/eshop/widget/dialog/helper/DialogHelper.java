/*
 * Builds progress, two-button, one-button and single-choice dialogs on android.app dialog classes
 * and keeps the dialog on screen in a static field. Each show method calls dismiss() first, so a
 * new dialog replaces the current one, and show() records the new dialog before displaying it.
 * Button and row presses go to an SLDialogSelectListenner along with the caller's requestCode and
 * extra object, so one listener can tell several dialogs apart.
 */
package com.ky.express.modules.eshop.widget.dialog.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * The app's dialogs. One dialog is current at a time; dismiss() closes it. Button and list
 * callbacks do not close a list dialog: the listener calls dismiss() itself.
 */
public class DialogHelper {

    /**
     * Static, so it holds the dialog, and through it its Context, until dismiss() runs or another
     * dialog replaces it.
     */
    private static Dialog mDialog;

    /**
     * No callback is attached; it stays until dismiss() is called, as ProductFilterActivity's
     * stopRefresh does when a response or error arrives.
     */
    public static void showProgressDialog(Context ctx, String title, String msg) {
        dismiss();
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        show(dialog);
    }

    /**
     * Two buttons: the first reports DialogButtonType.OK, the second DialogButtonType.NO.
     */
    public static void showNormalDialog(Context ctx, String title, String content, String firstBtn,
                                        String secondBtn, final int requestCode,
                                        final SLDialogSelectListenner l, final Object extra) {
        dismiss();
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(firstBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after either button, but mDialog keeps its
                        // reference until the next dismiss() or show.
                        l.onButtonClick(requestCode, DialogButtonType.OK, extra);
                    }
                })
                .setNegativeButton(secondBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        l.onButtonClick(requestCode, DialogButtonType.NO, extra);
                    }
                })
                .create();
        show(dialog);
    }

    /**
     * One button, reporting DialogButtonType.OK.
     */
    public static void showHintDialog(Context ctx, String title, String content, String btnText,
                                      final int requestCode, final SLDialogSelectListenner l,
                                      final Object extra) {
        dismiss();
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        l.onButtonClick(requestCode, DialogButtonType.OK, extra);
                    }
                })
                .create();
        show(dialog);
    }

    /**
     * A list with one choice; checkedIndex -1 marks none. A tap reports
     * onSingleSelect(requestCode, checkedIndex, row, row text, extra).
     */
    public static void showSingleDialog(Context ctx, final int checkedIndex, final int requestCode,
                                        String title, final ArrayList<String> items,
                                        final SLDialogSelectListenner l, final Object extra) {
        dismiss();
        AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[items.size()]), checkedIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row; checkedIndex is the value given when
                                // the dialog was built and is reported unchanged on every tap.
                                l.onSingleSelect(requestCode, checkedIndex, which, items.get(which), extra);
                            }
                        })
                .create();
        show(dialog);
    }

    /**
     * Does nothing when no dialog is stored; clearing the field makes a second call a no-op.
     */
    public static void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * The field is set before show(), so dismiss() can close the dialog as soon as it appears.
     */
    private static void show(Dialog dialog) {
        mDialog = dialog;
        dialog.show();
    }
}
