/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package br.com.belnoza.rmvmobile;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="br.com.belnoza.rmvmobile.permission.C2D_MESSAGE";
  }
}
