// Stand-in for the BidMachine SDK (not the real SDK): the price floors of a request.
package io.bidmachine;

import java.util.LinkedHashMap;
import java.util.Map;

public class PriceFloorParams {
    private final Map<String, Double> priceFloors = new LinkedHashMap<>();

    public PriceFloorParams addPriceFloor(String id, double price) {
        priceFloors.put(id, price);
        return this;
    }

    /** The highest price floor added, or 0 if none. */
    public double getPrice() {
        double price = 0;
        for (double floor : priceFloors.values()) {
            price = Math.max(price, floor);
        }
        return price;
    }
}
