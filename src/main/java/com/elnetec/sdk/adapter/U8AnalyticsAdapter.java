package com.elnetec.sdk.adapter;

/**
 * Base of analytics plugins.
 */
public class U8AnalyticsAdapter {
}
