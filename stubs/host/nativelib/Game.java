// Stand-in for the game's native library (FreeCellLib, a C++ engine and renderer that is not in this
// project): the Shadow* classes beside this one implement the native methods under Robolectric,
// and every native call they receive is recorded here with its arguments and thread, and written
// to the Android log under the tag "Game".
package nativelib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Game {
    public static final String TAG = "Game";
    public static final List<Call> calls = new CopyOnWriteArrayList<>();

    public static final class Call {
        public final String name;
        public final List<Object> args;
        public final Thread thread;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = Arrays.asList(args);
            this.thread = Thread.currentThread();
        }

        @Override
        public String toString() {
            return name + Arrays.deepToString(args.toArray());
        }
    }

    private Game() {
    }

    static void record(String name, Object... args) {
        Call call = new Call(name, args);
        calls.add(call);
        Log.i(TAG, call + " on " + call.thread.getName());
    }

    /** The calls received under that name, oldest first. */
    public static List<Call> named(String name) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.name.equals(name)) {
                found.add(call);
            }
        }
        return found;
    }
}
