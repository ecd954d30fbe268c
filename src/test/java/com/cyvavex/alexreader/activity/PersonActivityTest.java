package com.cyvavex.alexreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.entity.Collect;
import com.cyvavex.alexreader.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PersonActivityTest extends ScreenTest {
    static int portraitWidth(PersonActivity person) {
        ImageView portrait = (ImageView) person.findViewById(R.id.imgPortrait);
        waitFor(() -> portrait.getDrawable() != null);
        return ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void collectsAreListedOpenedAndDeleted() {
        logIn();
        DetailActivity detail = DetailActivityTest.open("城市公园今日开放", DetailActivityTest.ARTICLE);
        shadowOf(detail).clickMenuItem(DetailActivity.MENU_COLLECT);
        waitForToast("收藏成功:)");
        PersonActivity person = launch(PersonActivity.class);
        click(person, R.id.btnCollect);
        CollectActivity collects = launch(CollectActivity.class, nextStarted(person, CollectActivity.class));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("共收藏了"));
        ListView list = (ListView) collects.findViewById(R.id.listItem);
        int rows = list.getCount();
        int row = rows - 1;
        waitFor(() -> list.getChildCount() == rows);
        assertEquals(DetailActivityTest.ARTICLE, text(list.getChildAt(row), R.id.txtUrl));
        list.performItemClick(list.getChildAt(row), row, row);
        Intent open = nextStarted(collects, DetailActivity.class);
        assertEquals("collect", open.getStringExtra("flag"));
        assertEquals("城市公园今日开放", ((Collect) open.getSerializableExtra("collect")).getTitle());
        longPressAndPickFirst(list.getChildAt(row));
        waitForToast("共收藏了" + row + "个网页:)");
        assertTrue(ShadowToast.showedToast("删除收藏成功:)"));
    }

    @Test
    public void theUserSeesTheDefaultPortraitUntilOneIsUploadedFromTheGallery() throws Exception {
        logIn();
        PersonActivity person = launch(PersonActivity.class);
        assertEquals("alex", ((TextView) person.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals(96, portraitWidth(person));

        click(person, R.id.imgPortrait);
        ShadowActivity.IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ContentValues gallery = new ContentValues();
        gallery.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        Uri picture = person.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);
        Cursor cursor = person.getContentResolver().query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        Path file = Paths.get(cursor.getString(0));
        Files.createDirectories(file.getParent());
        Files.copy(Paths.get("stubs/server/data/images/photo.png"), file);
        shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitForToast("头像上传成功:)");
        assertEquals(32, portraitWidth(launch(PersonActivity.class)));
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() {
        logIn();
        PersonActivity person = launch(PersonActivity.class);
        click(person, R.id.btnChangePassword);
        confirmDialog("reader123", "");
        assertEquals("新旧密码不能为空:(", ShadowToast.getTextOfLatestToast());
        click(person, R.id.btnChangePassword);
        confirmDialog("wrong", "reader456");
        waitForToast("旧密码不正确:(");
        click(person, R.id.btnChangePassword);
        confirmDialog("reader123", "reader456");
        waitForToast("密码修改成功:)");
        click(person, R.id.btnChangePassword);
        confirmDialog("reader456", "reader123");
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("密码修改成功:)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheLoginStateAndReturnsToTheLoginScreen() {
        logIn();
        PersonActivity person = launch(PersonActivity.class);
        click(person, R.id.btnLogout);
        confirmDialog();
        assertTrue(person.isFinishing());
        nextStarted(person, LoginActivity.class);
        assertFalse(AppUtils.getLoginState(person));
    }
}
