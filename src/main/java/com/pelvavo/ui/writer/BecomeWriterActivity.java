package com.pelvavo.ui.writer;

import android.os.Bundle;

import com.pelvavo.novel.R;
import com.pelvavo.novel.view.actvitity.WebActivity;
import com.pelvavo.novel.view.base.BaseActivity;

import router.ArouterNavigator;

/**
 * How to publish with the app: what writers get and how to apply, with a button that opens the
 * contact page to get in touch.
 */
public class BecomeWriterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_writer);
        setTitle(R.string.become_writer_title);
        setupDefaultTitleBar();
        findViewById(R.id.tv_writer_apply).setOnClickListener(v ->
                WebActivity.openWithTitle(this, ArouterNavigator.getUrl(), getString(R.string.become_writer_title)));
    }
}
