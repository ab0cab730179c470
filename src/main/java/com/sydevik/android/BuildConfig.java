package com.sydevik.android;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
