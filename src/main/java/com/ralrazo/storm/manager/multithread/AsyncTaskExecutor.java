package com.ralrazo.storm.manager.multithread;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks side by side on the shared thread pool instead of one after another.
 */
public class AsyncTaskExecutor {

    @SafeVarargs
    public static <P> AsyncTask<P, ?, ?> executeConcurrently(AsyncTask<P, ?, ?> task, P... params) {
        // The tasks share the pool and finish in no fixed order.
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
