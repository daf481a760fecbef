/*
 * Callback taking two typed arguments, invoked by JavaEvent2.
 */
package com.garnolia.brad.java_events;

public abstract class Delegate2<Param1, Param2> {
    public abstract void run(Param1 param1, Param2 param2);
}
