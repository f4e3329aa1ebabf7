/*
 * Reply header with the request's id, an error message and code.
 */
package com.ui.protocol.envelope.header.error;

import com.ui.protocol.envelope.header.IdHeader;

public record ErrorResponseHeader(String id, String message, int code) implements IdHeader {
}
