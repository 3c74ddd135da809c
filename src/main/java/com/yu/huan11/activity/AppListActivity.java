/*
 * Shows a plain text list of the app names of the list adverts AdvertUtil holds when the screen is
 * created, in AdvertUtil's order. The list is not refreshed afterwards.
 */
package com.yu.huan11.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yu.huan11.R;
import com.yu.huan11.model.AdvertsModel;
import com.yu.huan11.util.AdvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the list adverts.
 */
public class AppListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        List<String> names = new ArrayList<>();
        // Names are copied out so the ArrayAdapter gets plain strings, not advert models.
        for (AdvertsModel ad : AdvertUtil.getInstance().getListAD()) {
            names.add(ad.getAppName());
        }
        ((ListView) findViewById(R.id.lv_app_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
