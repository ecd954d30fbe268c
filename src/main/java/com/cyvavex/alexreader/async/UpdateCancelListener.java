/*
 * Cancelling the update dialog, for example with the back key, ends the whole process through
 * System.exit.
 */
package com.cyvavex.alexreader.async;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final UpdateCheckTask owner;

    UpdateCancelListener(UpdateCheckTask task) {
        owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        System.exit(0);
    }
}
