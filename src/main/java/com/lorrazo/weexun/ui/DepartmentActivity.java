/*
 * Shows the company's organization chart as an expandable tree in a ListView, loaded one of three
 * ways chosen by string resources. The enable_qcent2 path queues task 204 twice, first for
 * organizations and then for organizations merged with people. The enable_get_orgs path uses a
 * cached node or list, or else queues task 97 for the root. Otherwise task 41 returns full
 * organization and operator lists that buildTree assembles. Every request goes through
 * MainServices.addTask and comes back through handleResults keyed by task id, which builds an
 * adapter, marks nodes from publishRules and attaches the listener stored by setNodeListener or
 * setTreeListener.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.OrgTreeAdapter;
import com.lorrazo.ewb.tree.TreeAdapter;
import com.lorrazo.ewb.tree.TreeAdapterListener;
import com.lorrazo.ewb.tree.TreeAdapterListener2;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ActivityResultListener;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Org;
import com.lorrazo.weexun.datatype.Organizations;
import com.lorrazo.weexun.ui.oa.KaoPingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示公司通讯录——组织架构
 */
public class DepartmentActivity extends BaseActivity implements ActivityResultListener {
	/**
	 * Read only for the back key in onKeyDown; while false, back falls through to the default
	 * handling unless the voa or wizpi branch applies.
	 */
	public boolean exitPending = false;
	public ListView listView;
	/**
	 * Built by the task 97, task 204 and cached-node paths and given nodeListener; orgTree is
	 * built only by the task-41 path and given treeCheckListener.
	 */
	public OrgTreeAdapter departmentTree;
	private TreeAdapterListener nodeListener;
	public TreeAdapterListener2 treeCheckListener;
	public TreeAdapter orgTree;
	boolean cameFromMain;
	View searchProgress;
	private List organizations;
	private List operators;
	private String publishRules;
	List departments;
	/**
	 * rootNode is the root built from task 97 and is what task-98 replies reload; orgRootNode is
	 * the root from the first task-204 reply and is what the merged second reply reloads.
	 */
	Node rootNode, orgRootNode;

	public boolean showOperators = true;// 如果是ture则默认显示员工
	/**
	 * Passed as is to OrgTreeAdapter; for TreeAdapter true becomes 0 and false becomes 1.
	 */
	public boolean multiSelect = true;
	int departType; // 为0时不显示复选框

	/**
	 * Fills node from the flat organizations and operators lists by matching each entry's parent
	 * id against node's value, and returns the same node.
	 */
	private Node buildTree(Node node) {

		if (showOperators && operators != null) {
			// With User_First set to "true", people are added above sub-departments; otherwise the
			// last block adds them after.
			if (getResources().getString(R.string.User_First).equalsIgnoreCase("true")) {
				// 组织架构的顺序 为【员工，部门】
				for (Operators op : (List<Operators>) operators) {
					if (op.getParentId() == node.getValue()) {
						Node tempnode = new Node(op.getName(), op.getId(), 1);
						// Any sex other than exactly "男", null included, gets the woman icon.
						if (op.getSex() != null && op.getSex().equals("男")) {
							tempnode.setIcon(R.drawable.head_man);
						} else {
							tempnode.setIcon(R.drawable.head_woman);
						}
						tempnode.setBg(R.drawable.list_bg03);
						tempnode.setParent(node);
						node.add(tempnode);
					}
				}
			}
		}

		for (Organizations org : (List<Organizations>) organizations) {
			if (org.getParentId() == node.getValue()) {
				Node tempNode = new Node(org.getName(), org.getId(), 0);
				tempNode.setIcon(R.drawable.title_icon_12);
				tempNode.setBg(R.drawable.list_bg02);
				if (node != null) {
					tempNode.setParent(node);
				}
				node.add(tempNode);
				// Depth-first: each sub-organization is filled completely before its next sibling
				// is added, and recursion stops at an organization that no entry names as parent.
				buildTree(tempNode);
			}
		}

		if (showOperators && operators != null) {
			if (!getResources().getString(R.string.User_First).equalsIgnoreCase("true")) {
				for (Operators op : (List<Operators>) operators) {
					if (op.getParentId() == node.getValue()) {
						Node tempnode = new Node(op.getName(), op.getId(), 1);
						if (op.getSex() != null && op.getSex().equals("男")) {
							tempnode.setIcon(R.drawable.head_man);
						} else {
							tempnode.setIcon(R.drawable.head_woman);
						}
						tempnode.setBg(R.drawable.list_bg03);
						tempnode.setParent(node);
						node.add(tempnode);
					}
				}
			}
		}
		return node;
	}

	void requestOperatorsByOrg(int orgId) {
		Map paramsMap = new HashMap();
		paramsMap.put("t", 11);
		paramsMap.put("intfver", 2);
		// type is 1 when people are hidden and 0 when they are shown.
		paramsMap.put("type", !showOperators ? 1 : 0);
		paramsMap.put("orgId", orgId);
		// Task id 204 routes the reply to the 204 case of handleResults, where awaitingOperators
		// decides how it is used.
		MainServices.addTask(new IndexedMap(204, paramsMap));
	}

	// 打开人员的详情页面
	void openMemberPage(Node node) {
		// The appraisal page also receives userId and sex; the personal center page gets only name
		// and pid.
		if (getString(R.string.enable_kaoping).equals("true")) {
			Intent intent = new Intent(this, KaoPingActivity.class);
			intent.putExtra("name", node.getText());
			intent.putExtra("pid", String.valueOf(node.getValue()));
			intent.putExtra("userId", node.getValue());
			intent.putExtra("sex", node.getSex());
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, PersonalCenterIndexActivity.class);
			intent.putExtra("name", node.getText());
			intent.putExtra("pid", String.valueOf(node.getValue()));
			startActivity(intent);
		}
	}

	// 展开部门：优先使用缓存的人员，否则重新请求
	void loadDepartmentOperators(Node node, int orgId) {
		boolean isInValidTime = ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "org_department_operators" + orgId));
		// A true result from isCacheExpired means the cached list is stale, so the request is
		// queued; an unexpired but empty or missing cache is also requested.
		if (isInValidTime) {
			searchProgress.setVisibility(View.VISIBLE);
			searchProgress.bringToFront();
			requestDepartmentOperators(orgId);
		} else {
			List departOps = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "org_department_operators" + orgId);
			if (departOps != null && departOps.size() > 0) {
				searchProgress.setVisibility(View.GONE);
				// A cache hit reloads the expanded node itself, whereas the network reply handled
				// as task 98 reloads rootNode.
				departmentTree.reload(node, departOps);
			} else {
				searchProgress.setVisibility(View.VISIBLE);
				searchProgress.bringToFront();
				requestDepartmentOperators(orgId);
			}
		}
	}

	static void requestDepartmentOperators(int orgId) {
		Map paramsMap = new HashMap();
		paramsMap.put("pgsize", "all");
		// Filters by parent id, so orgId 5 sends addparam "PID:5".
		paramsMap.put("addparam", "PID:" + orgId);
		paramsMap.put("cvtid", "13341");
		paramsMap.put("orgId", orgId);
		MainServices.addTask(new IndexedMap(98, paramsMap));
	}

	private static void requestRootOrgs() {
		String userId = ContentUtils.getSavedOrgId("1");
		Map paramsMap = new HashMap();
		paramsMap.put("pgsize", "all");
		// Filters by id rather than parent id, with the value from getSavedOrgId("1"); the reply's
		// first entry is then used as the root in showDepartmentTree.
		paramsMap.put("addparam", "ID:" + userId);
		paramsMap.put("cvtid", "13341");
		MainServices.addTask(new IndexedMap(97, paramsMap));
	}

	private void loadDepartmentTree() {
		// The cached department list is used only when unexpired and non-empty; otherwise the root
		// organizations are requested as task 97.
		boolean isInValidTime = ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "org_department"));
		if (isInValidTime) {
			requestRootOrgs();
		} else {
			List<Org> departments = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "org_department");
			if (departments != null && departments.size() > 0) {
				searchProgress.setVisibility(View.GONE);
				this.departments = departments;
				showDepartmentTree();
			} else {
				requestRootOrgs();
			}
		}
	}

	/**
	 * Tells the two task-204 replies apart: false for the first, whose organizations build the
	 * tree, true for the second, whose merged list reloads it.
	 */
	boolean awaitingOperators = false;

	private void showDepartmentTree() {
		if (departments != null) {
			// Only the first entry becomes a node, carrying its type and child count, with
			// setCheckBox(false) on the root.
			Org org0 = (Org) departments.get(0);
			Node orgNode = new Node(org0.getName(), org0.getId(), 0, org0.getType(), org0.getChildCount());
			orgNode.setIcon(R.drawable.title_icon_11);
			orgNode.setBg(R.drawable.list_bg01);
			orgNode.setCheckBox(false);
			this.rootNode = orgNode;
			// 此处根节点、节点请求组织接口返回的
			departmentTree = new OrgTreeAdapter(this, orgNode, 0, multiSelect);
			// Only nodes visible at this point, and their direct children, can be marked.
			markChecked(departmentTree.getVisibleNodes());

			if (departType == 0) {
				departmentTree.setShowCheckBox(false);// 无checkBox
			} else {
				departmentTree.setShowCheckBox(true);
			}

			departmentTree.setExpandIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);

			// The stored nodeListener is attached here, so one set earlier through setNodeListener
			// reaches the new adapter.
			listView.setAdapter(departmentTree);

			((OrgTreeAdapter) listView.getAdapter()).setListener(nodeListener);
		}

	}

	@Override
	public final void refreshData() {
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode 1 with RESULT_OK is handled: its "id" extra must parse as an int or
		// parseInt throws, and it is sent as blogid in task 36 while the list is emptied and
		// progress shown.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				int id = Integer.parseInt(data.getExtras().getString("id"));
				Map paramsMap = new HashMap();
				paramsMap.put("lt", 2);
				paramsMap.put("t", 39);
				paramsMap.put("blogid", id);
				MainServices.addTask(new IndexedMap(36, paramsMap));
				listView.setAdapter(null);
				searchProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setNodeListener(TreeAdapterListener listener) {
		// Stored so adapters built later pick it up, and applied now if a tree already exists, so
		// it may be set before or after loading.
		this.nodeListener = listener;
		if (departmentTree != null) {
			departmentTree.setListener(listener);
		}
	}

	public final void setTreeListener(TreeAdapterListener2 listener) {
		this.treeCheckListener = listener;
		if (orgTree != null) {
			orgTree.setListener(listener);
		}
	}

	@Override
	public final void handleResult(Object result) {
		// Progress is hidden for any reply; only task id 65 gets further handling, a short error
		// toast.
		if (searchProgress != null) {
			searchProgress.setVisibility(View.GONE);
		}
		Map userInfoMap = (Map) result;

		if (userInfoMap.get("taskId") != null && ((Integer) (userInfoMap.get("taskId"))) == 65) {
			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg5));
		}
	}

	/**
	 * 将已经选中的标记上，展示给用户
	 * 
	 * @param listNodes
	 */
	public final void markChecked(List<Node> listNodes) {
		// Rules are comma-separated "id:..." entries; for "12:Sales,30:null,7" only 12 is parsed,
		// since "30:null" contains "null" and "7" lacks a colon, and the visible node or direct
		// child with value 12 is checked.
		if (listNodes != null && publishRules != null && publishRules.trim().length() > 0) {
			String[] allRules = publishRules.split(",");
			for (int i = 0; i < allRules.length; i++) {
				if (allRules[i].contains(":") && !allRules[i].contains("null")) {
					int id = Integer.parseInt(allRules[i].split(":")[0]);
					for (int j = 0; j < listNodes.size(); j++) {
						Node nd = (Node) listNodes.get(j);
						if (nd.getValue() == id) {
							nd.setChecked(true);
							break;
						} else {
							// Search goes one level down only, so grandchildren are never marked;
							// a child match ends the child loop but the scan continues with the
							// next visible node.
							if (nd.getChildren() != null && nd.getChildren().size() > 0) {
								for (int k = 0; k < nd.getChildren().size(); k++) {
									Node chNode = (Node) nd.getChildren().get(k);
									if (chNode.getValue() == id) {
										chNode.setChecked(true);
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void handleResults(Object... result) {
		// result[0] holds the payload and result[1] the task id.
		int taskId = (Integer) result[1];
		searchProgress.setVisibility(View.GONE);
		switch (taskId) {
		// 处理多个回调结果
		case 97:
			departments = (List) result[0];
			showDepartmentTree();
			break;
		case 98:
			List departOps = (List) result[0];
			// Reloads under rootNode whichever department was expanded.
			departmentTree.reload(rootNode, departOps);
			break;
		case 204:
			// A null payload leaves the tree as it is and queues nothing further.
			if (result[0] == null) {

			} else {
				Map map = (Map) result[0];
				if (map != null) {
					if (awaitingOperators) {
						List operatorsList = (List) (map.get("operatorList"));
						List orgs = (List) (map.get("orgsList"));

						if (operatorsList != null && orgs != null) {
							if (showOperators) {
								// With people shown they go before sub-organizations at index 0,
								// otherwise after them; if no people list came back, orgs is
								// reloaded alone.
								orgs.addAll(0, operatorsList);
							} else {
								orgs.addAll(operatorsList);
							}
						}

						if (orgs != null) {
							departmentTree.reload(orgRootNode, orgs);
						}

						// Reset so the next 204 reply is again treated as a fresh organization
						// list.
						awaitingOperators = false;
						break;
					}
					// 组织机构
					List orgs = (List) (map.get("orgsList"));

					if (orgs != null && orgs.size() > 0) {

						if (orgs != null && orgs.size() > 0) {
							Org org0 = (Org) orgs.get(0);
							Node orgNode = new Node(org0.getName(), org0.getId(), 0, org0.getType(), org0.getChildCount());
							orgNode.setIcon(R.drawable.title_icon_11);
							orgNode.setBg(R.drawable.list_bg01);
							orgNode.setCheckBox(false);
							this.orgRootNode = orgNode;
							// 此处根节点、节点请求组织接口返回的
							departmentTree = new OrgTreeAdapter(this, orgNode, 0, multiSelect);
							markChecked(departmentTree.getVisibleNodes());

							departmentTree.setShowPeople(showOperators);
							if (departType == 0) {
								departmentTree.setShowCheckBox(false);// 无checkBox
							} else {
								departmentTree.setShowCheckBox(true);
							}

							departmentTree.setExpandIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);

							listView.setAdapter(departmentTree);
							((OrgTreeAdapter) listView.getAdapter()).setListener(nodeListener);
						}
					}

					// Set even when the list was empty, so every first reply triggers a second
					// identical request that will be merged.
					awaitingOperators = true;

					int orgId = Integer.valueOf(ContentUtils.getSavedOrgId("1"));
					requestOperatorsByOrg(orgId);
				}
			}
			break;
		case 41:
			Map departMap = (Map) result[0];
			organizations = (List) departMap.get("orglist");
			// Empty or missing lists fall back to the cached org_department and org_colleagues
			// lists.
			if (organizations == null || organizations.size() <= 0) {
				organizations = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "org_department");
			}
			operators = (List) departMap.get("oplist");
			if (operators == null || operators.size() <= 0) {
				operators = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "org_colleagues");
			}
			if (organizations != null) {
				// The first organization is the root; buildTree then attaches every descendant
				// and, when showOperators is set, people.
				Node orgNode = new Node(((Organizations) organizations.get(0)).getName(), ((Organizations) organizations.get(0)).getId(), 0);
				orgNode.setIcon(R.drawable.title_icon_11);
				orgNode.setBg(R.drawable.list_bg01);
				orgNode.setCheckBox(false);
				orgNode = buildTree(orgNode);
				// 此处根节点、节点请求组织接口返回的
				orgTree = new TreeAdapter(this, orgNode, multiSelect ? 0 : 1);
				markChecked(orgTree.getVisibleNodes());

				if (departType == 0) {
					orgTree.setCheckBoxVisible(false);// 无checkBox
				} else {
					orgTree.setCheckBoxVisible(true);
				}

				orgTree.setIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
				orgTree.showLevel(1);
				listView.setAdapter(orgTree);
				((TreeAdapter) listView.getAdapter()).setListener(treeCheckListener);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public final void releaseResources() {
		if (searchProgress != null) {
			searchProgress.setVisibility(View.GONE);
		}
	}

	public final void reloadData() {
		// Same three-way choice as onCreate, but each path goes to the network without consulting
		// caches; the progress view stays until handleResults hides it.
		searchProgress.setVisibility(View.VISIBLE);
		searchProgress.bringToFront();
		if (getString(R.string.enable_qcent2).equals("true")) {
			int orgId = Integer.valueOf(ContentUtils.getSavedOrgId("1"));
			requestOperatorsByOrg(orgId);
		} else if (getString(R.string.enable_get_orgs).equals("true")) {
			requestRootOrgs();
		} else {
			MainServices.addTask(new IndexedMap(41, null));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.act_organization_depart);
		cameFromMain = getIntent().getBooleanExtra("come_from_main", false);

		this.listView = (ListView) findViewById(R.id.departview_list);
		this.searchProgress = findViewById(R.id.search_progress);
		publishRules = getIntent().getStringExtra("publishRules");
		// The type extra defaults to 0, which hides checkboxes.
		departType = getIntent().getIntExtra("type", 0);
		listView.setOnItemClickListener(new DepartmentItemClickListener(this));
		if (getString(R.string.enable_qcent2).equals("true")) {
			int orgId = Integer.valueOf(ContentUtils.getSavedOrgId("1"));
			requestOperatorsByOrg(orgId);
		} else if (getString(R.string.enable_get_orgs).equals("true")) {
			// A whole cached node tree is tried first; if expired or missing, loadDepartmentTree
			// tries the cached department list before the network.
			boolean isInValidTime = ContentUtils.isCacheExpired(WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "org_department_node"));
			if (isInValidTime) {
				loadDepartmentTree();
			} else {
				Node orgNode = (Node) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "org_department_node");
				if (orgNode != null) {
					searchProgress.setVisibility(View.GONE);
					departmentTree = new OrgTreeAdapter(this, orgNode, 0, multiSelect);
					if (departType == 0) {
						departmentTree.setShowCheckBox(false);// 无checkBox
					} else {
						departmentTree.setShowCheckBox(true);
					}
					departmentTree.setExpandIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
					// showFirstLevel is called only on this cached-node path.
					departmentTree.showFirstLevel();
					listView.setAdapter(departmentTree);
					((OrgTreeAdapter) listView.getAdapter()).setListener(nodeListener);
				} else {
					loadDepartmentTree();
				}
			}
		} else {
			// The all_data cache is loaded before task 41 is queued; the task-41 reply can fall
			// back to cached lists.
			WeiXunHelper.loadCache("all_data");
			MainServices.addTask(new IndexedMap(41, null));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted: from main with voa or wizpi enabled it shows the main
		// activity's buttons and is consumed; otherwise it is consumed only while exitPending is
		// true.
		if (cameFromMain) {
			if (getString(R.string.enable_voa).equals("true") || getString(R.string.enable_wizpi).equals("true")) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					MainServices.getMainActivity().showButtons();
					return true;
				}
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK && exitPending) {
					if (MainServices.isStarted) {
						MainServices.isStarted = false;
					}
					exitPending = false;
					// Closes the hosting parent activity; getParent() is null unless this activity
					// is embedded in one.
					getParent().finish();
					return true;
				}
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && exitPending) {
				if (MainServices.isStarted) {
					MainServices.isStarted = false;
				}
				exitPending = false;
				getParent().finish();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
