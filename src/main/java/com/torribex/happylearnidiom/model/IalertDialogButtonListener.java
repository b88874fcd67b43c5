/*
 * Callback with one no-argument onClick method for a dialog button.
 */
package com.torribex.happylearnidiom.model;

public interface IalertDialogButtonListener {
	void onClick();
}
