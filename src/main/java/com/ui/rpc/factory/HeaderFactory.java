/*
 * Builds every header record the protocol uses. Action, path and command request headers each get
 * a fresh random UUID string as id, so two requests differ in id with overwhelming likelihood.
 * Status, error-response and exit reply headers instead take the id of the request they answer
 * from the caller. Named and log headers carry no id at all.
 */
package com.ui.rpc.factory;

import com.ui.protocol.envelope.header.ActionHeader;
import com.ui.protocol.envelope.header.CommandHeader;
import com.ui.protocol.envelope.header.ExitHeader;
import com.ui.protocol.envelope.header.NamedHeader;
import com.ui.protocol.envelope.header.StatusHeader;
import com.ui.protocol.envelope.header.error.ErrorCode;
import com.ui.protocol.envelope.header.error.ErrorHeader;
import com.ui.protocol.envelope.header.error.ErrorResponseHeader;
import com.ui.protocol.envelope.header.http.Method;
import com.ui.protocol.envelope.header.http.PathHeader;
import com.ui.protocol.envelope.header.log.LogHeader;
import com.ui.protocol.envelope.header.log.LogLevel;

import java.util.UUID;

// Requests get a new unique id; replies carry the id of the request they answer.
public final class HeaderFactory {
    private HeaderFactory() {
    }

    /**
     * UUID.randomUUID gives a random version 4 UUID, rendered here in its 36-character text form.
     */
    private static String newId() {
        return UUID.randomUUID().toString();
    }

    public static ActionHeader actionHeader(String action) {
        return new ActionHeader(newId(), action);
    }

    public static PathHeader pathHeader(Method method, String path) {
        return new PathHeader(newId(), method, path);
    }

    public static CommandHeader commandHeader() {
        return new CommandHeader(newId());
    }

    /**
     * Here and in the next two reply factories, the caller passes the answered request's id, which
     * is copied unchanged.
     */
    public static StatusHeader statusHeader(String id, int code) {
        return new StatusHeader(id, code);
    }

    public static ErrorResponseHeader errorResponseHeader(String id, String message, int code) {
        return new ErrorResponseHeader(id, message, code);
    }

    public static ExitHeader exitHeader(String id, long code) {
        return new ExitHeader(id, code);
    }

    // Not a reply to any request, so it carries no id.
    public static ErrorHeader errorHeader(String errorText, ErrorCode code) {
        return new ErrorHeader(null, errorText, code);
    }

    public static NamedHeader namedHeader(String name) {
        return new NamedHeader(name);
    }

    public static LogHeader logHeader(LogLevel level, String metaJson) {
        return new LogHeader(level, metaJson);
    }
}
