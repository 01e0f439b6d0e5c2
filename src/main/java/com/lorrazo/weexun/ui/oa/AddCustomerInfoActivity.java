/*
 * Builds three fixed option groups (customer kind, sales stage, customer level) and shows the
 * group chosen by the "infotype" extra in a list under the title passed in. The confirm listener
 * gets all three groups, not just the one shown, and the back button gets its own close listener.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.weexun.R;

import java.util.ArrayList;
import java.util.List;

public class AddCustomerInfoActivity extends Activity {

	ListView listView;
	TextView titleView;
	Button okButton;

	CustomerInfoAdapter infoAdapter;
	String itemName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//客户类别数据准备
		List kinds = new ArrayList();
		TextCheckItem code1=new TextCheckItem("客户");
		TextCheckItem code2=new TextCheckItem("经销商");
		kinds.add(code1);
		kinds.add(code2);

		// getStringExtra yields null when the extra is absent, so the "" default is replaced by
		// null in that case.
		itemName = getIntent().getStringExtra("itemName");

		//销售阶段数据准备
		List stages = new ArrayList();
		TextCheckItem code3=new TextCheckItem("初步沟通");
		TextCheckItem code4=new TextCheckItem("见面拜访");
		TextCheckItem code5=new TextCheckItem("确定意向");
		TextCheckItem code6=new TextCheckItem("正式报价");
		TextCheckItem code7=new TextCheckItem("商务洽谈");
		TextCheckItem code8=new TextCheckItem("签约成交");
		TextCheckItem code9=new TextCheckItem("售后服务");
		TextCheckItem code10=new TextCheckItem("停滞客户");
		TextCheckItem code11=new TextCheckItem("流失客户");
		stages.add(code3);
		stages.add(code4);
		stages.add(code5);
		stages.add(code6);
		stages.add(code7);
		stages.add(code8);
		stages.add(code9);
		stages.add(code10);
		stages.add(code11);

        //客户级别数据准备
		List levels = new ArrayList();
		TextCheckItem code12=new TextCheckItem("高级客户");
		TextCheckItem code13=new TextCheckItem("核心客户");
		TextCheckItem code14=new TextCheckItem("一般客户");
		levels.add(code12);
		levels.add(code13);
		levels.add(code14);

		// The order of these adds fixes the meaning of infotype: 0 is kinds, 1 is stages, 2 is
		// levels.
		List infoGroups = new ArrayList();
		infoGroups.add(kinds);
		infoGroups.add(stages);
		infoGroups.add(levels);

		// The layout has to be set before any findViewById call, or those calls return null.
		setContentView(R.layout.act_customer_info);
		listView = (ListView) findViewById(R.id.listview);
		titleView = (TextView) findViewById(R.id.more_title);

		titleView.setText(getIntent().getStringExtra("title"));
		// A missing infotype extra defaults to 0 and shows the kinds group; a value outside 0 to 2
		// makes the get call throw IndexOutOfBoundsException.
		infoAdapter = new CustomerInfoAdapter(this, (List)infoGroups.get(getIntent().getIntExtra("infotype", 0)));//根据 infotype 选择数据
		listView.setAdapter(infoAdapter);

		okButton = (Button) findViewById(R.id.btn_queding);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(new SelectedInfoConfirmListener(this, infoGroups));

		findViewById(R.id.btn_fanhui).setOnClickListener(new AddCustomerCloseListener(this));
	}
}
