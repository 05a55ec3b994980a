/*
 * Once the base onCreate has read adPosition, this adds a BatteryFragment over the whole content
 * area, passing that position, this activity and a null interceptor.
 */
package com.jq.ads.outside;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jq.ads.ui.OutsideActivity;

/**
 * Page that shows BatteryFragment, with the "ad_position_page" extra as the fragment's type.
 */
public class BatteryActivity extends OutsideActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BatteryFragment(adPosition, this, null)).commit();
    }
}
