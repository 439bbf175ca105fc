/*
 * Selectable list screen whose constructor only passes fixed title and list identifiers to its
 * parent class.
 */
package app.chat2;

public class GatewayListScreen extends SelectableList {

    public GatewayListScreen() {
        super("Chatterbox", "gateways_list", "gateways_list");
    }
}
