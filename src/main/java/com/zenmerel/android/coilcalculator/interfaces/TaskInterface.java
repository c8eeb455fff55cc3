/*
 * Declares calls to begin a task and to update it with a BaseFragment.
 */
package com.zenmerel.android.coilcalculator.interfaces;

import com.zenmerel.android.coilcalculator.fragments.BaseFragment;

public interface TaskInterface {

    void beginTask();

    void updateTask(BaseFragment fragment);
}
