/*
 * Checked failure from response validation that keeps its ErrorCode so it can become an
 * ErrorHeader.
 */
package com.ui.rpc.validation;

import com.ui.protocol.envelope.header.error.ErrorCode;
import com.ui.protocol.envelope.header.error.ErrorHeader;

public class EnvelopeException extends Exception {
    private final ErrorCode code;

    public EnvelopeException(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * The caller chooses the id, such as the request's.
     */
    public ErrorHeader toErrorHeader(String id) {
        return new ErrorHeader(id, getMessage(), code);
    }
}
