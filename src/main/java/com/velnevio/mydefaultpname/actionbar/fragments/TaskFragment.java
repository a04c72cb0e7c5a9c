package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.async.ActionTask;

/**
 * This Fragment manages a single background task and retains 
 * itself across configuration changes.
 */
public class TaskFragment extends Fragment {
    
    public SettingsTestHost callbacks;
    public ActionTask task;
    public boolean taskRunning;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // This is a little hacky, but we will see if the current activity implements our callback
        // interface.  We'll use it to report async task progress.
        if (!(activity instanceof SettingsTestHost)) {
            // Any host that does not implement SettingsTestHost fails fast here, before a task
            // could report to it.
            throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }

        // Hold a reference to the parent Activity so we can report the
        // task's current progress and results.
        callbacks = (SettingsTestHost) activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Retain this fragment across configuration changes.
        setRetainInstance(true);

        // Start up the worker thread.
        if(!taskRunning) {
            // Runs only when no task is already held, so a retained instance that gets onCreate
            // again does not start a second task.
            task = new ActionTask(this,1);
            task.execute(new Void[0]);
            taskRunning = true;
        }

    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // if the task is still running, make sure not to leak the task
        if(taskRunning) {
            // Passing false lets a task that is already running finish its current step instead of
            // being interrupted.
            task.cancel(false);
            task = null;
            taskRunning = false;
        }
    }
     
}
