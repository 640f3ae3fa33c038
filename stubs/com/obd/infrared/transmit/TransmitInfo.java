package com.obd.infrared.transmit;

/**
 * Stand-in for the infrared library's transmittable code: a carrier frequency in Hz and
 * alternating on and off times in microseconds.
 */
public final class TransmitInfo {
    public final int frequency;
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
