/*
 * Copies a location fix into the writing screen. A null fix only clears locationSet. Otherwise
 * latitude, longitude and address are stored. A null address clears locationSet and shows a fixed
 * failure text. A real address is displayed and sets locationSet, unless writeParam is 6 or 7. In
 * both non-null cases the site label becomes visible and the location client is stopped after this
 * first fix.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationReceiver implements BDLocationListener
{

	LocationReceiver(WriteNewActivity activity) {
		this.activity = activity;
	}

    public final void onReceiveLocation(BDLocation bdlocation)
    {
        if(bdlocation == null)
        {
            activity.locationSet = false;
        } else
        {
            activity.latitude = bdlocation.getLatitude();
            activity.longitude = bdlocation.getLongitude();
            activity.address = bdlocation.getAddrStr();
            if(activity.address == null)
            {
                activity.locationSet = false;
                activity.localSiteTv.setText((new StringBuilder("\u5B9A\u4F4D\u5931\u8D25,\u8BF7\u91CD\u65B0\u83B7\u53D6\u4F4D\u7F6E\u4FE1\u606F...")).toString());
            } else
            {
                if(activity.writeParam != 6 && activity.writeParam != 7)
                    activity.locationSet = true;
                activity.localSiteTv.setText(activity.address);
            }
            activity.localSiteTv.setVisibility(View.VISIBLE);
            activity.locationClient.stop();
        }
    }

    public final void onReceivePoi(BDLocation bdlocation)
    {
    }

    final WriteNewActivity activity;
}
