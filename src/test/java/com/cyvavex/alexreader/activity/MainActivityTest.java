package com.cyvavex.alexreader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvavex.alexreader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

public class MainActivityTest extends ScreenTest {
    @Test
    public void theMainScreenOpensTheRssSearchAndPersonScreens() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.btnRss);
        nextStarted(main, RssActivity.class);
        click(main, R.id.btnSearch);
        nextStarted(main, SearchActivity.class);
        click(main, R.id.btnPerson);
        nextStarted(main, PersonActivity.class);
    }

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloadedAndInstalled() throws Exception {
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本 V1.1".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/apks/alexreader.apk")),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
    }
}
