// Stand-in for Play services Task (not the real SDK): completes once, with a result or an
// exception, and calls its listeners on the completing thread (listeners added later run at once).
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> completeListeners = new ArrayList<>();
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();

    /** Returns a task already completed with the given result. */
    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public void setResult(T value) {
        complete(value, null);
    }

    public void setException(Exception e) {
        complete(null, e);
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The result of a successful task; throws if the task has not completed or has failed. */
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                completeListeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (isSuccessful()) {
            listener.onSuccess(getResult());
        }
        return this;
    }

    private void complete(T value, Exception e) {
        List<OnCompleteListener<T>> onComplete;
        List<OnSuccessListener<T>> onSuccess;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            onComplete = new ArrayList<>(completeListeners);
            onSuccess = new ArrayList<>(successListeners);
            completeListeners.clear();
            successListeners.clear();
        }
        if (e == null) {
            for (OnSuccessListener<T> listener : onSuccess) {
                listener.onSuccess(value);
            }
        }
        for (OnCompleteListener<T> listener : onComplete) {
            listener.onComplete(this);
        }
    }
}
