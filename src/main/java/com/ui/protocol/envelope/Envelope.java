package com.ui.protocol.envelope;

// A header (one of the records under envelope.header) and a body of type T.
public record Envelope<T>(Object header, T body) {
}
