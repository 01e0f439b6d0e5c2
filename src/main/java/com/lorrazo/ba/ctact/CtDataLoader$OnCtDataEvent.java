package com.lorrazo.ba.ctact;

/**
 * afterFetchData runs on the fetching thread. The others are called from doCtResultProcess.
 */
public interface CtDataLoader$OnCtDataEvent {

	public void onDataError(String data);
	public void onDataCanceled();
	public void onDataLoaded(CtDataLoader sender);
	public void afterFetchData();

}
