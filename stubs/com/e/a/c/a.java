package com.e.a.c;

/**
 * Stand-in for the infrared library's converter: turns a pattern in carrier cycles into one in
 * microseconds for the transmitter.
 */
public final class a {

    /** Every transmitter type takes microseconds. */
    public a(com.e.a.d.c type) {
    }

    public b a(c code) {
        int[] micros = new int[code.pattern.length];
        for (int i = 0; i < micros.length; i++) {
            // One cycle lasts 1,000,000 / frequency microseconds.
            micros[i] = (int) (code.pattern[i] * 1000000L / code.frequency);
        }
        return new b(code.frequency, micros);
    }
}
