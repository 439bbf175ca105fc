/*
 * The alert screen: a message with Continue.
 */
package app.chat3;

public class Notifier extends MessageForm {
}
