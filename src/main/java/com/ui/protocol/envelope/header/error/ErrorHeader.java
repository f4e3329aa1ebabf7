/*
 * Error header with message and ErrorCode; its id may be null.
 */
package com.ui.protocol.envelope.header.error;

import com.ui.protocol.envelope.header.IdHeader;

public record ErrorHeader(String id, String message, ErrorCode code) implements IdHeader {
}
