/*
 * Reply header with the answered request's id and an int status code.
 */
package com.ui.protocol.envelope.header;

public record StatusHeader(String id, int code) implements IdHeader {
}
