/*
 * Lists the user's feed sources and manages them. onCreate loads the list through
 * RssSourceListTask. The options menu opens an add dialog handled by AddRssDialogListener, and the
 * long-press menu deletes a row through RssContextMenuListener. Tapping a row stores its name and
 * address in selectedName and selectedAddress and opens RssItemActivity with request code 0. If
 * that screen returns PARSE_FAIL, a dialog offers to delete the same feed through
 * RssDeleteDialogListener, which reads those two fields.
 */
package com.cyvavex.alexreader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.async.RssSourceListTask;
import com.cyvavex.alexreader.util.AppUtils;

public class RssActivity extends Activity {
    /**
     * This is the result code a child screen returns when a feed cannot be parsed. Its value of 1
     * differs from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int PARSE_FAIL = 1;

    ListView listView;
    /**
     * Written by RssItemClickListener on each tap and read back when a parse failure is reported,
     * so they describe the most recently opened feed.
     */
    String selectedAddress;
    String selectedName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss);
        this.listView = (ListView) findViewById(R.id.listRss);
        this.listView.setOnItemClickListener(new RssItemClickListener(this));
        // Registering the list makes a long press on a row call onCreateContextMenu below.
        registerForContextMenu(this.listView);
        // listView is assigned above, before this task starts and before any listener that reads
        // it can fire.
        new RssSourceListTask(this, this.listView).execute(AppUtils.getUsername(this));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rss, menu);
        return true;
    }

    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.addRss:
                showAddRssDialog();
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    private void showAddRssDialog() {
        View view = getLayoutInflater().inflate(R.layout.rss_add, null);
        EditText edtName = (EditText) view.findViewById(R.id.edtName);
        EditText edtAddress = (EditText) view.findViewById(R.id.edtAddress);
        new AlertDialog.Builder(this).setTitle("添加RSS源").setView(view).setPositiveButton("添加", new AddRssDialogListener(this, edtName, edtAddress)).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one RssItemClickListener uses, so only a return from
        // RssItemActivity with PARSE_FAIL brings up the delete prompt.
        if (requestCode == 0 && resultCode == PARSE_FAIL) {
            new AlertDialog.Builder(this).setTitle("解析失败").setMessage("该RSS地址不合法，导致解析出错，是否将其删除？").setPositiveButton("是", new RssDeleteDialogListener(this)).create().show();
        }
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // v is the long-pressed ListView, and the listener keeps it so it can look the row up
        // through the menu info.
        menu.add("删除RSS").setOnMenuItemClickListener(new RssContextMenuListener(this, v));
        super.onCreateContextMenu(menu, v, menuInfo);
    }
}
