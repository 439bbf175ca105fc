/*
 * Made with the session's screens; nothing shows it.
 */
package app.chat;

public class GroupScreen {
}
