/*
 * Stand-in for JSR-120 (Wireless Messaging), which MicroEmulator lacks: only what the app calls.
 */
package javax.wireless.messaging;

public interface Message {
}
