package com.e.a.d;

/**
 * Stand-in for the infrared library's transmitter types: Android's ConsumerIrManager, or none when
 * the phone has no IR service.
 */
public enum c {
    ConsumerIr, None
}
