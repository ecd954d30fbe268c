/*
 * Tapping the confirm button starts DownloadUpdateTask with the owning check task's context and
 * the version info it parsed.
 */
package com.cyvavex.alexreader.async;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener{
    final UpdateCheckTask owner;

    UpdateConfirmListener(UpdateCheckTask task) {
        owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DownloadUpdateTask(owner.context, owner.versionInfo).execute();
    }
}
