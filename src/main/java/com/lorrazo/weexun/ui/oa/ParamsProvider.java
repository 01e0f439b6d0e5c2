/*
 * Builds a map of extras that RelevanceJobSubmitListener copies into its result Intent.
 */
package com.lorrazo.weexun.ui.oa;

import java.util.Map;

interface ParamsProvider {
	Map buildParams();
}
