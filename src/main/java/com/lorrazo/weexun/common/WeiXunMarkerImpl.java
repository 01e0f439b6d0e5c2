/*
 * Empty package-private class that only implements the WeiXunMarker interface.
 */
package com.lorrazo.weexun.common;

final class WeiXunMarkerImpl implements WeiXunMarker {
}
