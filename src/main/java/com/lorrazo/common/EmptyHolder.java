/*
 * A final class with no fields, methods or declared constructors.
 */
package com.lorrazo.common;

public final class EmptyHolder
{
}
