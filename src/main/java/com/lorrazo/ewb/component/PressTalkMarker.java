/*
 * An empty interface: it declares no methods, so implementing it only adds a type.
 */
package com.lorrazo.ewb.component;

public interface PressTalkMarker {
}
