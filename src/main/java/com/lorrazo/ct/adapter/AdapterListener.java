/*
 * Empty callback type; ContactAdapter only stores the instance given to setListener.
 */
package com.lorrazo.ct.adapter;

public interface AdapterListener {
}
