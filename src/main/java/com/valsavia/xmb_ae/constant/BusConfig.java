package com.valsavia.xmb_ae.constant;

/**
 * Marks a class that takes part in the app's bus events.
 */
public interface BusConfig {
}
