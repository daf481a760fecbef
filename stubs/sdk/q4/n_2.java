// Stand-in for the Firebase Remote Config settings object (not the real SDK; the shrunk names
// n_2 and its builder b_2 are kept for the callers).
package q4;

public class n_2 {
    public final long minimumFetchIntervalSeconds;

    private n_2(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    public static class b_2 {
        private long minimumFetchIntervalSeconds;

        /** Sets the minimum fetch interval in seconds. */
        public b_2 d(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        /** Builds the settings. */
        public n_2 c() {
            return new n_2(minimumFetchIntervalSeconds);
        }
    }
}
