// Example: a caller's transport for RequestSender, in which an in-memory remote party stands in
// for the other end. Run it after the build: java -cp target/classes example/Loopback.java
import com.ui.protocol.BodyMapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.envelope.header.IdHeader;
import com.ui.protocol.envelope.header.StatusHeader;
import com.ui.protocol.envelope.header.http.Method;
import com.ui.protocol.envelope.header.log.LogLevel;
import com.ui.rpc.InvalidResponseException;
import com.ui.rpc.RequestSender;
import com.ui.rpc.factory.HeaderFactory;

import java.util.concurrent.CompletableFuture;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Sends each request to an in-memory other end. The other end replies with the request's id, a
 * newline, then the request body in upper case.
 */
public class Loopback implements RequestSender {
    // The caller's BodyMapper: a reply is the id of the request it answers, a newline, the body.
    static final BodyMapper MAPPER = new BodyMapper() {
        @Override
        public <O> Envelope<O> map(byte[] raw, Class<O> type) {
            // Example: "r1\nHI" gives StatusHeader("r1", 200) with body "HI". The split is at the
            // first newline, so the body may itself hold newlines.
            var reply = text(raw);
            var body = reply.substring(reply.indexOf('\n') + 1);
            var header = new StatusHeader(reply.substring(0, reply.indexOf('\n')), 200);
            // Only byte[] gets bytes. Any other type that a String cannot be cast to throws
            // ClassCastException.
            return new Envelope<>(header, type.cast(type == byte[].class ? body.getBytes(UTF_8) : body));
        }
    };

    /**
     * Byte arrays are decoded as UTF-8; anything else goes through String.valueOf, so null prints
     * as "null".
     */
    static String text(Object body) {
        return body instanceof byte[] bytes ? new String(bytes, UTF_8) : String.valueOf(body);
    }

    @Override
    public <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> request, Class<O> type) {
        System.out.println("sent  " + request.header() + " | " + text(request.body()));
        // Void means no reply is expected, so the future completes with null and nothing is
        // answered.
        if (type == Void.class) {
            return CompletableFuture.completedFuture(null);
        }
        // The stand-in remote party answers with the request's body upper-cased.
        var id = (IdHeader) request.header();
        // Example: id "abc" and body "hello" give the bytes of "abc\nHELLO".
        var raw = (id.id() + "\n" + text(request.body()).toUpperCase()).getBytes(UTF_8);
        // Under thenApply, a rejected reply completes the future exceptionally instead of throwing
        // here.
        return CompletableFuture.completedFuture(raw).thenApply(responseMapper(id, type, MAPPER));
    }

    public static void main(String[] args) {
        var sender = new Loopback();
        for (var reply : new Envelope<?>[] {sender.requestText("greet", "hello", String.class).join(),
                sender.requestPathText(Method.GET, "/items", "list all", String.class).join(),
                sender.runCommand("uptime").join()}) {
            System.out.println("reply " + reply.header() + " | " + text(reply.body()));
        }
        sender.notifyNamedText("tick", "1");
        sender.log(LogLevel.INFO, "{\"step\":5}", "done");
        // A reply whose id is not the request's: rejected, and an error header goes back.
        try {
            // This header has a fresh UUID, so "stale-id" can never match it.
            sender.responseMapper(HeaderFactory.actionHeader("greet"), String.class, MAPPER)
                    .apply("stale-id\nhi".getBytes(UTF_8));
        } catch (InvalidResponseException e) {
            System.out.println("rejected: " + e.getMessage());
        }
    }
}
