package com.e.a;

import android.content.Context;

import com.e.a.c.b;
import com.e.a.d.c;

/**
 * Stand-in for the infrared library's manager, which no registry serves: finds and creates the
 * phone's transmitter and sends codes through it.
 */
public final class a_2 {
    /** The transmitter, once created. */
    public com.e.a.d.a a;
    private final Context context;
    private final com.e.a.b.a logger;

    public a_2(Context context, com.e.a.b.a logger) {
        this.context = context;
        this.logger = logger;
    }

    /** Finds the transmitter type: ConsumerIr when the phone has an IR service. */
    public c a() {
        return context.getSystemService(Context.CONSUMER_IR_SERVICE) != null ? c.ConsumerIr : c.None;
    }

    /** Creates the transmitter of that type. */
    public void a(c type) {
        a = new com.e.a.d.a(context, type, logger);
    }

    public void a(b code) {
        a.a(code);
    }
}
