/*
 * Declares no methods; it is the type of callback DialogHelper hands to DialogShowListener.
 */
package com.lorrazo.weexun.fetch;

public interface DialogCallback
{
}
