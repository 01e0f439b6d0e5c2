/*
 * Hosts three embedded activities in a TabHost: UnitCustomerActivity, RelateQcentActivity and
 * OaContactActivity. Its own three buttons take the place of a tab strip. onClick switches tabs by
 * tag, highlights the chosen button and greys the others. The create button, visible only on the
 * first tab, opens WriteNewActivity to add a customer. onCreate must add the tabs and bind every
 * button before it calls onClick to select the first tab.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.ui.WriteNewActivity;

public class OaUnitCustomerIndexActivity extends ActivityGroup implements View.OnClickListener{
    Button backButton;
    private Button departmentButton;
    private Button groupsButton;
    private Button colleagueButton;
    private Button createButton;
    private TabHost tabHost;
    /**
     * Never changed here; it is sent as the "comeFromTab" extra to all three tab activities.
     */
    boolean comeFromTab = true;

    @Override
    public void onClick(View v) {
        // Each tab branch gives exactly one button the mes_tab background and white text; resource
        // 0 clears the other two backgrounds.
        if (v.getId() == R.id.btn_department) {
            tabHost.setCurrentTabByTag("department");
            departmentButton.setBackgroundResource(R.drawable.mes_tab);
            groupsButton.setBackgroundResource(0);
            colleagueButton.setBackgroundResource(0);
            departmentButton.setTextColor(getResources().getColor(R.color.white));
            groupsButton.setTextColor(getResources().getColor(R.color.message_item_gray));
            colleagueButton.setTextColor(getResources().getColor(R.color.message_item_gray));
            // The create button is shown only while the department tab is selected; the other two
            // tabs hide it.
            createButton.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btn_groups) {
            tabHost.setCurrentTabByTag("groups");
            groupsButton.setBackgroundResource(R.drawable.mes_tab);
            departmentButton.setBackgroundResource(0);
            colleagueButton.setBackgroundResource(0);
            groupsButton.setTextColor(getResources().getColor(R.color.white));
            departmentButton.setTextColor(getResources().getColor(R.color.message_item_gray));
            colleagueButton.setTextColor(getResources().getColor(R.color.message_item_gray));
            createButton.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_colleague) {
            tabHost.setCurrentTabByTag("colleagues");
            colleagueButton.setBackgroundResource(R.drawable.mes_tab);
            departmentButton.setBackgroundResource(0);
            groupsButton.setBackgroundResource(0);
            colleagueButton.setTextColor(getResources().getColor(R.color.white));
            departmentButton.setTextColor(getResources().getColor(R.color.message_item_gray));
            groupsButton.setTextColor(getResources().getColor(R.color.message_item_gray));
            createButton.setVisibility(View.GONE);
        }
        else if (v.getId() == R.id.btn_create) {
            Intent intent = new Intent(this, WriteNewActivity.class);
            // Both extras are read by WriteNewActivity; the title sets the add-customer caption.
            intent.putExtra("write_param", 16);
            intent.putExtra("title", "新增客户");
            startActivity(intent);
        }
        else if (v.getId() == R.id.btn_fanhui) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oa_unitcustomer_index);
        tabHost = (TabHost) findViewById(R.id.mytabhost);
        // setup must receive the ActivityGroup's local activity manager so that tabs can use
        // intents as content.
        tabHost.setup(getLocalActivityManager());
        Intent customerIntent = new Intent(this, UnitCustomerActivity.class);
        customerIntent.putExtra("comeFromTab", comeFromTab);
        Intent relateIntent = new Intent(this, RelateQcentActivity.class);
        // mbId -1 and mbType 11 are passed as given to RelateQcentActivity.
        relateIntent.putExtra("mbId", -1);
        relateIntent.putExtra("mbType", 11);
        relateIntent.putExtra("comeFromTab", comeFromTab);
        Intent contactIntent = new Intent(this, OaContactActivity.class);
        contactIntent.putExtra("customerId", -1);
        contactIntent.putExtra("comeFromTab", comeFromTab);
        // These tags must match the strings that onClick passes to setCurrentTabByTag.
        TabHost.TabSpec tab1 = tabHost
                .newTabSpec("department")
                .setIndicator("department").setContent(customerIntent);
        TabHost.TabSpec tab2 = tabHost
                .newTabSpec("groups")
                .setIndicator("groups").setContent(relateIntent);
        TabHost.TabSpec tab3 = tabHost
                .newTabSpec("colleagues")
                .setIndicator("colleagues").setContent(contactIntent);
        tabHost.addTab(tab1);
        tabHost.addTab(tab2);
        tabHost.addTab(tab3);
        departmentButton = (Button) findViewById(R.id.btn_department);
        groupsButton = (Button) findViewById(R.id.btn_groups);
        colleagueButton = (Button) findViewById(R.id.btn_colleague);
        createButton = (Button) findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.btn_fanhui);
        backButton.setOnClickListener(this);
        departmentButton.setOnClickListener(this);
        groupsButton.setOnClickListener(this);
        colleagueButton.setOnClickListener(this);
        // Called last because it needs the tabs and every button field; it selects the department
        // tab and applies its styling on start.
        onClick(departmentButton);
    }
}
