package com.e.a.c;

/**
 * Stand-in for the infrared library's transmittable code: a carrier frequency in Hz and
 * alternating on and off times in microseconds.
 */
public final class b {
    public final int frequency;
    public final int[] pattern;

    b(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
