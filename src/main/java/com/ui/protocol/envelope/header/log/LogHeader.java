/*
 * Header pairing a LogLevel with metadata as JSON text, without any id.
 */
package com.ui.protocol.envelope.header.log;

public record LogHeader(LogLevel level, String metaJson) {
}
