/*
 * Request header that pairs an id with an action name.
 */
package com.ui.protocol.envelope.header;

public record ActionHeader(String id, String action) implements IdHeader {
}
