package com.ji.otokoki;

/**
 * 自動生成されたファイルです。編集しないでください。
 */
public final class BuildConfig {
    /* BUILD_TYPEデバッグまたはリリース */
    public static final boolean DEBUG = false;
}
