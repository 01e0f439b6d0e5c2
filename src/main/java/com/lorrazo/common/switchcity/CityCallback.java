/*
 * Holds the CitySwitcher that requestUserCity passes to it when setting up the location task.
 */
package com.lorrazo.common.switchcity;

import com.lorrazo.ba.util.helpers.RequestCallback;

final class CityCallback implements RequestCallback {
    private CitySwitcher owner;

    CityCallback(CitySwitcher owner) {
        this.owner = owner;
    }
}
