/*
 * Hosts the search screen. The button runs SearchClickListener, which stores the query in keyword
 * and fills listSearch. Tapping a result goes to SearchResultClickListener. The fields are
 * package-private so that those listeners can read and write them.
 */
package com.cyvavex.alexreader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvavex.alexreader.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SearchActivity extends Activity {
    /**
     * Formats the time attached to each recorded search as year-month-day plus 24-hour time with
     * seconds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    EditText edtWords;
    String keyword;
    ListView listSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        this.edtWords = (EditText) findViewById(R.id.edtWords);
        findViewById(R.id.btnSearch).setOnClickListener(new SearchClickListener(this));
        this.listSearch = (ListView) findViewById(R.id.listSearch);
        this.listSearch.setOnItemClickListener(new SearchResultClickListener(this));
    }
}
