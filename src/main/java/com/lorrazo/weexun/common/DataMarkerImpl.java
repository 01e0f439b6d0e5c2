/*
 * Empty package-private class whose only trait is implementing ParcelMarker.
 */
package com.lorrazo.weexun.common;

final class DataMarkerImpl implements ParcelMarker {
}
