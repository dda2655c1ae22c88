package com.dratetro.avidcentral.inews.story.content;

/**
 * ICutCopyPastePressed is the functions to push cut, copy and paste events from the javascript layer to the java layer.
 */
public interface ICutCopyPastePressed {

	/**
	 * The cut command was selected. 
	 */
	public void cutPressed(boolean hasSelection);

	/**
	 * The copy command was selected
	 */
	public void copyPressed(boolean hasSelection);

	/**
	 * The paste command was selected
	 */
	public void pastePressed(boolean b);
}
