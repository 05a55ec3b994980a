package com.jq.ads.utils;

public class StubLog {
  public static void log(String tag, String message) {}
}
