/*
 * Concrete RoomListBase whose only logic is its fixed constructor arguments.
 */
package app.chat3;

public class GatewayList extends RoomListBase {

    public GatewayList() {
        super("Chatly", "gateways_list", "gateways_list");
    }
}
