/*
 * Sorts Rules by timestamp, largest first, treating a null on either side as equal.
 */
package com.lorrazo.ewb.component;

import com.lorrazo.weexun.datatype.Rules;

import java.util.Comparator;

public final class RulesTimeComparator implements Comparator {
	
	@Override
	public final int compare(final Object object, final Object object2) {
		final Rules rules1 = (Rules) object;
		final Rules rules2 = (Rules) object2;
		
		// Reversed arguments give descending order; for example, 200 against 100 is negative, so
		// 200 comes first.
		return rules1 == null || rules2 == null? 0: Long.compare(rules2.getTimeStamp(), rules1.getTimeStamp());
	}	
}
