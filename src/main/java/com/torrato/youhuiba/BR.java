/*
 * Holds one public integer constant, _all, which is fixed at zero.
 */
package com.torrato.youhuiba;

public class BR {
    public static final int _all = 0;
}
