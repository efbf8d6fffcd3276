package com.pelvavo.utils;

/**
 * Task priorities of the app's thread pools; a higher ordinal runs first.
 */
public final class Executor {

    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }

    private Executor() {
    }
}
