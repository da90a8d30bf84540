// Plain stand-in for Google Analytics' Logger, written for this project (no real analytics
// service).
package com.google.android.gms.analytics;

public final class Logger {

    private int logLevel;

    Logger() {
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
