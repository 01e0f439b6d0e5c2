/*
 * Flattens a Node tree into a list adapter. The constructor adds the root and every descendant,
 * depth-first, to allNodes and visibleNodes, and the list shows visibleNodes. toggleExpand and
 * showLevel rebuild visibleNodes from allNodes in the same pre-order, and getView binds each
 * visible node to a recycled row with indentation, icons and a checkbox. Checkbox clicks go
 * through CheckBoxClickListener, which calls setChildrenChecked, updates selectedNode and then
 * notifyListener, so the registered TreeAdapterListener2 hears of the change.
 */
package com.lorrazo.ewb.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.weexun.R;

import java.util.ArrayList;
import java.util.List;

// 自定义树结构适配器
public final class TreeAdapter extends BaseAdapter {
    public TreeAdapterListener2 listener;
    /**
     * Set by CheckBoxClickListener to the node just checked, and reset to null when a checkbox is
     * unchecked.
     */
    Node selectedNode;
    /**
     * Every node of the tree in pre-order, filled by addNode; toggleExpand and showLevel rebuild
     * visibleNodes from it.
     */
    private List allNodes = new ArrayList();
    public List visibleNodes = new ArrayList();
    /**
     * -1 means no custom icon is set; getView then leaves a branch row's existing image as it is.
     */
    private int collapseIcon;
    private Context context;
    private boolean showCheckBox = true;
    private int expandIcon;
    private LayoutInflater inflater;
    /**
     * When 0, checking a node cascades to all of its descendants; any other value checks only the
     * clicked node.
     */
    int level = 0; //允许选择的层级

    /**
     * Both icons start at -1 until setIcons is called, and the whole tree is visible at first
     * whatever the nodes' expanded flags say.
     */
    public TreeAdapter(Context context, Node navigatorNode, int level){
        this.context = context;
        this.collapseIcon = -1;
        this.expandIcon = -1;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.level = level;

        addNode(navigatorNode);
    }

    //选择下级所有节点
    void setChildrenChecked(Node navigatorNode, boolean checked) {
        // Example: with level 0, checking a root with two children, one of which has its own
        // child, sets all four nodes; with level 1, only the root changes.
        navigatorNode.setChecked(checked);

        if (level == 0) {
            for (int i = 0; i < navigatorNode.getChildren().size(); i++) {
                Node child = (Node) navigatorNode.getChildren().get(i);
                setChildrenChecked(child, checked);
            }
        }
    }

    public final List getCheckedNodes(){
        List checkedNodes = new ArrayList();
        // Scans allNodes rather than visibleNodes, so checked nodes under collapsed parents are
        // returned too, in pre-order; the list is empty when nothing is checked.
        for (int i=0; i<allNodes.size(); i++) {
            Node node = (Node)allNodes.get(i);
            if (node.isChecked())
                checkedNodes.add(node);
        }
        return checkedNodes;
    }

    //树的视图界面 层级显示
    public final void showLevel(int level) {
        // The parameter shadows the level field. Example: showLevel(1) keeps level-0 and level-1
        // nodes, marks the level-0 ones expanded and the level-1 ones collapsed, and drops every
        // deeper node.
        visibleNodes.clear();
        for (int i = 0; i < allNodes.size(); i++) {
            Node node = (Node) allNodes.get(i);
            if (node.getLevel() <= level){
                if (node.getLevel() < level) {
                    node.setExpanded(true);
                }else{
                    node.setExpanded(false);
                }
                visibleNodes.add(node);
            }
        }

        notifyDataSetChanged();
    }

    //自定义icon
    public final void setIcons(int expandIcon, int collapseIcon) {
        // Takes effect on the next getView; no redraw is triggered here.
        this.expandIcon = expandIcon;
        this.collapseIcon = collapseIcon;
    }

    public final void addNode(Node node) {
        // Adding the node before its children keeps both lists in pre-order; passing a node that
        // is already present adds it a second time.
        visibleNodes.add(node);
        allNodes.add(node);
        // If node is not a leaf then recursively add children
        if (!node.isLeaf()) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                Node childNode = (Node) node.getChildren().get(i);
                addNode(childNode);
            }
        }
    }

    public final void notifyListener(TreeAdapter treeAdapter){
        //回调listener
        if (listener != null) {
            listener.onChanged(treeAdapter);
        }
    }
    public final void setListener(TreeAdapterListener2 listener){
        this.listener = listener;
    }

    public final void setCheckBoxVisible(boolean visible){
        showCheckBox = visible;
    }

    public final List getVisibleNodes(){
        // Returns the live list, so changes to it alter what getCount and getView use.
        return visibleNodes;
    }

    // 展开与折叠
    public final void toggleExpand(int position) {
        // position indexes visibleNodes, so it must be a row that is currently shown; a value out
        // of range throws.
        Node node = (Node) visibleNodes.get(position);
        // A leaf has nothing to show or hide, so the list stays as it is.
        if (node == null || node.isLeaf()) {
            return;
        }
        // After the flip, visibleNodes is rebuilt from allNodes, keeping roots and nodes whose
        // isParentCollapsed is false, so the order stays pre-order.
        node.setExpanded(!node.isExpanded());
        visibleNodes.clear();
        for (int i = 0; i < allNodes.size(); i++) {
            Node n = (Node) allNodes.get(i);
            if (!n.isParentCollapsed() || n.isRoot()) {
                visibleNodes.add(n);
            }
        }

        notifyDataSetChanged();
    }

    public final int getCount() {
        return visibleNodes.size();
    }

    public final Object getItem(int position) {
        return visibleNodes.get(position);
    }

    public final long getItemId(int position) {
        // The id is the row position, so it shifts whenever rows are expanded or collapsed.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and wires a row only on first use; a recycled convertView keeps its ViewHolder
        // and its CheckBoxClickListener.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_orgtree, null);
            holder = new ViewHolder(this);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.chbSelect);
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));

            holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.text = (TextView) convertView.findViewById(R.id.tvText);
            holder.expandIcon = (ImageView) convertView
                    .findViewById(R.id.ivExEc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Node node = (Node) visibleNodes.get(position);
        if (node != null) {
            // Resetting the tag on every bind makes the shared checkbox listener act on the node
            // now in this row, not the one bound before recycling.
            holder.checkBox.setTag(node);
            holder.checkBox.setChecked(node.isChecked());
            if (node.hasCheckBox() && showCheckBox) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // -1 marks a node that has no icon.
            if (node.getIcon() == -1) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(node.getIcon());
            }

            holder.text.setText(node.getText());

            if (node.isLeaf()) {
                holder.expandIcon.setImageResource(collapseIcon);
                // View.INVISIBLE keeps the space so leaf text lines up with branch
                // rows.
                holder.expandIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.expandIcon.setVisibility(View.VISIBLE);
                if (node.isExpanded()) {
                    // With no custom icon set, the row keeps whatever image it showed before.
                    if (expandIcon != -1) {
                        holder.expandIcon.setImageResource(expandIcon);
                    }
                } else if (collapseIcon != -1) {
                    holder.expandIcon.setImageResource(collapseIcon);
                }
            }

            // Indents 40 pixels per level; for example, a level-2 node gets 80 pixels of left
            // padding.
            convertView.setPadding(node.getLevel() * 40, 0, 0, 0);

            // -1 means no background; clearing it stops a recycled row from keeping another node's
            // background.
            if (node.getBg() == -1) {
                convertView.setBackgroundDrawable(null);
            } else {
                convertView.setBackgroundResource(node.getBg());
            }
        }

        return convertView;
    }
}
