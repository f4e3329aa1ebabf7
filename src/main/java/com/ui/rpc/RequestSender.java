/*
 * Builds protocol envelopes for requests, replies, errors, notifications, logs and commands, and
 * routes each one through the single abstract send method, so an implementation only has to supply
 * the transport. Each default method picks a header from HeaderFactory and wraps the body with
 * EnvelopeFactory as text, raw bytes or a typed object. Methods that expect an answer return the
 * future from send. One-way messages pass Void.class and drop that future. responseMapper gives
 * implementations a function that decodes raw response bytes and checks them against the request's
 * id header, reporting failures back to the peer before throwing.
 */
package com.ui.rpc;

import com.ui.rpc.factory.HeaderFactory;
import com.ui.rpc.validation.EnvelopeException;
import com.ui.rpc.validation.ResponseValidator;
import com.ui.protocol.envelope.header.error.ErrorCode;
import com.ui.protocol.envelope.header.error.ErrorHeader;
import com.ui.protocol.envelope.header.log.LogLevel;
import com.ui.protocol.envelope.header.http.Method;
import com.ui.protocol.envelope.header.EnvelopeFactory;
import com.ui.protocol.envelope.header.IdHeader;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.BodyMapper;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public interface RequestSender {
    // Instances of RequestSender must accept a generic request envelope and transport it
    // to the remote party
    <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> request, Class<O> responseBodyType);

    // Once the remote party responds with an envelope, two things must happen:
    // 1. map the response to an envelope
    // 2. validate the mapped envelope against the original request
    // the implementation of the latter does not depend on the communication medium so
    // this parameterized default method may be used.
    // A response that fails validation is answered with an error header and rejected.
    default <O> Function<byte[], Envelope<O>> responseMapper(IdHeader idHeader, Class<O> type, BodyMapper mapper) {
        // The lambda captures idHeader, type and mapper, so one function can be applied to each
        // raw response as it arrives; nothing is decoded or validated until it is called.
        return (raw) -> {
            Envelope<O> response = mapper.map(raw, type);
            try {
                // Validation compares the response header with the id header of the original
                // request; only an EnvelopeException causes the response to be discarded.
                new ResponseValidator(idHeader, response.header()).validate();
                return response;
            } catch (EnvelopeException e) {
                // The error header is built with the request's id so the peer can tell which
                // exchange was rejected; it is sent before the exception is raised, and its future
                // is not awaited.
                sendErrorHeader(e.toErrorHeader(idHeader.id()));
                // When this function is applied inside a future chain, the throw surfaces as an
                // exceptional completion wrapping InvalidResponseException.
                throw new InvalidResponseException(e);
            }
        };
    }

    default void sendErrorHeader(ErrorHeader header) {
        // An error notice carries no payload, so the body is an empty text string.
        var envelope = EnvelopeFactory.ofText(header, "");
        // The returned future is ignored, so a failure to deliver this error header is never
        // reported to the caller.
        send(envelope, Void.class);
    }

    // Sending a request just amounts to creating an envelope of the appropriate type and
    // calling this send method.
    default <O> CompletableFuture<Envelope<O>> requestText(String action, String body, Class<O> responseBodyType) {
        var head = HeaderFactory.actionHeader(action);
        var request = EnvelopeFactory.ofText(head, body);
        return send(request, responseBodyType);
    }

    /**
     * This works like requestText, except that the body is passed to EnvelopeFactory.ofBytes as
     * raw bytes.
     */
    default <O> CompletableFuture<Envelope<O>> requestActionBytes(String action, byte[] body, Class<O> type) {
        var header = HeaderFactory.actionHeader(action);
        var request = EnvelopeFactory.ofBytes(header, body);
        return send(request, type);
    }

    default <I, O> CompletableFuture<Envelope<O>> requestBody(String action, I body, Class<O> responseBodyType) {
        var header = HeaderFactory.actionHeader(action);
        var request = EnvelopeFactory.ofBody(header, body);
        return send(request, responseBodyType);
    }

    /**
     * The id passed here must be that of the request being answered; the header pairs it with a
     * message and a numeric code.
     */
    default void respondErrorText(String id, String message, int code, String body) {
        var head = HeaderFactory.errorResponseHeader(id, message, code);
        var envelope = EnvelopeFactory.ofText(head, body);
        send(envelope, Void.class);
    }

    default void respondErrorBytes(String id, String message, int code, byte[] body) {
        var header = HeaderFactory.errorResponseHeader(id, message, code);
        var envelope = EnvelopeFactory.ofBytes(header, body);
        send(envelope, Void.class);
    }

    default <I> void respondErrorBody(String id, String message, int code, I body) {
        var head = HeaderFactory.errorResponseHeader(id, message, code);
        var envelope = EnvelopeFactory.ofBody(head, body);
        send(envelope, Void.class);
    }

    /**
     * Path requests address the peer by an HTTP-style method and path instead of an action name.
     */
    default <O> CompletableFuture<Envelope<O>> requestPathText(Method method, String path, String body, Class<O> type) {
        var header = HeaderFactory.pathHeader(method, path);
        var envelope = EnvelopeFactory.ofText(header, body);
        return send(envelope, type);
    }

    default <O> CompletableFuture<Envelope<O>> requestPathBytes(Method method, String path, byte[] body, Class<O> type) {
        var header = HeaderFactory.pathHeader(method, path);
        var envelope = EnvelopeFactory.ofBytes(header, body);
        return send(envelope, type);
    }

    default <I, O> CompletableFuture<Envelope<O>> requestPathBody(Method method, String path, I body, Class<O> type) {
        var header = HeaderFactory.pathHeader(method, path);
        var envelope = EnvelopeFactory.ofBody(header, body);
        return send(envelope, type);
    }

    /**
     * Status replies carry the request id and a code, with no message text.
     */
    default void respondStatusText(String id, int code, String body) {
        var header = HeaderFactory.statusHeader(id, code);
        var envelope = EnvelopeFactory.ofText(header, body);
        send(envelope, Void.class);
    }

    default void respondStatusBytes(String id, int code, byte[] body) {
        var header = HeaderFactory.statusHeader(id, code);
        var envelope = EnvelopeFactory.ofBytes(header, body);
        send(envelope, Void.class);
    }

    default <I> void respondStatusBody(String id, int code, I body) {
        var header = HeaderFactory.statusHeader(id, code);
        var envelope = EnvelopeFactory.ofBody(header, body);
        send(envelope, Void.class);
    }

    /**
     * The command string travels as the text body under a header built without arguments, and the
     * reply body is requested as raw bytes.
     */
    default CompletableFuture<Envelope<byte[]>> runCommand(String command) {
        var header = HeaderFactory.commandHeader();
        var envelope = EnvelopeFactory.ofText(header, command);
        return send(envelope, byte[].class);
    }

    /**
     * The exit code is a long, unlike the int codes used by the status and error replies.
     */
    default void respondExit(String id, long code, byte[] body) {
        var header = HeaderFactory.exitHeader(id, code);
        var envelope = EnvelopeFactory.ofBytes(header, body);
        send(envelope, Void.class);
    }

    /**
     * Unlike sendErrorHeader, this builds the header from free text and an ErrorCode rather than
     * taking it ready-made.
     */
    default void sendErrorCode(String errorText, ErrorCode error) {
        var header = HeaderFactory.errorHeader(errorText, error);
        var envelope = EnvelopeFactory.ofText(header, "");
        send(envelope, Void.class);
    }

    /**
     * Named notifications are one-way: the future from send is dropped, so delivery errors go
     * unseen.
     */
    default void notifyNamedText(String name, String body) {
        var header = HeaderFactory.namedHeader(name);
        var envelope = EnvelopeFactory.ofText(header, body);
        send(envelope, Void.class);
    }

    default void notifyNamedBytes(String name, byte[] body) {
        var header = HeaderFactory.namedHeader(name);
        var envelope = EnvelopeFactory.ofBytes(header, body);
        send(envelope, Void.class);
    }

    default <I> void notifyNamedBody(String name, I body) {
        var header = HeaderFactory.namedHeader(name);
        var envelope = EnvelopeFactory.ofBody(header, body);
        send(envelope, Void.class);
    }

    /**
     * The level and metaJson go into the header as given, and the message itself travels as the
     * text body.
     */
    default void log(LogLevel level, String metaJson, String body) {
        var header = HeaderFactory.logHeader(level, metaJson);
        var envelope = EnvelopeFactory.ofText(header, body);
        send(envelope, Void.class);
    }
}
