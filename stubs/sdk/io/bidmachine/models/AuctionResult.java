// Stand-in for the BidMachine SDK (not the real SDK): the winning price of an auction.
package io.bidmachine.models;

public class AuctionResult {
    private final double price;

    public AuctionResult(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
