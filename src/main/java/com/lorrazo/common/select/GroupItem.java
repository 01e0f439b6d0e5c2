package com.lorrazo.common.select;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents an element of the expandable list
 */
public final class GroupItem {
	
	/**
	 * Label of this element
	 */
	public Object label;
	/**
	 * Items associated with this element
	 */
	public List children = new ArrayList();
}
