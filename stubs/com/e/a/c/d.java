package com.e.a.c;

/**
 * Stand-in for the infrared library's pattern units: counts of carrier cycles.
 */
public enum d {
    Cycles
}
