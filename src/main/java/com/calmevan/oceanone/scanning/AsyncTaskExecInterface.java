/*
 * Defines how an AsyncTask is started with its typed parameters.
 */
package com.calmevan.oceanone.scanning;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
    public  <T>  void execute(AsyncTask<T, ?, ?> task, T... params);
}
