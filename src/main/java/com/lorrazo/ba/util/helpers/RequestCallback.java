/*
 * Marker interface with no methods, used as the type of RequestConfig's callback.
 */
package com.lorrazo.ba.util.helpers;

public interface RequestCallback {
}
