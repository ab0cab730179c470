/*
 * Runs the first DatabaseHelper's initializeDataBase off the UI thread, skipping it when none is
 * passed, then calls the activity's finishDBInitializing on the UI thread once done.
 */
package com.calroRen.android.helper;

import android.os.AsyncTask;

import com.calroRen.android.SydevikActivity;

public class DBInitilizerTask extends AsyncTask<DatabaseHelper, Void, Boolean>{
	
	private SydevikActivity activity = null;
	
	public DBInitilizerTask(SydevikActivity activity){
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(DatabaseHelper... myDbHelpers) {
		if(myDbHelpers!=null && myDbHelpers.length > 0){
			myDbHelpers[0].initializeDataBase();
		}
		
		return true;
	}

	protected void onPostExecute(Boolean result) {
		activity.finishDBInitializing();
    }

}
