/*
 * Runs a delayed job with no work of its own through CoroutinesAsyncTask. Its three stages reach a
 * TaskListener in the order pre-execute, started, finished.
 */
package com.zenmerel.android.coilcalculator.util;

import com.zenmerel.android.coilcalculator.asynctask.CoroutinesAsyncTask;

public final class BackgroundTask extends CoroutinesAsyncTask<Void, Void, Void> {

    public interface TaskListener {
        void onTaskPreExecute();
        void onTaskStarted();
        void onTaskFinished();
    }

    private final TaskListener mTaskListener;

    public BackgroundTask(TaskListener taskListener) {
        mTaskListener = taskListener;
    }

    @Override
    protected void onPreExecute() {
        mTaskListener.onTaskPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // The one-second pause comes before onTaskStarted. An interrupt during the pause skips
            // onTaskStarted and returns at once.
            Thread.sleep(1000); //wait 1 second before starting the task.
            mTaskListener.onTaskStarted();
        } catch (InterruptedException ignored) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        mTaskListener.onTaskFinished();
    }
}
