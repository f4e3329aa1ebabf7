/*
 * Tests RequestSender's request, reply, notification and log methods through an anonymous sender
 * that implements only send. That send records the envelope, the asked response type and the
 * future it returns. Each test calls one method and then checks what the most recent send stored.
 */
package com.ui.rpc;

import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.envelope.header.*;
import com.ui.protocol.envelope.header.error.*;
import com.ui.protocol.envelope.header.http.*;
import com.ui.protocol.envelope.header.log.*;
import com.ui.rpc.factory.HeaderFactory;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.*;

class RequestSenderTest {
    // A transport that only records what it is given.
    Envelope<?> last;
    /**
     * Response body type asked for by the last send; the status test expects Void.class.
     */
    Class<?> type;
    /**
     * Compared by identity with what request methods return, since CompletableFuture does not
     * override equals.
     */
    CompletableFuture<?> future;
    final RequestSender sender = new RequestSender() {
        @Override
        public <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> request, Class<O> responseBodyType) {
            last = request;
            type = responseBodyType;
            // Never completed, so tests inspect only what was sent.
            CompletableFuture<Envelope<O>> f = new CompletableFuture<>();
            future = f;
            return f;
        }
    };

    // The raw bytes are the reply's id; none gives a header without an id.
    static <O> Envelope<O> map(byte[] raw, Class<O> type) {
        // Empty bytes give a NamedHeader, which has no id, to reach MISSING_ID; other bytes become
        // the StatusHeader id. The body is always "reply", so type must accept a String.
        Object header = raw.length == 0 ? new NamedHeader("x") : new StatusHeader(new String(raw), 200);
        return new Envelope<>(header, type.cast("reply"));
    }

    <H> H header(Class<H> kind) {
        // Throws if nothing was sent or a different header kind was.
        return kind.cast(last.header());
    }

    Object body() {
        return last.body();
    }

    @Test
    void responseMapperPassesMatchingReplyAndRejectsOthers() {
        var request = HeaderFactory.actionHeader("a");
        var mapper = sender.responseMapper(request, String.class, RequestSenderTest::map);
        // A reply carrying the request's own id passes, and nothing is sent.
        assertEquals("reply", mapper.apply(request.id().getBytes()).body());
        assertNull(last);
        // Each bad reply must throw and also send an ErrorHeader with the request's id, its code
        // and an empty body. Map.of fixes no order, but each lambda checks its own send.
        Map.of("other", ErrorCode.ID_MISMATCH, "", ErrorCode.MISSING_ID).forEach((raw, code) -> {
            assertThrows(InvalidResponseException.class, () -> mapper.apply(raw.getBytes()));
            var error = header(ErrorHeader.class);
            assertEquals(List.of(request.id(), code, ""), List.of(error.id(), error.code(), body()));
        });
    }

    @Test
    void sendErrorHeaderSendsItWithEmptyBody() {
        var error = new ErrorHeader("id", "bad", ErrorCode.ID_MISMATCH);
        sender.sendErrorHeader(error);
        assertEquals(List.of(error, ""), List.of(header(Object.class), body()));
    }

    @Test
    void actionRequestsCarryActionAndNewId() {
        var reply = sender.requestText("greet", "hi", String.class);
        var first = header(ActionHeader.class);
        assertEquals(List.of(future, "greet", "hi", String.class), List.of(reply, first.action(), body(), type));
        sender.requestBody("greet", 7, Integer.class);
        // Each action header draws a new id, so two requests must differ.
        assertNotEquals(first.id(), header(ActionHeader.class).id());
    }

    @Test
    void pathRequestsCarryMethodPathAndId() {
        byte[] body = {1};
        var reply = sender.requestPathBytes(Method.PUT, "/a", body, String.class);
        var header = header(PathHeader.class);
        // List.equals compares byte arrays by identity, so this checks the very array passed in is
        // sent.
        assertEquals(List.of(future, Method.PUT, "/a", body), List.of(reply, header.method(), header.path(), body()));
        assertNotNull(header.id());
    }

    @Test
    void statusRepliesCarryIdAndCode() {
        sender.respondStatusBody("r1", 204, 5);
        assertEquals(List.of(new StatusHeader("r1", 204), 5, Void.class), List.of(header(Object.class), body(), type));
    }

    @Test
    void errorRepliesCarryIdMessageAndCode() {
        sender.respondErrorText("r1", "no", 500, "trace");
        assertEquals(List.of(new ErrorResponseHeader("r1", "no", 500), "trace"), List.of(header(Object.class), body()));
    }

    @Test
    void runCommandSendsCommandAsTextAndTakesBytes() {
        var reply = sender.runCommand("ls");
        assertEquals(List.of(future, "ls", byte[].class), List.of(reply, body(), type));
        assertNotNull(header(CommandHeader.class).id());
    }

    @Test
    void respondExitKeepsLongCode() {
        // 1L << 40 is 1,099,511,627,776, above Integer.MAX_VALUE, so only a long code survives
        // unchanged.
        sender.respondExit("r1", 1L << 40, new byte[0]);
        assertEquals(new ExitHeader("r1", 1L << 40), header(Object.class));
    }

    @Test
    void sendErrorCodeSendsTextAndCode() {
        sender.sendErrorCode("lost", ErrorCode.MISSING_ID);
        var error = header(ErrorHeader.class);
        assertEquals(List.of("lost", ErrorCode.MISSING_ID, ""), List.of(error.message(), error.code(), body()));
    }

    @Test
    void namedNotificationCarriesNameAndBody() {
        sender.notifyNamedText("tick", "1");
        assertEquals(List.of(new NamedHeader("tick"), "1"), List.of(header(Object.class), body()));
    }

    @Test
    void logPutsMetaInHeaderAndMessageInBody() {
        sender.log(LogLevel.WARN, "{}", "careful");
        assertEquals(List.of(new LogHeader(LogLevel.WARN, "{}"), "careful"), List.of(header(Object.class), body()));
    }
}
