package com.obd.infrared.transmit;

/**
 * Stand-in for the infrared library's transmitter types: Actual is Android's ConsumerIrManager,
 * Undefined none, when the phone has no IR service.
 */
public enum TransmitterType {
    Actual, Undefined
}
