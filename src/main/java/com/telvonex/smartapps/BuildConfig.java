package com.telvonex.smartapps;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
