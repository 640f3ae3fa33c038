package com.obd.infrared;

import android.content.Context;

import com.obd.infrared.log.Logger;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.Transmitter;
import com.obd.infrared.transmit.TransmitterType;

/**
 * Stand-in for the infrared library's manager, which no registry serves: finds and creates the
 * phone's transmitter and sends codes through it.
 */
public final class InfraRed {
    private Transmitter transmitter;
    private final Context context;
    private final Logger logger;

    public InfraRed(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    /** Finds the transmitter type: Actual (ConsumerIrManager) when the phone has an IR service. */
    public TransmitterType detect() {
        return context.getSystemService(Context.CONSUMER_IR_SERVICE) != null ? TransmitterType.Actual : TransmitterType.Undefined;
    }

    public void createTransmitter(TransmitterType type) {
        transmitter = new Transmitter(context, type, logger);
    }

    public void transmit(TransmitInfo transmitInfo) {
        transmitter.transmit(transmitInfo);
    }

    public void start() {
        transmitter.start();
    }

    public void stop() {
        transmitter.stop();
    }
}
