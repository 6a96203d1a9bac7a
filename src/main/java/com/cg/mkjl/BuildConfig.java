package com.cg.mkjl;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
