// Stand-in for Play services OnSuccessListener (not the real SDK): called with the result of a
// Task that completed successfully.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
