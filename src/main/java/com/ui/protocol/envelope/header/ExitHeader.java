/*
 * Reply header with the answered request's id and a long exit code.
 */
package com.ui.protocol.envelope.header;

public record ExitHeader(String id, long code) implements IdHeader {
}
