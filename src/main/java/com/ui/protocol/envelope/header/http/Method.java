/*
 * Seven HTTP-style methods a PathHeader can carry, GET through OPTIONS.
 */
package com.ui.protocol.envelope.header.http;

public enum Method {
    GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS
}
