/*
 * A GatewayBase subclass that only fixes its three constructor strings, passing one list name
 * twice.
 */
package app.ui;

public class GatewayList extends GatewayBase {
    public GatewayList() {
        super("Chatwave", "gateways_list", "gateways_list");
    }
}
