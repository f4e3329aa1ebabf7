package com.ui.rpc;

import com.ui.rpc.validation.EnvelopeException;

// A reply that does not answer its request.
public class InvalidResponseException extends RuntimeException {
    /**
     * Unchecked, so it can leave the Function that responseMapper returns. The EnvelopeException
     * stays reachable as its cause.
     */
    public InvalidResponseException(EnvelopeException cause) {
        super(cause.getMessage(), cause);
    }
}
