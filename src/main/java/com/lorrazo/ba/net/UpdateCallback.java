/*
 * Marker interface with no members; UpdateChecker keeps one in a static field.
 */
package com.lorrazo.ba.net;

interface UpdateCallback {
}
