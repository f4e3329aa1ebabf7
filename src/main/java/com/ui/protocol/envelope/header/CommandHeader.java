/*
 * Request header holding only an id; the command travels as body.
 */
package com.ui.protocol.envelope.header;

public record CommandHeader(String id) implements IdHeader {
}
