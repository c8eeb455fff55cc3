/*
 * Runs a one-shot job AsyncTask-style: execute calls onPreExecute on the caller's thread,
 * doInBackground on the Default dispatcher, then onPostExecute with its result on Main, while
 * status steps PENDING, RUNNING, FINISHED.
 */
package com.zenmerel.android.coilcalculator.asynctask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CoroutinesAsyncTask<Params, Progress, Result> {

    enum class Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    fun execute(vararg params: Params) {
        // Only the first call starts work; later calls are ignored because status never returns to
        // PENDING.
        if (status == Status.PENDING) {
            status = Status.RUNNING
            // execute is called on the main thread, so onPreExecute runs before the work starts.
            onPreExecute()
            GlobalScope.launch(Dispatchers.Default) {
                val result = doInBackground(*params)
                // Set before onPostExecute, so that callback already sees FINISHED.
                status = Status.FINISHED
                withContext(Dispatchers.Main) { onPostExecute(result) }
            }
        }
    }

    var status: Status =
        Status.PENDING

    protected abstract fun doInBackground(vararg params: Params): Result
    protected open fun onPreExecute() {}
    protected open fun onPostExecute(result: Result) {}

}
