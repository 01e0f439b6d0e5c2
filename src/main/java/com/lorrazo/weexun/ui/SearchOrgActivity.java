/*
 * Lets the user pick operators from an organisation tree and hands back their ids as a
 * comma-separated string. onCreate inflates the pages, wires the tabs and buttons to listener
 * classes, and queues task 35. The asynchronous reply arrives in handleResults, which stores the
 * organisation and operator lists and calls showTree. showTree builds the node hierarchy with the
 * recursive buildTree. A result for request code 1 queues task 36, whose reply rebuilds the tree
 * the same way, and task 37 fills the group or taolun list according to its type. getSelectedIds
 * reads the checked nodes back out of the tree adapter.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.GroupAdapter;
import com.lorrazo.weexun.adapter.SelectableRulesAdapter;
import com.lorrazo.weexun.common.ActivityResultListener;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Organizations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SearchOrgActivity extends BaseActivity implements ActivityResultListener
{

  private ListView orgList;
  private List<Organizations> orgs;
  private List<Operators> operators;
  
  public Button selectButton;
  private LayoutInflater inflater8;
  ViewPager pager;
  private TextView tabOne, tabTwo,tabThree;
  private List<View> pageViews;
  /**
   * When false, buildTree adds only organisations, so the tree has no param-1 leaves and
   * getSelectedIds finds nothing to return.
   */
  public boolean showOperators = true;
  private View orgProgress;
  private View groupProgress;
  private View taolunProgress;
  List groupData;
  List taolunData;
  private ImageView cursorView;
  /**
   * cursorOffset is the left margin that centres the cursor image within one third of the screen
   * width; it is computed in onCreate.
   */
  private int cursorOffset =0,cursorWidth;
  private int cursorStart =0;
  private ListView groupList, taolunList;
  SelectableRulesAdapter groupAdapter;
  GroupAdapter taolunAdapter;
  private View orgPage = null;
  private View groupPage = null;
  private View taolunPage = null;
  private Button ouButton;
  private Button groupSelectButton, taolunSelectButton;
  WeiXunHelper helper = new WeiXunHelper();
  
  // User_First decides whether operators are listed before or after the sub-organisations
  private Node buildTree(Node root)
  {
    String allOperator = getResources().getString(R.string.User_First);
    if (showOperators && allOperator.equalsIgnoreCase("true"))
    {
      // Operator nodes get param 1 and buildTree never adds children to them, so they stay leaves;
      // getSelectedIds relies on that param to tell people from organisations, which get param 0.
      for (Operators operator : operators)
      {
        if (operator.getParentId() == root.getValue())
        {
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

    // Each organisation whose parent id equals this node's value becomes a child and is expanded
    // by recursion, so the tree is built depth first and every level scans the whole orgs list.
    // Example: orgs 1 (parent 0), 2 (parent 1) and 3 (parent 2), starting from root 1, give 1 → 2
    // → 3.
    for (Organizations org : orgs)
    {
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
   

    // This is the same operator loop as the one above; for a given User_First value exactly one of
    // the two runs, so no operator is added twice.
    if (showOperators && !allOperator.equalsIgnoreCase("true"))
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
  
  /**
   * Precondition: orgs holds at least one entry and operators is set, which both callers in
   * handleResults check first. The first organisation becomes the checkable root, and buildTree
   * adds everything below it.
   */
  private void showTree()
  {
    Node root = new Node(orgs.get(0).getName(), orgs.get(0).getId(), 0);
    root.setIcon(R.drawable.title_icon_11);
    root.setBg(R.drawable.list_bg01);
    root.setCheckBox(true);
    
    Node node = buildTree(root);
    TreeAdapter adapter = new TreeAdapter(SearchOrgActivity.this, node, 0);
    adapter.setCheckBoxVisible(true);
    adapter.setIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
    adapter.showLevel(1);
    orgList.setAdapter(adapter);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_search_org);
  
    cursorView = (ImageView) findViewById(R.id.cursor); 
    cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();
    DisplayMetrics dm = new DisplayMetrics(); 
    getWindowManager().getDefaultDisplay().getMetrics(dm); 
    int screenW = dm.widthPixels;
    // The cursor bitmap's width is needed to centre it in its tab: a 720-pixel screen and a
    // 60-pixel cursor give (240 - 60) / 2 = 90 pixels.
    cursorOffset =(screenW/3-cursorWidth)/2;
    Matrix mt =new Matrix();
    mt.postTranslate(cursorOffset, 0);
    cursorView.setImageMatrix(mt);
    pager =(ViewPager)findViewById(R.id.viewpage);
    pageViews =new ArrayList<View>();
    inflater8 = getLayoutInflater();
    // The pages are inflated without a parent; their lists, buttons and progress views are looked
    // up inside each page, not in the activity layout.
    orgPage=inflater8.inflate(R.layout.act_search_org_list,null);
    groupPage = inflater8.inflate(R.layout.searchview_group, null);
    taolunPage = inflater8.inflate(R.layout.searchview_taolun, null);
    // Only the organisation page is placed in the pager's page list.
    pageViews.add(orgPage);
    orgList = (ListView) orgPage.findViewById(R.id.orgview_list);
    selectButton = (Button) orgPage.findViewById(R.id.btn_seatchselect);
    ouButton = (Button) orgPage.findViewById(R.id.btn_seatchou);
    ouButton.setVisibility(View.GONE);
    groupSelectButton = (Button) groupPage.findViewById(R.id.btn_seatchselect2);
    taolunSelectButton = (Button)taolunPage.findViewById(R.id.btn_seatchselect3);
    groupList = (ListView)groupPage.findViewById(R.id.group_list);
    taolunList =(ListView) taolunPage.findViewById(R.id.taolun_list);
    
    groupProgress = groupPage.findViewById(R.id.search_progress2);
    taolunProgress = taolunPage.findViewById(R.id.search_progress3);
    

    // Requests the organisation and operator lists. The reply comes back through handleResults as
    // task 35, so showTree runs only after it arrives.
    MainServices.addTask(new IndexedMap(35, null));
    orgList.setOnItemClickListener(new OrgTreeItemClickListener(this));
    selectButton.setOnClickListener(new SearchOrgRefreshClickListener(this));
    groupSelectButton.setOnClickListener(new SearchOrgSelectedRulesClickListener(this));
    taolunSelectButton.setOnClickListener(new SearchOrgCheckedRulesClickListener(this));
    ouButton.setOnClickListener(new SearchOrgOuClickListener(this));
    
    orgProgress = orgPage.findViewById(R.id.search_progress);
    tabOne = (TextView) findViewById(R.id.tab1);
    tabTwo = (TextView) findViewById(R.id.tab2);
     tabThree = (TextView) findViewById(R.id.tab3);
    tabOne.setOnClickListener(new OrgTabClickListener(this,0));
    tabTwo.setOnClickListener(new OrgTabClickListener(this,1));
    tabThree.setOnClickListener(new OrgTabClickListener(this,2));
    pager.setAdapter(new ViewPagerAdapter(pageViews));
    pager.setCurrentItem(0);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == RESULT_OK)
    {
      // Only request code 1 is handled. Its result carries the chosen id as a string extra, which
      // must parse as an int, or parseInt throws NumberFormatException.
      if (requestCode == 1)
      {
        int id = Integer.parseInt(data.getExtras().getString("id"));
        // This condition map travels with task 36, whose reply handleResults case 36 turns into a
        // new tree.
        Map condition = new HashMap();
        condition.put("lt", 2);
        condition.put("t", 39);
        condition.put("blogid", id);
        MainServices.addTask(new IndexedMap(36, condition));
        // The old tree is cleared and the progress view is shown until that reply arrives.
        orgList.setAdapter(null);
        orgProgress.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public final void refreshData()
  {
  }

  @Override
  public final void handleResult(Object result)
  {
    if (orgProgress != null){
      orgProgress.setVisibility(View.GONE);
    }
    if(groupProgress !=null){
      groupProgress.setVisibility(View.GONE);
    }
    if(taolunProgress !=null){
      taolunProgress.setVisibility(View.GONE);
    }
  }

  @Override
  public final void handleResults(Object... datas)
  {
    // datas[0] carries the payload and datas[1] the task id as an Integer; any id other than 35,
    // 36 or 37 does nothing.
    int taskId = (Integer) datas[1];
    switch (taskId)
    {
      case 35:
      {
        orgProgress.setVisibility(View.GONE);
        Map map = (Map) datas[0];
        // A reply missing either list returns with the progress view hidden and the list left as
        // it was.
        if (map == null || map.get("orglist") == null || map.get("oplist") == null)
        {
          return;
        }
        orgs = (List<Organizations>) map.get("orglist");
        operators = (List<Operators>) map.get("oplist");
        
        // An empty organisation list is not shown, because showTree takes its root from the first
        // entry.
        if (orgs == null || operators == null || orgs.size()<=0)
          return;
        
        showTree();
        
        break;
      }
      case 36:
      {
        orgProgress.setVisibility(View.GONE);
        Map map = (Map) datas[0];
        // As in case 35, a reply without both lists or without any organisation is not shown.
        if (map == null || map.get("orglist") == null || map.get("oplist") == null)
        {
          return;
        }
        orgs = (List<Organizations>) map.get("orglist");
        operators = (List<Operators>) map.get("oplist");
        if (orgs.size() <= 0)
          return;
        
        showTree();

        break;
      }
      case 37:
      {
        // The reply map holds the list under "qunzu" together with a type. Type 0 fills the group
        // page with a SelectableRulesAdapter, type 1 fills the taolun page with a GroupAdapter,
        // and any other type is ignored.
        Map m = (Map) datas[0];
        List data = (List) m.get("qunzu");
        int type = (Integer) m.get("type");
        
        if (type == 0)
        {
          groupAdapter = new SelectableRulesAdapter(data, SearchOrgActivity.this,type);
          groupProgress.setVisibility(View.GONE);
          groupList.setAdapter(groupAdapter);
          groupLoaded = 1;
          groupData = data;                 
        }
        else if (type == 1)
        {
          taolunAdapter =new GroupAdapter(data,SearchOrgActivity.this);
          taolunProgress.setVisibility(View.GONE);
          taolunList.setAdapter(taolunAdapter);
          taolunLoaded = 1;
          taolunData = data;
        }
        
        break;
      }
    }
  }


  @Override
  public final void releaseResources()
  {
  }
  
  /**
   * Returns the values of checked leaves with param 1, joined by commas; for example, checked
   * operators 7 and 12 give "7,12". Checked organisation nodes are skipped. Returns null when
   * nothing qualifies, or when the network is unavailable, in which case a toast is shown first.
   */
  public final String getSelectedIds()
  {
    // The list holds the TreeAdapter set by showTree, or none before the tree arrives.
    TreeAdapter adapter = (TreeAdapter) orgList.getAdapter();
    List list = adapter == null ? Collections.EMPTY_LIST : adapter.getCheckedNodes();
    String ids = "";
    
    for (int count = 0; count < list.size(); count++)
    {
      Node therapon = (Node) list.get(count);
      if (therapon.isLeaf() && therapon.getParam() == 1)
      {
        if (!ids.equals(""))
        {
          ids += ",";
        }

        ids += therapon.getValue();
      }
    }

    if (ids.equals(""))
    {
      ids = null;
    }
    else
    {
      if(!NetworkChecker.isNetworkAvailable(SearchOrgActivity.this))
      {
        UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
        ids = null;
      } 
    }
    
    return ids;
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {    
    // Back is forwarded to the parent activity returned by getParent, so the hosting activity
    // decides what Back does here.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
        return getParent().onKeyDown(keyCode, event);
    }
    
    return super.onKeyDown(keyCode, event);
  }
  private int groupLoaded = 0;//分组数据获取
  private int taolunLoaded = 0;//讨论组数据获取
}
