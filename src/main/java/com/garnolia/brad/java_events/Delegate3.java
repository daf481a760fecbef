package com.garnolia.brad.java_events;

/**
 * Callback with three parameters, stored and invoked by JavaEvent3.
 */
public abstract class Delegate3<Param1, Param2, Param3> {
    public abstract void run(Param1 param1, Param2 param2, Param3 param3);
}
