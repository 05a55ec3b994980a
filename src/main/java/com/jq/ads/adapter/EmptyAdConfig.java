/*
 * Declares an empty class with no fields, methods or constructor of its own.
 */
package com.jq.ads.adapter;

public class EmptyAdConfig {
}
