/*
 * Callback that receives one message string; implementers choose what to do with it.
 */
package app.ui;

public interface MessageSink
{
	void accept(String message);
}
