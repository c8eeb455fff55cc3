package com.zenmerel.android.coilcalculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zenmerel.android.coilcalculator.asynctask.CoroutinesAsyncTask;
import com.zenmerel.android.coilcalculator.util.BackgroundTask;
import com.zenmerel.android.coilcalculator.util.Util;

/*
 * This fragment implements the TaskListener interface
 * and is retained across configuration changes, so the
 * running background task and its busy dialog survive.
 */

public final class TaskFragment extends Fragment implements BackgroundTask.TaskListener {
    public static final String TAG = "task_fragment";
    private BackgroundTask mTask;
    private TaskFinishedListener mTaskFinishedListener;
    private BaseFragment mBaseFragment;
    private AlertDialog mBusyDialog;

    public interface TaskFinishedListener {

        void onTaskFinished();
    }

    public void update(BaseFragment baseFragment) {
        mTaskFinishedListener = baseFragment;
        mBaseFragment = baseFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so mTask outlives the activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // There is no UI; this fragment only holds the task.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog was dismissed and dropped in onDetach, so one for this activity is shown if
        // the task is still running after recreation.
        if (mTask != null && mTask.getStatus() == CoroutinesAsyncTask.Status.RUNNING)
            showBusyDialog();
    }

    @Override
    public void onDetach() {
        dismissBusyDialog();
        // The dialog belongs to the activity that is going away.
        mBusyDialog = null;
        super.onDetach();
    }

    @Override
    public void onTaskPreExecute() {
        showBusyDialog();
    }

    @Override
    public void onTaskStarted() {
        // mBaseFragment must be set through update before beginTask, because it is used here
        // without a null check.
        mBaseFragment.calculate();
    }

    @Override
    public void onTaskFinished() {
        // The dialog is closed before the listener is told the task finished.
        dismissBusyDialog();
        if (mTaskFinishedListener != null)
            mTaskFinishedListener.onTaskFinished();
    }

    public void beginTask() {
        mTask = new BackgroundTask(this);
        mTask.execute();
    }

    public void showBusyDialog() {
        // The dialog is created once for each activity and reused on later calls.
        if (mBusyDialog == null)
            mBusyDialog = Util.createBusyDialog(getActivity());
        mBusyDialog.show();
    }

    public void dismissBusyDialog() {
        if (mBusyDialog != null && mBusyDialog.isShowing())
            mBusyDialog.dismiss();
    }
}
