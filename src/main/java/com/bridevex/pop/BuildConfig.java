package com.bridevex.pop;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
