package com.ui.protocol.envelope.header;

// A header of a request, or of a reply that carries the id of the request it answers.
public interface IdHeader {
    /**
     * ResponseValidator compares ids with equals, so a request's id must not be null.
     */
    String id();
}
