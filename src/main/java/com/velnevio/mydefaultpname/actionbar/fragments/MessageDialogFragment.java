package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velnevio.hmpevents.R;

public class MessageDialogFragment extends DialogFragment {
	public String message = null;

	/** Creates an instance with the given message as its argument */
	public static MessageDialogFragment withMessage(String msg) {
	    MessageDialogFragment fragment = new MessageDialogFragment();
	    Bundle arguments = new Bundle();
	    arguments.putString("msg", msg);
	    fragment.setArguments(arguments);
	    return fragment;
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Throws if the fragment was built without arguments, so instances should come from
		// withMessage.
		message = this.getArguments().getString("msg");
		
	    // Retain this fragment across configuration changes.
	    setRetainInstance(true);
	}
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here, before the view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
	@Override
 /** Creates and returns the view hierarchy associated with the fragment. */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/* Inflate the layout container. */  
		View rootView = inflater.inflate(R.layout.fragment_dialog, container, false);
		TextView eventMessage = (TextView) rootView.findViewById(R.id.dialog_msg);
		eventMessage.setText(message);
		
		return rootView;
	}
	
	/** Called when the view previously created by onCreateView() has been detached from the fragment. */
    public void onDestroyView() {
        // A retained dialog would otherwise send its dismiss message when the view is torn down on
        // rotation and close itself.
        if(getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
