package com.ui.protocol.envelope.header.error;

/**
 * Why ResponseValidator rejected a reply; carried in an ErrorHeader.
 */
public enum ErrorCode {
    // the reply's header carries no id
    MISSING_ID,
    // the reply's id is not the request's
    ID_MISMATCH
}
