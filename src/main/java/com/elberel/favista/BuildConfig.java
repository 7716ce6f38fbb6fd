package com.elberel.favista;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
