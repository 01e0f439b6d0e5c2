/*
 * One entry of a tree that OrgTreeAdapter builds from Org records. It holds display text, an
 * integer value and type, icon and background resource ids, and flags for checking, expansion,
 * hiding, item click and item selection. Each node links up to its parent and down to a list of
 * children. Depth, leaf state, ancestry and whether an ancestor is collapsed are not stored: they
 * are worked out by walking those links on every call.
 */
package com.lorrazo.ewb.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Node implements Serializable {
  private static final long serialVersionUID = 1L;

  private String text;
  private int value;
  private int param;
  private boolean isTopRoot = false;
  private Node parent;
  /**
   * Raw list of Node; setChildren swaps in the caller's list object itself.
   */
  private List children = new ArrayList();
  /**
   * -1 means "no resource"; OrgTreeAdapter.getView hides the icon or clears the background when it
   * sees -1.
   */
  private int icon = -1;
  private int bg = -1;
  private boolean isChecked = false;
  /**
   * Starts expanded; OrgTreeAdapter.filterTree collapses every non-member node it builds.
   */
  private boolean isExpanded = true;
  private boolean hasCheckBox = true;
  private boolean hide = false;
  int setC = 1;
  private String sex;
  private int type, blogId, count;
  int status;
  private int appointPeople;

  public int getAppointPeople() {
    return appointPeople;
  }

  public void setAppointPeople(int appointPeople) {
    this.appointPeople = appointPeople;
  }

  public int getResPeople() {
    return resPeople;
  }

  public void setResPeople(int resPeople) {
    this.resPeople = resPeople;
  }

  private int resPeople;
  private int parentId;

  public Node(String text, int value, int param) {
    this.text = text;
    this.value = value;
    this.param = param;
  }

  public Node(String text, int value, int param, int type, int count) {
    this.text = text;
    this.value = value;
    this.param = param;
    this.type = type;
    this.count = count;
  }

  /**
   * Node does not override equals, so contains matches only the same object; two Nodes built from
   * the same data are both added.
   */
  public void add(Node node) {
    if (!children.contains(node)) {
      children.add(node);
    }
  }

  public void clear() {
    children.clear();
  }

  public int getBg() {
    return bg;
  }

  public int getBlogId() {
    return blogId;
  }

  public List getChildren() {
    return children;
  }

  public int getCount() {
    return count;
  }

  public int getIcon() {
    return icon;
  }

  /**
   * Counts parent links up to the root: root 0, child 1, grandchild 2.
   */
  public int getLevel() {
    return parent == null ? 0 : parent.getLevel() + 1;
  }

  /**
   * Ignores this node and measures the argument instead; a null argument or a root gives 0.
   */
  public int getLevel(Node node) {
    return (node == null || node.getParent() == null) ? 0 : getLevel(node
        .getParent()) + 1;
  }

  public int getParam() {
    return param;
  }

  public Node getParent() {
    return parent;
  }

  public int getParentId() {
    return parentId;
  }

  public String getSex() {
    return sex;
  }

  public int getStatus() {
    return status;
  }

  public String getText() {
    return text;
  }

  public int getType() {
    return type;
  }

  public int getValue() {
    return value;
  }

  public boolean hasCheckBox() {
    return hasCheckBox;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public boolean isExpanded() {
    return isExpanded;
  }

  public boolean isHide() {
    return hide;
  }

  public boolean isItemClick() {
    return itemClick;
  }

  public boolean isItemSelect() {
    return itemSelect;
  }

  /**
   * Based on the real children list, not on count, which is a separate value the adapter uses to
   * decide whether to show the expander.
   */
  public boolean isLeaf() {
    return children.size() > 0 ? false : true;
  }

  /**
   * Walks the ancestors with equals and returns false once it passes the root, so a root is never
   * a descendant of anything.
   */
  public boolean isParent(Node node) {
    if (parent == null)
      return false;
    if (node.equals(parent))
      return true;
    return parent.isParent(node);
  }

  /**
   * A root reports its own collapsed state; any other node is hidden if some ancestor is
   * collapsed. With root expanded, A collapsed and B under A: B sees A not expanded and returns
   * true; A's check reaches the expanded root and returns false.
   */
  public boolean isParentCollapsed() {
    if (parent == null) {
      return isExpanded ? false : true;
    } else {
      return parent.isExpanded() ? (parent.isParentCollapsed()) : true;
    }
  }

  public boolean isRoot() {
    return parent == null;
  }

  public boolean isTopRoot() {
    return isTopRoot;
  }

  /**
   * Removes by index and throws if the index is out of range, while remove(Node) removes by equals
   * and ignores absent nodes.
   */
  public void remove(int index) {
    children.remove(index);
  }

  public void remove(Node node) {
    if (children.contains(node)) {
      children.remove(node);
    }
  }

  public void setBg(int bg) {
    this.bg = bg;
  }

  public void setBlogId(int blogId) {
    this.blogId = blogId;
  }

  public void setCheckBox(boolean b) {
    hasCheckBox = b;
  }

  public void setChecked(boolean isChecked) {
    this.isChecked = isChecked;
  }

  public void setChildren(List children) {
    this.children = children;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setExpanded(boolean isExpanded) {
    this.isExpanded = isExpanded;
  }

  public void setHide(boolean hide) {
    this.hide = hide;
  }

  public void setIcon(int icon) {
    this.icon = icon;
  }

  private boolean itemClick = false;
  private boolean itemSelect = false;

  public void setItemClick(boolean itemClick) {
    this.itemClick = itemClick;
  }

  public void setItemSelect(boolean itemSelect) {
    this.itemSelect = itemSelect;
  }

  public void setParam(int param) {
    this.param = param;
  }

  public void setParent(Node parent) {
    this.parent = parent;
  }

  public void setParentId(int parentId) {
    this.parentId = parentId;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTopRoot(boolean isTopRoot) {
    this.isTopRoot = isTopRoot;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setValue(int value) {
    this.value = value;
  }

}
