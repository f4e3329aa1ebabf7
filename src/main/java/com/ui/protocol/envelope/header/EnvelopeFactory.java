/*
 * Static helpers that wrap a header and a body in an Envelope, typed as String, byte array or any
 * chosen body type.
 */
package com.ui.protocol.envelope.header;

import com.ui.protocol.envelope.Envelope;

public final class EnvelopeFactory {
    /**
     * Private constructor: the class only offers static methods.
     */
    private EnvelopeFactory() {
    }

    public static Envelope<String> ofText(Object header, String body) {
        return new Envelope<>(header, body);
    }

    public static Envelope<byte[]> ofBytes(Object header, byte[] body) {
        return new Envelope<>(header, body);
    }

    public static <I> Envelope<I> ofBody(Object header, I body) {
        return new Envelope<>(header, body);
    }
}
