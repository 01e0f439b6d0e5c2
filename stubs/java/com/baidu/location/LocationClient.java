/*
 * Stand-in for the Baidu location SDK (com.baidu.location.LocationClient), a device service that
 * can't be had here. It reads the platform's last known location (GPS, then network) and reports
 * it to the registered listeners on the main thread, with the coordinates as its address text
 * ("lat,lng"); with no known location it reports null, which the app treats as no fix.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        if (!started) {
            return 6;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                BDLocation fix = lastKnown();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
        return 0;
    }

    private BDLocation lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && best == null) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not allowed or absent: try the next one
            }
        }
        if (best == null) {
            return null;
        }
        String addr = String.format(Locale.US, "%.6f,%.6f", best.getLatitude(), best.getLongitude());
        return new BDLocation(best.getLatitude(), best.getLongitude(), addr);
    }
}
