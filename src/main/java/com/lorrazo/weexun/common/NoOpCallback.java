/*
 * An empty DataMarker implementation, for callers that need only an instance.
 */
package com.lorrazo.weexun.common;

final class NoOpCallback implements DataMarker {
}
