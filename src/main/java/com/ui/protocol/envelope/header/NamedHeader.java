/*
 * Header holding just a name and no id, as notifications use.
 */
package com.ui.protocol.envelope.header;

public record NamedHeader(String name) {
}
