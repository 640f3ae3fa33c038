package com.e.a.c;

/**
 * Stand-in for the infrared library's pattern: a carrier frequency in Hz and alternating on and
 * off times in the given unit.
 */
public final class c {
    final int frequency;
    final int[] pattern;

    /** The unit is always Cycles, which the converter takes. */
    public c(d unit, int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
