/*
 * Shows an organisation tree with operators as leaves so people can be picked. onCreate loads the
 * "all_data" cache and queues task 38. The reply arrives in handleResults, which stores both lists
 * and builds the tree from the first organisation down with the recursive buildTree. The resulting
 * adapter is kept in the public treeAdapter field, next to the public orgList, where the listener
 * classes built with this activity can reach it.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Organizations;

import java.util.List;
import java.util.Map;

public class SelectPeopleActivity extends BaseActivity
{
  private List<Organizations> orgs;
  private List<Operators> operators;
  private View progress;
  public ListView orgList;
  /**
   * Set only once the task 38 reply is handled; until then it is null.
   */
  public TreeAdapter treeAdapter;
  private Button finishButton, returnButton;
  
  // User_First decides whether operators are listed before or after the sub-organisations
  private Node buildTree(Node root)
  {
    String allOperator = getResources().getString(R.string.User_First);
    // Operators are always included here, unlike the search screen's switchable tree; exactly one
    // of the two operator loops runs.
    if (allOperator.equalsIgnoreCase("true"))
    {
      for (Operators operator : operators)
      {
        if (operator.getParentId() == root.getValue())
        {
          // Operators get param 1 and no children, so they stay leaves; organisations get param 0.
          Node child = new Node(operator.getName(), operator.getId(), 1);
          // Only a sex equal to the literal here gets head_man; any other value, including null,
          // gets head_woman.
          if (operator.getSex() != null && operator.getSex().equals("男")){
            child.setIcon(R.drawable.head_man);
          }else{
            child.setIcon(R.drawable.head_woman);
          }
          child.setBg(R.drawable.list_bg03);
          child.setParent(root);
          root.add(child);
        }
      }
    }

    for (Organizations org : orgs)
    {
      // Each organisation whose parent id equals this node's value becomes a child and is expanded
      // by recursion, depth first. Example: orgs 1 (parent 0) and 2 (parent 1), starting from root
      // 1, give 1 → 2.
      if (org.getParentId() == root.getValue())
      {
        Node child = new Node(org.getName(), org.getId(), 0);
        child.setIcon(R.drawable.title_icon_12);
        child.setBg(R.drawable.list_bg02);
        if (root != null)
        {
          child.setParent(root);
        }
        root.add(child);
        buildTree(child);
      }
    }

    if (!allOperator.equalsIgnoreCase("true"))
    {
      for (Operators operator : operators)
      {
        if (operator.getParentId() == root.getValue())
        {
          Node child = new Node(operator.getName(), operator.getId(), 1);
          if (operator.getSex() != null && operator.getSex().equals("男")){
            child.setIcon(R.drawable.head_man);
          }else{
            child.setIcon(R.drawable.head_woman);
          }
          child.setBg(R.drawable.list_bg03);
          child.setParent(root);
          root.add(child);
        }
      }
    }
    return root;

  }
  
  @Override
  public final void refreshData()
  {
  }

  @Override
  public final void handleResult(Object result)
  {
    if (progress != null)
    {
      progress.setVisibility(View.GONE);
    }
  }

  @Override
  public final void handleResults(Object... datas)
  {
    int taskId = (Integer) datas[1];
    // Progress is hidden for any reply before its id is checked; only task 38 is handled.
    progress.setVisibility(View.GONE);
    switch (taskId)
    {
      case 38:
      {
        Map map = (Map) datas[0];
        // The reply map holds organisations under "orglist" and operators under "oplist"; the
        // first organisation becomes the root.
        orgs = (List<Organizations>) map.get("orglist");
        operators = (List<Operators>) map.get("oplist");

        Node parentNode = new Node(orgs.get(0).getName(), orgs.get(0).getId(), 0);
        parentNode.setIcon(R.drawable.title_icon_11);
        parentNode.setBg(R.drawable.list_bg01);
        // The root's checkbox is switched off, unlike the root of the organisation search tree.
        parentNode.setCheckBox(false);       
        Node node = buildTree(parentNode);
        treeAdapter = new TreeAdapter(SelectPeopleActivity.this, node, 0);
        treeAdapter.setCheckBoxVisible(true);
        treeAdapter.setIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
        treeAdapter.showLevel(1);
        orgList.setAdapter(treeAdapter);
        
        break;
      }
    }
  }
  @Override
  public final void releaseResources()
  {
    if (progress != null)
    {
      progress.setVisibility(View.GONE);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.org_list);
    
    orgList = (ListView) findViewById(R.id.org_list);
    WeiXunHelper.loadCache("all_data");
    MainServices.addTask(new IndexedMap(38, null));
    progress = findViewById(R.id.osearch_progress);
    orgList.setOnItemClickListener(new PeopleItemClickListener(this));
    finishButton = (Button) findViewById(R.id.btn_org_finished);
    finishButton.setOnClickListener(new PeopleConfirmClickListener(this));
    returnButton = (Button) findViewById(R.id.btn_org_return);
    returnButton.setOnClickListener(new PeopleCancelClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      finish();
      return true;
    }
    // Back finishes the activity; other keys reach the default handling.
    return super.onKeyDown(keyCode, event);
  }
}
