package com.elnetec.sdk.adapter;

/**
 * Base of pay plugins.
 */
public class U8PayAdapter {
}
