/*
 * Shows a modal error dialog about SDK misuse, but only when FDCheckUtils.showApiCheckDialog
 * allows it. The dialog is built on the main thread with the SDK's current context, and its only
 * button ends the whole process.
 */
package com.bridevan.sdk.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bridevan.sdk.FDSDK;

public class FDAlertDialog {
    /**
     * 显示提示异常的方法
     *
     * @param title
     * @param errorMsg
     */
    public static void apiError(final String title, final String errorMsg) {
        if (FDCheckUtils.showApiCheckDialog()) {
            FDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FDSDK
                            .getInstance().getContext());
                    builder.setTitle(title);
                    builder.setMessage(errorMsg);
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // The button ends the whole process through System.exit, not
                                    // just the dialog.
                                    System.exit(0);
                                }
                            });
                    builder.show();
                }
            });
        }
    }
}
