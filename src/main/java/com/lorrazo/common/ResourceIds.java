/*
 * Holds one integer constant, set once in a static initializer.
 */
package com.lorrazo.common;

public final class ResourceIds {
  public static final int resourceId;
  
  static {
    resourceId = 2131165186;
  }
}
