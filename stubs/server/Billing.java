/*
 * Stand-in for the billing service that a credit purchase ("BU" + offer code) would reach. No
 * payment service can be had here, so nothing is charged and nothing is credited: every purchase
 * is answered as not paid, and the account's credits stay as they are.
 */
package server;

import java.util.List;

final class Billing {

    private Billing() {
    }

    /** The I record's title and text for a purchase of the offer with this code. */
    static Object[] answer(String code, List<String[]> offers) {
        for (String[] offer : offers) {
            if (offer[1].equals(code)) {
                return new Object[] {"Get Credits", "Payment for " + offer[5] + " (" + offer[4]
                        + ") was not made: no billing service is connected, so no credits were added."};
            }
        }
        return new Object[] {"Get Credits", "There is no credit offer " + code + "."};
    }
}
