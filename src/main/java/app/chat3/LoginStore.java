/*
 * The login kept in the record store. clear forgets it, so the next start logs in with the JAD's
 * account.
 */
package app.chat3;

public class LoginStore {

    public static void clear() {
        RecordCache.put("uname", null);
        RecordCache.put("pass", null);
    }
}
