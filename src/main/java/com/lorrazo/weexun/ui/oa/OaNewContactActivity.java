/*
 * Form for creating a contact under a customer. onCreate wires the views and reads customerId from
 * the launching intent. The confirm button checks the name and queues task 146 with the field
 * values. handleResults closes the screen when the reply code is 0 and shows a failure toast
 * otherwise. Gender is picked from a two-choice dialog.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

public class OaNewContactActivity extends BaseActivity implements View.OnClickListener{
    private Button confirmButton;
    private Button refreshButton;
    private EditText nameInput;
    private EditText companyInput;
    private EditText postInput;
    private EditText phoneInput;
    private EditText summaryInput;
    TextView genderView;
    private TextView titleView;
    /**
     * Read from the "customerId" extra in onCreate; it is 0 when the extra is absent and is sent
     * with every create request.
     */
    private int customerId;

    @Override
    public final void refreshData() {

    }

    @Override
    public final void handleResult(Object result) {

    }

    @Override
    public final void handleResults(Object... datas) {
        // datas[0] is the reply code: null is ignored, 0 finishes with RESULT_CANCELED, and any
        // other value shows the failure toast and keeps the form open.
        if (datas[0] != null) {
            if (((Integer) datas[0]).intValue() ==0) {
                setResult(RESULT_CANCELED);
                finish();
            }
            else {
                Toast.makeText(this, "新建联系人失败", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-if; each compares against a different id, so at
        // most one branch runs per click.
        int viewId = v.getId();
        if (viewId == R.id.btn_fanhui)
            finish();
        if (viewId == R.id.btn_refresh) {
            Map param = new HashMap();
            String name = nameInput.getText().toString();
            String gender = genderView.getText().toString();
            String company = companyInput.getText().toString();
            String post = postInput.getText().toString();
            String phone = phoneInput.getText().toString();
            String summary = summaryInput.getText().toString();
            param.put("name", name);
            param.put("sex", gender);
            param.put("company", company);
            param.put("duty", post);
            param.put("phone1", phone);
            param.put("content", summary);
            boolean isComplete = true;
            // Only the name is required: an empty name shows the toast and nothing is sent, while
            // an empty company or phone is sent as an empty string.
            if (param.get("name") == null || String.valueOf(param.get("name")).equals("")) {
                isComplete = false;
            }
            if (isComplete) {
                // t=8 and customerId are added only after validation, into the same map as the
                // form fields.
                param.put("t", 8);
                param.put("customerId", customerId);
                MainServices.addTask(new IndexedMap(146, param));
            }
            else {
                Toast.makeText(this, "填写信息不完整", Toast.LENGTH_LONG).show();
            }
        }
        if (viewId == R.id.tv_gender) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择性别");
            final String[] items = new String[] {"男", "女"};
            // -1 means no preselection, which applies when the gender text matches neither choice,
            // as on a fresh form.
            int checkedItem = -1;
            final String gender = genderView.getText().toString();
            if (gender.equals(items[0]))
                checkedItem = 0;
            else if (gender.equals(items[1]))
                checkedItem = 1;
            builder.setSingleChoiceItems(items, checkedItem, new NewContactTypeDialogListener(this, items));
            builder.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contact_new);
        titleView = (TextView) findViewById(R.id.optional_release_text);
        // confirmButton holds btn_fanhui, which onClick treats as back; btn_refresh is relabelled
        // "确定" and is the one that submits.
        confirmButton = (Button) findViewById(R.id.btn_fanhui);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        nameInput = (EditText) findViewById(R.id.et_name);
        genderView = (TextView) findViewById(R.id.tv_gender);
        companyInput = (EditText) findViewById(R.id.et_company);
        postInput = (EditText) findViewById(R.id.et_post);
        phoneInput = (EditText) findViewById(R.id.et_phone1);
        summaryInput = (EditText) findViewById(R.id.et_summary);
        final Intent intent = getIntent();
        customerId = intent.getIntExtra("customerId", 0);
        confirmButton.setVisibility(View.VISIBLE);
        refreshButton.setBackgroundResource(R.drawable.menu_bg);
		refreshButton.setText("确定");
		refreshButton.setTextColor(getResources().getColor(R.color.white));
        titleView.setText("新建联系人");
        confirmButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        genderView.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the form without a result; menu is consumed and does nothing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    };
}
