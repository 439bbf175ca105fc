/*
 * The alternate home screen after login: the active chats.
 */
package app.chat;

public class ReconnectScreen extends MessageCache {
}
