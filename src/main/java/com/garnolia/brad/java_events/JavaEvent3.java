/*
 * Keeps a list of Delegate3 callbacks and, on Invoke, calls each one with the same three arguments
 * in the order they were added; the same delegate may be added more than once.
 */
package com.garnolia.brad.java_events;

import java.util.ArrayList;

public class JavaEvent3<Param1, Param2, Param3> {
    private ArrayList<Delegate3<Param1, Param2, Param3>> data;

    public JavaEvent3()
    {
        data = new ArrayList<Delegate3<Param1, Param2, Param3>>();
    }

    public void Add(Delegate3<Param1, Param2, Param3> function)
    {
        data.add(function);
    }

    public void Invoke(Param1 param1, Param2 param2, Param3 param3)
    {
        // A callback must not Add or Remove during Invoke, or the ArrayList iterator throws
        // ConcurrentModificationException.
        for (Delegate3<Param1, Param2, Param3> x : data)
        {
            x.run(param1, param2, param3);
        }
    }

    public void Remove(Delegate3<Param1, Param2, Param3> function)
    {
        // Removes only the first entry equal to function, so a delegate added twice remains once.
        data.remove(function);
    }
}
