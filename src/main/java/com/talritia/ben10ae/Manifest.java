/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package com.talritia.ben10ae;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.talritia.ben10ae.google.permission.C2D_MESSAGE";
  }
}
