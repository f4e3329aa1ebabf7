package com.ui.protocol;

import com.ui.protocol.envelope.Envelope;

// Turns a raw reply into an envelope; the caller of RequestSender supplies it.
public interface BodyMapper {
    <O> Envelope<O> map(byte[] raw, Class<O> type);
}
