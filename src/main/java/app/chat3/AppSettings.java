/*
 * The server addresses. Until loadSettings puts stored values in, the socket and HTTP addresses
 * are the JAD attributes sockAddr and httpAddr; sockDNSAddr and sockIPAddr are tried after
 * sockAddr fails, when set.
 */
package app.chat3;

public class AppSettings {

    private static String sockAddr = Twogo.getInstance().appProperty("sockAddr", -87, 4);
    private static String sockDNSAddr;
    private static String sockIPAddr;
    private static String httpAddr = Twogo.getInstance().appProperty("httpAddr", -87, 4);

    public static String getSockAddr() {
        return sockAddr;
    }

    public static void setSockAddr(String value) {
        sockAddr = value;
    }

    public static String getSockDNSAddr() {
        return sockDNSAddr;
    }

    public static void setSockDNSAddr(String value) {
        sockDNSAddr = value;
    }

    public static String getSockIPAddr() {
        return sockIPAddr;
    }

    public static void setSockIPAddr(String value) {
        sockIPAddr = value;
    }

    public static String getHttpAddr() {
        return httpAddr;
    }

    public static void setHttpAddr(String value) {
        httpAddr = value;
    }
}
