package com.news;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Stand-in for the news feed module, which this tree does not hold: a plain screen that the news
 * shortcut opens through com.oz.notify.TransferActivity.
 */
public class NewsActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("资讯");
        setContentView(text);
    }
}
