package com.mirilor.photoslideshowmakerfree;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
