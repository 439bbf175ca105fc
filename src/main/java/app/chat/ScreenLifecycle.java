/*
 * Two callbacks a screen receives when the left and when the right choice is taken.
 */
package app.chat;

public interface ScreenLifecycle {
	public void onLeftChoice();
	public void onRightChoice();
}
