/*
 * Made once per run by Twogo; it holds nothing yet.
 */
package app.chat2;

public class ProfileScreen
{
}
