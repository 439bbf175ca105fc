/*
 * Gateway list with fixed constructor arguments; all behaviour comes from GatewayListBase.
 */
package app.chat;

public class GatewayList extends GatewayListBase {

    public GatewayList() {
        super("2go", "gateways_list", "gateways_list");
    }
}
