/*
 * Builds a checkable tree of topics from three locally loaded sets and returns the names of the
 * checked ones. onCreate fetches each set in turn through WeiXunHelper and builds a subtree for it
 * under a titled root with buildTopicTree. It then merges the subtrees into one TreeAdapter,
 * leaving out any set that fails to load. getSelectedTopics reads the checked nodes back from that
 * adapter.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Topics;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class SearchTopicActivity extends BaseActivity
{
  WeiXunHelper helper = new WeiXunHelper();
  private List topics;
  private ListView topicList;
  public Button selectButton;
  private View progress;

  /**
   * Reads the topics field, so each call must finish before onCreate reassigns that field for the
   * next set. Children are topics whose parent id equals the node's value, added depth first. The
   * titled roots have value 0, so topics with parent id 0 form the top level.
   */
  private Node buildTopicTree(Node root)
  {

    for (Topics topic : (List<Topics>) topics)
    {
      if (topic.getParentId() == root.getValue())
      {
        Node child = new Node(topic.getName(), topic.getId(), 0);
        child.setBg(R.drawable.list_bg02);
        if (root != null)
        {
          child.setParent(root);
        }
        root.add(child);
        buildTopicTree(child);
      }
    }

    return root;
  }

  

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_search_theme);

    topicList = (ListView) findViewById(R.id.topics_list);
    progress = findViewById(R.id.search_progress);
    TreeAdapter adapter = null;
    topicList.setOnItemClickListener(new TopicItemClickListener(this));

    try
    {
      // A failure of any kind leaves topics null, which skips this set only; the next set is still
      // loaded.
      topics = helper.getAllDataFiltered("topicOrg");
    }
    catch (JSONException e)
    {
      topics = null;
      e.printStackTrace();
    }
    catch (Throwable e)
    {
      topics = null;
      e.printStackTrace();
    }


    Node fisrtrow = null;
    if (topics != null)
    {
      // The root takes its caption from a string resource and uses value 0 rather than any topic
      // id.
      fisrtrow = new Node(getResources().getString(R.string.topic_1), 0, 0);
      fisrtrow.setCheckBox(true);
      fisrtrow.setBg(R.drawable.list_bg01);

      Node root = buildTopicTree(fisrtrow);

      adapter = new TreeAdapter(SearchTopicActivity.this, root, 0);
    }

    try
    {
      topics = helper.getAllDataFiltered("topicjob");
    }
    catch (JSONException e)
    {
      topics = null;
      e.printStackTrace();
    }
    catch (Throwable e)
    {
      topics = null;
      e.printStackTrace();
    }
    
    if (topics != null)
    {
      fisrtrow = new Node(getResources().getString(R.string.topic_2), 0, 0);
      fisrtrow.setCheckBox(true);
      fisrtrow.setBg(R.drawable.list_bg01);
      
      Node root2 = buildTopicTree(fisrtrow);
      
      // The first set that loads creates the adapter, and later sets are appended with addNode,
      // keeping the order of the three keys.
      if (adapter == null)
      {
        adapter = new TreeAdapter(SearchTopicActivity.this, root2, 0);
      }
      else
      {
        adapter.addNode(root2);
      }
    }
    
    try
    {
      topics = helper.getAllDataFiltered("topicself");
    }
    catch (JSONException e)
    {
      topics = null;
      e.printStackTrace();
    }
    catch (Throwable e)
    {
      topics = null;
      e.printStackTrace();
    }
    
    if (topics != null)
    {
      fisrtrow = new Node(getResources().getString(R.string.topic_3), 0, 0);
      fisrtrow.setCheckBox(true);
      fisrtrow.setBg(R.drawable.list_bg01);
      
      Node root3 = buildTopicTree(fisrtrow);
      
      if (adapter == null)
      {
        adapter = new TreeAdapter(SearchTopicActivity.this, root3, 0);
      }
      else
      {
        adapter.addNode(root3);
      }
    }

    // The list and the select button are set up only when at least one row exists; otherwise
    // selectButton stays null and the list has no adapter.
    if (adapter != null && adapter.getCount() > 0) 
    {
      adapter.setCheckBoxVisible(true);
      adapter.setIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
      adapter.showLevel(0);
      topicList.setAdapter(adapter);

      selectButton = (Button) findViewById(R.id.btn_seatchselectt);
      selectButton.setOnClickListener(new TopicSearchClickListener(this));

    }

  }
  @Override
  protected void onResume()
  {
    super.onResume();
    // progress is hidden on every resume, since onCreate loads the topics itself before the screen
    // shows.
    progress.setVisibility(View.GONE);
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

  }

  @Override
  public final void releaseResources()
  {
  }
  
  /**
   * Every checked node counts, with no leaf filter. Each node's text is wrapped in '#' and the
   * results are joined by commas, for example "#A#,#B#". Returns null when nothing is checked, or,
   * after a toast, when the network is unavailable.
   */
  public final String getSelectedTopics()
  {
    TreeAdapter adapter = (TreeAdapter) topicList.getAdapter();
    List list = adapter == null ? Collections.EMPTY_LIST : adapter.getCheckedNodes();
    String ids = "";
    
    for (int count = 0; count < list.size(); count++)
    {
      Node therapon = (Node) list.get(count);
      if (!ids.equals(""))
      {
        ids += ",";
      }
      ids += "#" + therapon.getText() + "#";
    }
    
    if (ids.equals(""))
    {
      ids = null;
    }
    else
    {
      if (!NetworkChecker.isNetworkAvailable(SearchTopicActivity.this))
      {
        UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext()
            .getString(R.string.error_msg4));
        ids = null;
      }
    }

    return ids;
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Back is forwarded to the hosting parent activity returned by getParent.
      return getParent().onKeyDown(keyCode, event);
    }

    return super.onKeyDown(keyCode, event);
  }
}
