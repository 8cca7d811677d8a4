package com.cynero.motorplus;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
