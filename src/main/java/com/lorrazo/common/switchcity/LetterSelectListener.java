package com.lorrazo.common.switchcity;

/**
 * Simple interface for callbacks when the user selects a letter in the list view
 */
public interface LetterSelectListener {
	
	/**
	 * Handles the selection of a letter in the UI
	 * @param letter letter selected
	 */
	public void onLetterSelected(String letter);
}
