/*
 * Callback that receives an OrgTreeAdapter when an adapter event is raised.
 */
package com.lorrazo.ewb.tree;

/**
 * 监听
 */
public interface TreeAdapterListener {

	void onAdapterEvent(OrgTreeAdapter adapter);
}
