/*
 * Multicast event: Add registers delegates, and Invoke calls each in registration order, once for
 * every time it was added.
 */
package com.garnolia.brad.java_events;

import java.util.ArrayList;

public class JavaEvent2<Param1, Param2> {
    private ArrayList<Delegate2<Param1, Param2>> data;

    public JavaEvent2()
    {
        data = new ArrayList<Delegate2<Param1, Param2>>();
    }

    public void Add(Delegate2<Param1, Param2> function)
    {
        data.add(function);
    }

    public void Invoke(Param1 param1, Param2 param2)
    {
        for (Delegate2<Param1, Param2> x : data)
        {
            x.run(param1, param2);
        }
    }

    public void Remove(Delegate2<Param1, Param2> function)
    {
        // Removes only the first matching entry, so a delegate added twice stays registered once.
        data.remove(function);
    }
}
