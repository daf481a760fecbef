// Stand-in for the BidMachine SDK (not the real SDK): an error with a message.
package io.bidmachine.utils;

public class BMError {
    private final String message;

    public BMError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BMError: " + message;
    }
}
