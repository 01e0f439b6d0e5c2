package com.lorrazo.ba.ctact;

/**
 * Marker for classes whose names must be kept.
 */
public interface NoObfuscate {
}
