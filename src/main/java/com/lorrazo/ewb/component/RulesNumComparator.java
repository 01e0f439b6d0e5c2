/*
 * Sorts Rules by num, largest first, treating a null on either side as equal.
 */
package com.lorrazo.ewb.component;

import com.lorrazo.weexun.datatype.Rules;

import java.util.Comparator;

public final class RulesNumComparator implements Comparator {
	
	@Override
	public final int compare(final Object object, final Object object2) {
		final Rules rules1 = (Rules) object;
		final Rules rules2 = (Rules) object2;
		
		// For example, 5 against 3 returns 3 - 5 = -2, placing 5 first.
		return rules1 == null || rules2 == null? 0: rules2.getNum() - rules1.getNum();
	}	
}
