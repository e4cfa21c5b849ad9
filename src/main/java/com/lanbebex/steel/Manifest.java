package com.lanbebex.steel;

/**
 * Custom permission names. Each string begins with the package name com.lanbebex.steel.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.lanbebex.steel.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.lanbebex.steel.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.lanbebex.steel.permission.MIPUSH_RECEIVE";
  }
}
