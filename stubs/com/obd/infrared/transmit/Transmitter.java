package com.obd.infrared.transmit;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.obd.infrared.log.Logger;

/**
 * Stand-in for the infrared library's transmitter: sends through Android's ConsumerIrManager
 * between start and stop.
 */
public final class Transmitter {
    private final Context context;
    private final TransmitterType type;
    private final Logger logger;
    private ConsumerIrManager irManager;

    public Transmitter(Context context, TransmitterType type, Logger logger) {
        this.context = context;
        this.type = type;
        this.logger = logger;
    }

    public void start() {
        if (type == TransmitterType.Actual) {
            irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        }
    }

    public void stop() {
        irManager = null;
    }

    /** Sends a carrier frequency and a pattern in microseconds. */
    public void transmit(TransmitInfo transmitInfo) {
        if (irManager == null) {
            logger.log("No IR transmitter started");
            return;
        }
        irManager.transmit(transmitInfo.frequency, transmitInfo.pattern);
    }
}
