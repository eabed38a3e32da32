/*
 * Callback with one method for a left click and one for a right click.
 */
package net.galtavik.Controller.ui.weight;

public interface IMLRButtonClick {
	public void onLeftClick();
	
	public void onRightClick();
}
