/*
 * Holds a request header and a reply header, checking them only when validate runs and throwing
 * EnvelopeException for the first failed check.
 */
package com.ui.rpc.validation;

import com.ui.protocol.envelope.header.IdHeader;
import com.ui.protocol.envelope.header.error.ErrorCode;

// Checks that a reply's header answers the request: it carries the request's id.
public class ResponseValidator {
    private final IdHeader request;
    private final Object response;

    public ResponseValidator(IdHeader request, Object response) {
        this.request = request;
        this.response = response;
    }

    public void validate() throws EnvelopeException {
        // A header that is not an IdHeader, such as NamedHeader, gives MISSING_ID.
        if (!(response instanceof IdHeader reply)) {
            throw new EnvelopeException(ErrorCode.MISSING_ID, "reply carries no id");
        }
        // request.id() must be non-null; a null reply id counts as ID_MISMATCH.
        if (!request.id().equals(reply.id())) {
            throw new EnvelopeException(ErrorCode.ID_MISMATCH,
                    "reply id " + reply.id() + " is not request id " + request.id());
        }
    }
}
