/*
 * Listener for a secondary CtDataLoader: when it finishes, its whole dataMap is stored under
 * targetMapName in the screen's main loader, and the view named clickTargetView, looked up from
 * anchorView, is clicked so its commands can use the new data. Errors go first to
 * AppUrlManager.showLoginError, and only errors it does not handle show an alert.
 */
package com.lorrazo.ba.ctact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lorrazo.ba.net.UserApp;

class CvAddLoadListener implements CtDataLoader.OnCtDataEvent{
	private final String targetMapName;
	private final CtDataLoader loader;
	private final String clickTargetView;
	private final View anchorView;
	private CtActivityHelper helper;
	
	CvAddLoadListener(CtActivityHelper activityHelper,
			String targetMapName, CtDataLoader loader,
			String clickTargetView, View anchorView) {
		helper = activityHelper;
		this.targetMapName = targetMapName;
		this.loader = loader;
		this.clickTargetView = clickTargetView;
		this.anchorView = anchorView;
	}

	@Override
	public void onDataLoaded(CtDataLoader dataLoader) {
        // Stores the constructor's loader, not the dataLoader argument; Map.put keeps a reference,
        // so later changes to that loader's map show through the main loader.
        helper.theAct.ctDataLoader.dataMap.put(targetMapName,loader.dataMap);
        if (clickTargetView!=null && clickTargetView.length()>0) {
            View tv = CtActEnvHelper.findActSubviewOfCtName(helper.theAct,anchorView,clickTargetView);
            if (tv!=null)
            	helper.doViewClicked(tv);
        }
    }

    @Override
    public void afterFetchData() {
    }

    @Override
    public void onDataCanceled() {
    }

    @Override
    public void onDataError(String errMsg) {
        if (!AppUrlManager.showLoginError(helper.theAct,errMsg)) {
            AlertDialog.Builder moreDialog = UserApp.newAlertBuilder(helper.theAct);
            moreDialog.setTitle("");
            moreDialog.setMessage(errMsg);
            moreDialog.setPositiveButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            UserApp.showDialog(moreDialog.create());
        }
    }
}
