package com.obd.infrared.patterns;

/**
 * Stand-in for the infrared library's pattern units: counts of carrier cycles.
 */
public enum PatternType {
    Cycles
}
