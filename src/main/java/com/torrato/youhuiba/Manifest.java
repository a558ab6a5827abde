package com.torrato.youhuiba;

public final class Manifest {

    /**
     * Both permission strings embed the package name com.torrato.youhuiba.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.torrato.youhuiba.permission.JPUSH_MESSAGE";
        public static final String youhuiba = "getui.permission.GetuiService.com.torrato.youhuiba";
    }
}
