/*
 * Shows a modal dialog with the given title and message and one OK button that only dismisses it.
 */
package com.brimelin.livewall.util;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager {

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
}
