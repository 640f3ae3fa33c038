package com.e.a.d;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.e.a.c.b;

/**
 * Stand-in for the infrared library's transmitter: sends through Android's ConsumerIrManager
 * between start and stop.
 */
public final class a {
    private final Context context;
    private final c type;
    private final com.e.a.b.a logger;
    private ConsumerIrManager irManager;

    public a(Context context, c type, com.e.a.b.a logger) {
        this.context = context;
        this.type = type;
        this.logger = logger;
    }

    /** Start. */
    public void b() {
        if (type == c.ConsumerIr) {
            irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        }
    }

    /** Stop. */
    public void c() {
        irManager = null;
    }

    /** Sends a carrier frequency and a pattern in microseconds. */
    public void a(b code) {
        if (irManager == null) {
            logger.a("No IR transmitter started");
            return;
        }
        irManager.transmit(code.frequency, code.pattern);
    }
}
