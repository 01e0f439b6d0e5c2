/*
 * Flattens a Node tree into a list that an Android list view can show. It supports indenting by
 * depth, expand/collapse, check boxes, single selection and per-row action buttons that depend on
 * the adapter type. filterTree grows the tree from a list of Org records, and collectNodes
 * flattens it in preorder into allNodes. visibleNodes is the subset actually shown, and getCount,
 * getItem and getView read it. Expanding, collapsing and reloading rebuild visibleNodes from
 * allNodes and then call notifyDataSetChanged. Some handlers queue status-change tasks or start
 * other activities, and reload writes the root to a per-user cache whose key depends on type.
 */
package com.lorrazo.ewb.tree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Org;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.ui.DepartmentActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import com.lorrazo.weexun.ui.oa.UnitCustomerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class OrgTreeAdapter extends BaseAdapter {
	/**
	 * Every collected node in preorder, whatever its expansion state; visibleNodes holds the same
	 * objects in the same order.
	 */
	private List allNodes = new ArrayList();
	List visibleNodes = new ArrayList();
	private LayoutInflater inflater;
	Activity activity;
	private boolean showCheckBox = true;
	private int expandIconRes = -1;
	private int collapseIconRes = -1;
	/**
	 * Set only by the second constructor; used together with type 2 to decide whether the planner
	 * tree is cached.
	 */
	int mode;
	Node rootNode;
	int type = 0;
	boolean showPeople = true, checkAll;
	com.lorrazo.weexun.listener.NodeClickListener callback;
	public TreeAdapterListener listener;
	Node focusNode;

	/**
	 * collectNodes adds the whole tree, so every node starts out visible even though the root is
	 * marked collapsed; only toggleNode or showFirstLevel trims the list.
	 */
	public OrgTreeAdapter(Activity context, Node rootNode, int type, boolean checkAll) {
		activity = context;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 布局构造器
		this.type = type;
		this.checkAll = checkAll;
		this.rootNode = rootNode;
		this.rootNode.setExpanded(false);// 设为不显示下一级
		this.rootNode.setTopRoot(true);
		collectNodes(rootNode);
		// The preorder puts the root at index 0, so for types 1 to 3 it is taken out of both lists
		// and kept in newRootNode; collectNodes always adds the root, so index 0 exists.
		if (type == 1 || type == 2 || type == 3) {
			newRootNode = (Node) visibleNodes.get(0);
			visibleNodes.remove(0);
			allNodes.remove(0);
		}
	}

	/**
	 * belong is passed on as the first constructor's type, and the type argument here becomes
	 * mode.
	 */
	public OrgTreeAdapter(Activity context, Node rootNode, int belong, int type, boolean checkAll) {
		this(context, rootNode, belong, checkAll);
		this.mode = type;
		if (belong == 2 && type == 0) {
			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "org_planmanagermain_node", rootNode);
		}
	}

	/**
	 * The node itself is always set; children follow only when checkAll is on, and then every
	 * descendant is set.
	 */
	void setChildrenChecked(Node node, boolean isChecked) {
		node.setChecked(isChecked);
		if (checkAll) {
			for (int i = 0; i < node.getChildren().size(); i++) {
				setChildrenChecked((Node) node.getChildren().get(i), isChecked);
			}
		}
	}

	// 提交任务状态变更
	static void changeStatus(OrgTreeAdapter adapter, Node node, int status) {
		// Builds the request for a status change, shows a toast and queues the request with
		// MainServices instead of sending it here.
		Map map = new HashMap();
		map.put("t", 1);
		map.put("type", 5);
		map.put("pId", node.getBlogId());
		map.put("intfver", 2);
		map.put("status", status);
		map.put("receives", "[{\"id\":1,\"type\":4}]");
		String msg = "";
		// Only status 1 adds "content"; for any status outside 1 to 3 the toast text stays empty.
		if (status == 1) {
			msg = "正在启动";
			map.put("content", "启动了任务");
		} else if (status == 2) {
			msg = "完成中";
		} else if (status == 3) {
			msg = "正在关闭";
		}
		Toast.makeText(adapter.activity, msg, Toast.LENGTH_LONG).show();
		MainServices.addTask(new IndexedMap(167, map));
	}

	// 弹出确认对话框后再变更状态
	static void confirmStatusChange(OrgTreeAdapter adapter, Node node, int status, View view, int position) {
		// The positive button uses the same verb as the message and hands the status, row view and
		// position to CheckConfirmListener; cancel goes to DismissListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		builder.setTitle("计划管理");
		String action;
		if (status == 1) {
			action = "启动";
		} else if (status == 2) {
			action = "完成";
		} else if (status == 3) {
			action = "关闭";
		} else {
			action = "操作";
		}
		builder.setMessage("确定要" + action + "吗?");
		builder.setPositiveButton(action, new CheckConfirmListener(adapter, node, status, view, position));
		builder.setNegativeButton("取消", new DismissListener(adapter));
		builder.create().show();
	}

	static void openWriteNew(OrgTreeAdapter adapter, Node node, String title) {
		// Opens the compose screen with this node's value as ptId.
		Intent intent = new Intent(adapter.activity, WriteNewActivity.class);
		intent.putExtra("write_param", 5);
		intent.putExtra("title", title);
		intent.putExtra("ptId", node.getValue());
		intent.putExtra("status", 0);
		adapter.activity.startActivity(intent);
	}

	static void checkRecursively(OrgTreeAdapter adapter, Node node, boolean isChecked) {
		adapter.setChildrenChecked(node, isChecked);
	}

	/**
	 * For each level the whole Org list is scanned, and every row whose parentId equals this
	 * node's value becomes a child. The recursion is depth-first, so each child's subtree is built
	 * before the next sibling.
	 */
	private Node filterTree(Node rootNode, List orgTreeList) {
		if (orgTreeList != null) {
			for (Iterator iterator = orgTreeList.iterator(); iterator.hasNext();) {
				Org orgTree = (Org) iterator.next();
				if (orgTree.getParentId() == rootNode.getValue()) {
					Node orgNode = new Node(orgTree.getName(), orgTree.getId(), 0, orgTree.getType(),
							orgTree.getChildCount());
					orgNode.setBlogId(orgTree.getBlogId());
					orgNode.setStatus(orgTree.getStatus());
					orgNode.setResPeople(orgTree.getResPeople());
					orgNode.setAppointPeople(orgTree.getAppointPeople());
					orgNode.setParentId(orgTree.getParentId());
					orgNode.setSex(orgTree.getSex());
					if (orgNode.getType() == 1) {
						// The continue skips both the add and the recursion, so with showPeople
						// off no member node enters the tree.
						if (!showPeople)
							continue; // 是成员，且设置为不显示成员
						if (orgTree.getSex() != null && orgTree.getSex().equals("男"))
							orgNode.setIcon(R.drawable.head_man);
						else
							orgNode.setIcon(R.drawable.head_woman);
						orgNode.setBg(R.drawable.list_bg03);
					} else {
						// Non-member nodes start collapsed, and only they get icons chosen by
						// adapter type and status.
						orgNode.setExpanded(false);
						if (type == 0)// 我的同事
							orgNode.setIcon(R.drawable.title_icon_12);
						else if (type == 1)
							orgNode.setIcon(R.drawable.icon_customer_organization);
						else if (type == 2 || type == 3) {
							if (orgNode.getStatus() == -1)
								orgNode.setIcon(R.drawable.icon_005_2);//过期
							else if (orgNode.getStatus() == 0)
								orgNode.setIcon(R.drawable.icon_003);// 待办
							else if (orgNode.getStatus() == 1) {
								orgNode.setIcon(R.drawable.icon_004_2);// 进行中
								// A running task with negative overtime gets the same icon as
								// status -1.
								if (orgTree.getOverTime()<0) 
									orgNode.setIcon(R.drawable.icon_005_2);
							} else if (orgNode.getStatus() == 2)
								orgNode.setIcon(R.drawable.icon_002);// 完成
							else if (orgNode.getStatus() == 3)
								orgNode.setIcon(R.drawable.icon_006);// 停用
						}
						orgNode.setBg(R.drawable.list_bg02);
					}
					if (rootNode != null)
						orgNode.setParent(rootNode);
					rootNode.add(orgNode);
					// A member of the department tree is a leaf: its id is a user id, which may equal an org id.
					if (type != 0 || orgNode.getType() != 1)
						filterTree(orgNode, orgTreeList);
				}
			}
		}
		return rootNode;
	}

	/**
	 * Preorder: a node is added before its children, so descendants follow their parent in the
	 * list.
	 */
	private void collectNodes(Node node) {// 遍历
		visibleNodes.add(node);
		allNodes.add(node);
		if (!node.isLeaf()) {
			for (int i = 0; i < node.getChildren().size(); i++) {
				collectNodes((Node) node.getChildren().get(i));
			}
		}
	}

	/**
	 * Reads allNodes, so checked nodes hidden under collapsed parents are returned too.
	 */
	public final List getCheckedNodes() {
		List nodes = new ArrayList();
		Node n;
		for (int i = 0; i < allNodes.size(); i++) {
			n = (Node) allNodes.get(i);
			if (n.isChecked()) {
				nodes.add(n);
			}
		}
		return nodes;
	}

	/**
	 * 查看相关轻讯
	 * 
	 * @param unitId
	 */
	protected final void onRelatedClick(int unitId) {
		if (activity instanceof UnitCustomerActivity) {
			((UnitCustomerActivity) activity).loadCustomer(unitId);
		} else
			UserApp.showShortToast(activity, "查看相关轻讯失败");
	}

	public final void setExpandIcons(int expande, int collapse) {
		expandIconRes = expande;
		collapseIconRes = collapse;
	}

	/**
	 * Matches by value, not by object, so any node sharing the argument's value keeps its
	 * selection, including the argument itself.
	 */
	public final void clearOtherSelections(Node node) {
		if (visibleNodes != null) {
			for (int i = 0; i < visibleNodes.size(); i++) {
				if (((Node) visibleNodes.get(i)).getValue() != node.getValue())
					((Node) visibleNodes.get(i)).setItemSelect(false);
			}
		}
		if (allNodes != null) {
			for (int i = 0; i < allNodes.size(); i++) {
				if (((Node) allNodes.get(i)).getValue() != node.getValue())
					((Node) allNodes.get(i)).setItemSelect(false);
			}
		}
	}

	/**
	 * Steps must run in this order: the lists are emptied, the tree under node is grown, and then
	 * the whole tree is re-flattened from rootNode. node therefore has to sit inside rootNode's
	 * tree for its new children to appear.
	 */
	public final void reload(Node node, List orgTreeList) {//重新加载组织机构
		visibleNodes.clear();
		allNodes.clear();
		filterTree(node, orgTreeList);
		collectNodes(rootNode);
		if (type == 1 || type == 2 || type == 3) {// 客户 和 任务管理
			newRootNode = (Node) visibleNodes.get(0);
			visibleNodes.remove(0);
			allNodes.remove(0);
		}
		// Flips node's own expansion state when its count is above zero and rebuilds the visible
		// rows.
		toggleNode(node);
		if (activity instanceof DepartmentActivity) {
			((DepartmentActivity) activity).markChecked(node.getChildren());
		}
		notifyDataSetChanged();
		// Each type caches under its own key; type 2 is cached only when mode is 0.
		if (type == 0)
			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "org_department_node", rootNode);
		else if (type == 1)
			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "org_unitcustomer_node", rootNode);
		else if (type == 2 && mode == 0)
			WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "org_planmanagermain_node", rootNode);
	}

	/**
	 * Hands the listener the adapter it is given, not necessarily this one.
	 */
	public final void notifyListener(OrgTreeAdapter adapter) {//执行监听
		if (listener != null) {
			listener.onAdapterEvent(adapter);
		}
	}

	public final void setListener(TreeAdapterListener l) {//初始化监听
		listener = l;
	}

	public final void setCallback(com.lorrazo.weexun.listener.NodeClickListener callback) {
		this.callback = callback;
	}

	/**
	 * Same as setCallback.
	 */
	public final void setListener(com.lorrazo.weexun.listener.NodeClickListener l) {
		setCallback(l);
	}

	public final void setShowPeople(boolean showPeople) {
		this.showPeople = showPeople;
	}

	/**
	 * Shows depth 0 and 1 only, with depth 0 expanded and depth 1 collapsed. For types 1 to 3 the
	 * root is not in allNodes, so only depth-1 nodes remain.
	 */
	public final void showFirstLevel() {
		visibleNodes.clear();
		Node n;
		for (int i = 0; i < allNodes.size(); i++) {
			n = (Node) this.allNodes.get(i);
			if (n.getLevel() <= 1) {
				if (n.getLevel() <= 0)
					n.setExpanded(true);
				else
					n.setExpanded(false);
				this.visibleNodes.add(n);
			}
		}
		notifyDataSetChanged();

	}

	/**
	 * The first visible node with equal text and value is toggled, and the loop stops there even
	 * if its count is zero. Count, not children, decides whether the toggle happens. For example,
	 * collapsing an expanded department with count 3 hides all its descendants because their
	 * isParentCollapsed turns true.
	 */
	public final void toggleNode(Node node) {// 缩展
		Node n, n1;
		for (int i = 0; i < visibleNodes.size(); i++) {
			n = (Node) visibleNodes.get(i);
			if (n != null && node != null && n.getText().equals(node.getText())) {
				if (n.getValue() == node.getValue()) {
					if (n.getCount() > 0) {
						n.setExpanded(!n.isExpanded());
						visibleNodes.clear();
						for (int j = 0; j < allNodes.size(); j++) {
							n1 = (Node) this.allNodes.get(j);
							if (!n1.isParentCollapsed()) {
								this.visibleNodes.add(n1);
							} else if (n1.isRoot()) {
								this.visibleNodes.add(n1);
							}
						}
						notifyDataSetChanged();
					}
					break;

				}
			}
		}

	}

	public final void setShowCheckBox(boolean showCheckBox) {
		this.showCheckBox = showCheckBox;
	}

	/**
	 * Returns the live list that backs the adapter.
	 */
	public final List getVisibleNodes() {
		return this.visibleNodes;
	}

	Node newRootNode;

	/**
	 * Only visible nodes are scanned, so selected nodes under a collapsed parent are left out.
	 */
	public final List getSelectedNodes() {
		List tmp = new ArrayList();
		for (int i = 0; i < visibleNodes.size(); i++) {
			if (((Node) visibleNodes.get(i)).isItemSelect())
				tmp.add((Node) visibleNodes.get(i));
		}
		return tmp;
	}

	@Override
	public final int getCount() {
		return visibleNodes.size();
	}

	@Override
	public final Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call and every listener is set again, so a recycled view
		// never keeps listeners that point to an older row.
		final ItemHolder h = new ItemHolder(this);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.common_orgtree, null);
		}
		h.chbSelect = (CheckBox) convertView.findViewById(R.id.chbSelect);
		// Default check handler, replaced by SingleCheckListener for type 4.
		h.chbSelect.setOnClickListener(new CheckAllListener(this));
		h.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
		h.tvText = (TextView) convertView.findViewById(R.id.tvText);
		h.ivExEc = (ImageView) convertView.findViewById(R.id.ivExEc);
		h.itemClickLayout = (LinearLayout) convertView.findViewById(R.id.itemclick_ly);
		h.itemClickButton = (ImageButton) convertView.findViewById(R.id.itemclick_ibn);
		h.itemSelectLayout = (LinearLayout) convertView.findViewById(R.id.itemselect_ly);
		h.itemSelectButton = (ImageButton) convertView.findViewById(R.id.itemselect_ibn);
		h.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_ly);
		h.item1Button = (ImageButton) convertView.findViewById(R.id.item1_ibn);
		h.item2Button = (ImageButton) convertView.findViewById(R.id.item2_ibn);
		h.item3Button = (ImageButton) convertView.findViewById(R.id.item3_ibn);
		h.item4Button = (ImageButton) convertView.findViewById(R.id.item4_ibn);
		h.item5Button = (ImageButton) convertView.findViewById(R.id.item5_ibn);
		h.item6Button = (ImageButton) convertView.findViewById(R.id.item6_ibn);
		h.item7Button = (ImageButton) convertView.findViewById(R.id.item7_ibn);
		h.item8Button = (ImageButton) convertView.findViewById(R.id.item8_ibn);
		h.item9Button = (ImageButton) convertView.findViewById(R.id.item9_ibn);
		h.item10Button = (ImageButton) convertView.findViewById(R.id.item10_ibn);
		h.item11aButton = (ImageButton) convertView.findViewById(R.id.item11_1_ibn);
		h.item11bButton = (ImageButton) convertView.findViewById(R.id.item11_2_ibn);
		h.item12Button = (ImageButton) convertView.findViewById(R.id.item12_ibn);
		h.customLayout = (LinearLayout) convertView.findViewById(R.id.custonm_ly);
		h.taskLayout = (LinearLayout) convertView.findViewById(R.id.task_ly);
		h.taskStartLayout = (LinearLayout) convertView.findViewById(R.id.task_start_ly);
		h.taskNoStartLayout = (LinearLayout) convertView.findViewById(R.id.task_nostart_ly);
		h.item11aLayout = (LinearLayout) convertView.findViewById(R.id.item11_1_ly);
		h.item11bLayout = (LinearLayout) convertView.findViewById(R.id.item11_2_ly);
		h.toggleView = h.itemLayout;

		final Node node = (Node) visibleNodes.get(position);
		if (node.isItemClick()) {
			h.itemLayout.setVisibility(View.VISIBLE);
		} else {
			h.itemLayout.setVisibility(View.GONE);
		}
		// Types 1 and 2 show the action-row toggle and hide the select button.
		if (type == 1 || type == 2) {
			h.itemClickLayout.setVisibility(View.VISIBLE);
			h.itemSelectLayout.setVisibility(View.GONE);
			if (type == 1) {// 我的客户
				h.customLayout.setVisibility(View.VISIBLE);
				h.taskLayout.setVisibility(View.GONE);
			} else if (type == 2) {// 任务计划
				h.customLayout.setVisibility(View.GONE);
				if (node.getStatus() == 0) {//待办
					h.taskLayout.setVisibility(View.VISIBLE);
					h.taskNoStartLayout.setVisibility(View.VISIBLE);
					h.taskStartLayout.setVisibility(View.GONE);
				} else if (node.getStatus() == 1) {//正进行
					h.taskLayout.setVisibility(View.VISIBLE);
					h.taskNoStartLayout.setVisibility(View.GONE);
					h.taskStartLayout.setVisibility(View.VISIBLE);
					// The buttons in each half show only when the current user is the node's
					// resPeople or appointPeople.
					if (MyApp.getInstance().getUserId() == node.getResPeople()) {
						h.item11aLayout.setVisibility(View.VISIBLE);
					} else {
						h.item11aLayout.setVisibility(View.GONE);
					}
					if (MyApp.getInstance().getUserId() == node.getAppointPeople()) {
						h.item11bLayout.setVisibility(View.VISIBLE);
					} else {
						h.item11bLayout.setVisibility(View.GONE);
					}
				} else if (node.getStatus() == 2 || node.getStatus() == 3) {//完成或停用
					// Completed or stopped tasks never show the action row, even when its click
					// flag is set.
					h.itemLayout.setVisibility(View.GONE);
				} else {
					h.taskLayout.setVisibility(View.GONE);
				}
			} else if (type == 3) {
				h.taskLayout.setVisibility(View.GONE);
				h.taskNoStartLayout.setVisibility(View.GONE);
				h.taskStartLayout.setVisibility(View.GONE);
			}
			h.itemClickButton.setOnClickListener(new ItemVisibilityListener(this, node, h));
			h.itemClickLayout.setOnClickListener(new PermissionVisibilityListener(this, node, h));

			convertView.findViewById(R.id.ivBg).setOnClickListener(new NodeCallbackListener(this, position, node));
		} else if (type == 3) {
			h.itemLayout.setVisibility(View.GONE);
			h.itemClickLayout.setVisibility(View.GONE);
			h.itemSelectLayout.setVisibility(View.VISIBLE);
			h.itemSelectButton.setOnClickListener(new ItemSelectListener(this, node, h));
			h.itemSelectLayout.setOnClickListener(new ItemSelectClickListener(this, node));

			if (node.isItemSelect()) {
				h.itemSelectButton.setBackgroundResource(R.drawable.tick_013b);
			} else {
				h.itemSelectButton.setBackgroundResource(R.drawable.tick_013a);
			}
			h.ivExEc.setOnClickListener(new ItemViewClickListener(this, position, node));

			convertView.findViewById(R.id.ivBg).setOnClickListener(new NodeClickListener(this, position, node));

		} else if (type != 3 && type == 4) {
			h.chbSelect.setOnClickListener(new SingleCheckListener(this));
		}
		h.item1Button.setOnClickListener(new AddSubCustomerListener(this, node, position));
		h.item2Button.setOnClickListener(new OpenContactListener(this, node, position));
		// Set for every type, so this is the listener ivExEc keeps, replacing the one set for type
		// 3.
		h.ivExEc.setOnClickListener(new NodeTapListener(this, position, node));
		h.item4Button.setVisibility(View.GONE);
		convertView.findViewById(R.id.item4_itv).setVisibility(View.GONE);
		h.item3Button.setOnClickListener(new BlogClickListener(this, node));

		((TextView) convertView.findViewById(R.id.item3_itv)).setText("相关轻讯");
		h.item3Button.setBackgroundResource(R.drawable.btn_nav_qingxun_selector);
		h.item5Button.setOnClickListener(new AddPlanListener(this, node, position));
		h.item6Button.setOnClickListener(new NodeActionListener(this, position, node));
		h.item7Button.setOnClickListener(new ToggleOneListener(this, node, position));
		h.item8Button.setOnClickListener(new LoadingToastListener(this, position, node));
		h.item9Button.setOnClickListener(new DeleteClickListener(this, node, position));

		h.item10Button.setOnClickListener(new AddTaskListener(this, node, position));
		h.item11aButton.setOnClickListener(new ToggleTwoListener(this, node, position));
		h.item11bButton.setOnClickListener(new ToggleThreeListener(this, node, position));
		h.item12Button.setOnClickListener(new LoadingToastListener2(this, position, node));

		h.itemLayout.setOnClickListener(new NoOpClickListener(this));

		if (node != null) {
			h.chbSelect.setTag(node);
			h.chbSelect.setChecked(node.isChecked());
			if (node.hasCheckBox() && showCheckBox)
				h.chbSelect.setVisibility(View.VISIBLE);
			else
				h.chbSelect.setVisibility(View.GONE);

			if (node.getIcon() == -1)
				h.ivIcon.setVisibility(View.GONE);
			else {
				h.ivIcon.setVisibility(View.VISIBLE);
				h.ivIcon.setImageResource(node.getIcon());
			}
			h.tvText.setText(node.getText());

			// INVISIBLE rather than GONE keeps the expander's space, so leaf text lines up with
			// parent text.
			if (node.getCount() <= 0) {
				h.ivExEc.setImageResource(collapseIconRes);
				h.ivExEc.setVisibility(View.INVISIBLE);
			} else {
				h.ivExEc.setVisibility(View.VISIBLE);
				if (node.isExpanded()) {
					if (expandIconRes != -1)
						h.ivExEc.setImageResource(expandIconRes);
				} else {
					if (collapseIconRes != -1)
						h.ivExEc.setImageResource(collapseIconRes);
				}
			}
			RelativeLayout rly = (RelativeLayout) convertView.findViewById(R.id.top_rly);
			// 按层级缩进
			rly.setPadding(node.getLevel(node) * 40, 0, 0, 0);
			if (node.getBg() == -1)
				rly.setBackgroundDrawable(null);
			else
				rly.setBackgroundResource(node.getBg());

		}

		return convertView;

	}
}
