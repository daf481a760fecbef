package com.garnolia.brad;

/**
 * Task to be posted to the UI thread that, when executed, will check if the ad is ready and
 * notify its own lock object when complete.
 */
abstract class BlockingReadyTask implements Runnable {
    private Object lock;
    public boolean result = false;
    public BlockingReadyTask(Object lock) {this.lock = lock;}

    abstract public boolean isReadyNow();

    @Override
    public void run() {
        // Written before the lock is taken, so releasing the monitor after notify makes it visible
        // to the waiting caller.
        result = isReadyNow();
        synchronized (lock) {
            lock.notify();
        }
    }
}
