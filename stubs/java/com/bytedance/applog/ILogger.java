package com.bytedance.applog;

/** Stand-in for the AppLog analytics SDK (not served): the logger the app hands to InitConfig. */
public interface ILogger {
    void log(String tag, Throwable throwable);
}
