/*
 * Stand-in for ignition's IgnitedAsyncTask (com.github.ignition.core.tasks), which no registry
 * serves here: a small working replacement built on android.os.AsyncTask, with only the members
 * that this app calls.
 */
package com.github.ignition.core.tasks;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask connected to a context: run() works in the background; onCompleted() or onError()
 * gets its outcome on the main thread, and onProgress() each reported progress, with the context.
 */
public abstract class IgnitedAsyncTask<ContextT extends Context, ParameterT, ProgressT, ReturnT>
        extends AsyncTask<ParameterT, ProgressT, ReturnT> {

    private ContextT context;
    private Exception error;

    public void connect(ContextT context) {
        this.context = context;
    }

    public ContextT getContext() {
        return context;
    }

    public boolean isRunning() {
        return getStatus() == Status.RUNNING;
    }

    protected abstract ReturnT run(ParameterT... params) throws Exception;

    protected abstract void onCompleted(ContextT context, ReturnT result);

    protected abstract void onError(ContextT context, Exception error);

    protected void onProgress(ContextT context, ProgressT... progress) {
    }

    @Override
    protected final ReturnT doInBackground(ParameterT... params) {
        try {
            return run(params);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(ReturnT result) {
        if (error != null) {
            onError(context, error);
        } else {
            onCompleted(context, result);
        }
    }

    @Override
    protected final void onProgressUpdate(ProgressT... progress) {
        onProgress(context, progress);
    }
}
