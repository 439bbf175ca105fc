/*
 * A GatewayBase subclass that only fixes its three constructor strings, passing one list name
 * twice.
 */
package app.ui;

public class GatewayScreen extends GatewayBase {
    public GatewayScreen() {
        super("Chatwave", "gateways_list", "gateways_list");
    }
}
