package com.obd.infrared.patterns;

/**
 * Stand-in for the infrared library's pattern: a carrier frequency in Hz and alternating on and
 * off times in the given unit.
 */
public final class PatternConverter {
    final int frequency;
    final int[] pattern;

    /** The unit is always Cycles, which the adapter takes. */
    public PatternConverter(PatternType type, int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
