/*
 * Built with the session's screens; holds nothing of its own.
 */
package app.ui;

public class DataStore {
}
