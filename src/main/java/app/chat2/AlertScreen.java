/*
 * The alert text: a message that can be extended line by line, with Continue back to the screen
 * it was opened over.
 */
package app.chat2;

public class AlertScreen extends MessageScreen
{
}
