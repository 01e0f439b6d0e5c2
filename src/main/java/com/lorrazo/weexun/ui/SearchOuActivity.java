/*
 * Shows a list of organisations and a bottom popup holding a second organisation list. onCreate
 * builds the popup, queues task 33 for the main list, and wires the buttons and list clicks to
 * listener classes. Replies arrive in handleResults: task 33 fills the main list, and task 34
 * fills the popup list and records the parent id of its entries. The activity itself is passed to
 * both adapters, and its onClick finishes on the back button id.
 */
package com.lorrazo.weexun.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Organizations;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOuActivity extends BaseActivity implements View.OnClickListener
{  
  private List orgs;
  private View progress;
  private ListView listView;
  private OrgListAdapter listAdapter;
  TextView selectText;
  private OrganizationAdapter popupAdapter;
  private List popupData;
  private LinearLayout popupLayout;
  private Button backButton, viewButton;
  private View popupView;
  PopupWindow popup;
  private ProgressBar popupProgressBar;
  View popupProgress;
  ListView popupList;
  String lastName;
  int lastId;
  String orgName;
  int parentId;
  Button popupBackButton;
  TextView popupOrgName;
  Button popupHideButton;
  
  @Override
  public final void refreshData()
  {
  }

  @Override
  public final void handleResult(Object result)
  {
    if (progress != null){
      progress.setVisibility(View.GONE);
    }
    
    if(popupProgressBar != null){
      popupProgressBar.setVisibility(View.GONE);
    }

    if(popupProgress != null){
      popupProgress.setVisibility(View.GONE);
    }
  }

  @Override
  public final void handleResults(Object... datas)
  {
    // The main progress view is hidden for every reply before the task id is checked; datas[0] is
    // the payload and datas[1] the id.
    progress.setVisibility(View.GONE);
    int taskId = (Integer) datas[1];
    switch (taskId)
    {
      case 34:
      {
        popupProgress.setVisibility(View.GONE);
        popupList.setVisibility(View.VISIBLE);
        
        // parentId is read from the first entry when the popup list is non-empty.
        popupData = (List) datas[0];
        // With an empty list, parentId keeps the value from an earlier reply.
        if (!popupData.isEmpty())
        {
          Organizations org = (Organizations) popupData.get(0);
          parentId = org.getParentId();
        }
        popupAdapter = new OrganizationAdapter(SearchOuActivity.this, popupData, this);
        popupList.setAdapter(popupAdapter);
        break;
      }
      case 33:
      {
        orgs = (List) datas[0];
        
        listAdapter = new OrgListAdapter(this, orgs, this);
        listView.setAdapter(listAdapter);
        break;
      }
    }
  }

  @Override
  public final void releaseResources()
  {
    if (progress != null){
      progress.setVisibility(View.GONE);
    }
    if (popupProgressBar !=null){
      popupProgressBar.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onClick(View v)
  {
    // Only the id btn_fanhui2 is acted on; clicks from any other view are ignored.
    if (v.getId() == R.id.btn_fanhui2) 
    {
      finish();
    }    
  }
 
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_search_ou_list);
    
    backButton = (Button) findViewById(R.id.s_back);
    viewButton = (Button) findViewById(R.id.s_chakan);
    progress = findViewById(R.id.s_layout_sprogress);
    listView = (ListView) findViewById(R.id.s_view_list);
    selectText = (TextView) findViewById(R.id.s_select);

    popupView = getLayoutInflater().inflate(R.layout.search_spinner, null, true);
    popupList = (ListView) popupView.findViewById(R.id.s_view_list2);
    popupProgress = popupView.findViewById(R.id.s_org_sprogress);
    popupLayout = (LinearLayout) popupView.findViewById(R.id.s_inf_layout1);
    // The popup's content area is fixed at three quarters of the screen height, for example 960
    // pixels on a 1280-pixel display, while the window itself wraps its content.
    popupLayout.getLayoutParams().height = getWindowManager().getDefaultDisplay().getHeight() * 3 / 4;
    popupBackButton = (Button) popupView.findViewById(R.id.s_btn_fanhui);
    popupHideButton = (Button) popupView.findViewById(R.id.s_btn_yingc);
    popupOrgName = (TextView) popupView.findViewById(R.id.s_text_orgname);
    
    // The popup spans the full width and takes focus. The BitmapDrawable gives it a background,
    // which PopupWindow needs on older platform versions before outside touches dismiss it.
    popup = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
    popup.setOutsideTouchable(true);
    popup.setFocusable(true);
    popup.setAnimationStyle(R.style.AnimBottom);
    popup.setBackgroundDrawable(new BitmapDrawable());

    // These request parameters travel with task 33, and its reply fills listView in handleResults.
    Map params = new HashMap();
    params.put("dataType", "json");
    params.put("addparam", "PID:" + 1);
    params.put("cvtid", "13342");
    MainServices.addTask(new IndexedMap(33, params));    
    
    listView.setOnItemClickListener(new OuTreeItemSelectListener(this));
    popupList.setOnItemClickListener(new OuTreeItemSelectDismissListener(this));
    backButton.setOnClickListener(new SearchOuCloseClickListener(this));
    viewButton.setOnClickListener(new SearchOuConfirmClickListener(this));
    popupBackButton.setOnClickListener(new SearchOuRefreshClickListener(this));
    popupHideButton.setOnClickListener(new SearchOuDismissClickListener(this));
  }
 
   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {    
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
        // Back closes this activity directly and is reported as consumed.
        finish();
        return true;
       
      }
      // Only Back is consumed; other keys reach the default handling.
      return super.onKeyDown(keyCode, event);
    }
}
