/*
 * Declares a single method that receives a string result.
 */
package app.chat;

public interface Callback {

	public abstract void onResult(String result);

}
