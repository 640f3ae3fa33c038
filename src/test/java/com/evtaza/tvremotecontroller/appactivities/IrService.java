/*
 * Replaces the consumer IR system service with an in-process binder. It reports an emitter, lists
 * no carrier frequencies, and keeps the last frequency and pattern sent plus a count of transmits.
 */
package com.evtaza.tvremotecontroller.appactivities;

import android.content.Context;
import android.hardware.IConsumerIrService;

import org.robolectric.shadows.ShadowServiceManager;

/** The phone's IR service under Robolectric: records each transmit. */
final class IrService extends IConsumerIrService.Stub {
    /**
     * Holds the last frequency received; each transmit overwrites it and pattern.
     */
    int frequency;
    int[] pattern;
    /**
     * Number of transmit calls since register.
     */
    int sends;

    static IrService register() {
        IrService service = new IrService();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, service);
        return service;
    }

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    @Override
    public void transmit(String packageName, int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
        sends++;
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[0];
    }
}
