/*
 * Tabbed screen with three tabs, each running EGMBPageActivity with a page address passed in the
 * URL extra. Tabs appear in the order they are added, and their labels 1, 2 and 3 load page1,
 * page3 and page4.
 */
package ru.renvarel.weather.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

public class EGMBActivity extends TabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.egmb);

        TabHost tabHost = getTabHost();

        // The same spec variable is reused for each tab; every addTab call registers a new spec,
        // so the reuse does not replace earlier tabs.
        TabHost.TabSpec mainSpec = tabHost.newTabSpec("1");
        mainSpec.setIndicator("1");
        Intent mainIntent1 = new Intent(this, EGMBPageActivity.class);
        mainIntent1.putExtra("URL", "http://mb.meteorf.ru/egmb/page1.html");
        mainSpec.setContent(mainIntent1);
        tabHost.addTab(mainSpec);

        mainSpec = tabHost.newTabSpec("2");
        mainSpec.setIndicator("2");
        Intent mainIntent2 = new Intent(this, EGMBPageActivity.class);
        mainIntent2.putExtra("URL", "http://mb.meteorf.ru/egmb/page3.html");
        mainSpec.setContent(mainIntent2);
        tabHost.addTab(mainSpec);

        mainSpec = tabHost.newTabSpec("3");
        mainSpec.setIndicator("3");
        Intent mainIntent3 = new Intent(this, EGMBPageActivity.class);
        mainIntent3.putExtra("URL", "http://mb.meteorf.ru/egmb/page4.html");
        mainSpec.setContent(mainIntent3);
        tabHost.addTab(mainSpec);
    }
}
