/*
 * adPosition is null until super.onCreate has run, so subclasses must call it before reading the
 * position. The static current is shared by all tool screens, and this class neither sets nor
 * clears it.
 */
package com.jq.ads.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the in-app tool screens that host a fragment. Reads the "ad_position_page" extra into
 * adPosition ("" when absent) before the subclass compares it with "app_in".
 */
public class LoadAdActivity extends AppCompatActivity {

    /** The tool screen created last; subclasses set it before super.onCreate. */
    public static Activity current;

    protected String adPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adPosition = getIntent().getStringExtra("ad_position_page");
        if (adPosition == null) {
            adPosition = "";
        }
    }
}
