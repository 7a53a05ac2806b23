package com.i1515.ywchangeclient;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of most screens: onCreate sets the layout named by getLayoutId, so a subclass may bind its
 * views right after super.onCreate without calling setContentView itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();
}
