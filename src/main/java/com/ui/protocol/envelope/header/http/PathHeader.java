/*
 * Request header with an id, a Method and a path like "/items".
 */
package com.ui.protocol.envelope.header.http;

import com.ui.protocol.envelope.header.IdHeader;

public record PathHeader(String id, Method method, String path) implements IdHeader {
}
