package com.obd.infrared.patterns;

import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

/**
 * Stand-in for the infrared library's pattern adapter: turns a pattern in carrier cycles into one
 * in microseconds for the transmitter.
 */
public final class PatternAdapter {

    /** Every transmitter type takes microseconds. */
    public PatternAdapter(TransmitterType type) {
    }

    public TransmitInfo createTransmitInfo(PatternConverter code) {
        int[] micros = new int[code.pattern.length];
        for (int i = 0; i < micros.length; i++) {
            // One cycle lasts 1,000,000 / frequency microseconds.
            micros[i] = (int) (code.pattern[i] * 1000000L / code.frequency);
        }
        return new TransmitInfo(code.frequency, micros);
    }
}
