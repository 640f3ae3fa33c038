package com.e.a.c;

/**
 * Stand-in for the infrared library's pattern: a carrier frequency in Hz and alternating on and
 * off times in the given unit.
 */
public final class c {
    final d unit;
    final int frequency;
    final int[] pattern;

    public c(d unit, int frequency, int[] pattern) {
        this.unit = unit;
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
