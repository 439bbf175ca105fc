/*
 * Two callbacks a screen receives when paused and when resumed.
 */
package app.chat;

public interface ScreenLifecycle {
	public void onPause();
	public void onResume();
}
