/*
 * Performs the network step of an HTTP call. It writes the request headers and, when the method
 * permits a body, the body. It then reads the response headers, builds the response and attaches
 * its body. All I/O goes through the exchange's codec, and failures are recorded on the exchange
 * with trackFailure. A send failure on an exchange marked failed is held back so the response can
 * still be read; if reading also fails, the send error is thrown with the read error suppressed.
 * Checked exceptions escape undeclared through rethrowUnchecked.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.ProtocolException;

public final class CallServerInterceptor implements ChainInterceptor {

    /**
     * When true, a 101 response gets the shared empty body instead of one opened from the
     * exchange.
     */
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override // app.media.ChainInterceptor
    public final HttpResponse intercept(InterceptorChain chain) {
        try {
            CallExchange exchange = chain.exchange;
            Intrinsics.checkNotNull(exchange);
            RequestCodec requestCodec = exchange.codec;
            HttpConnection connection = exchange.connection;
            CallEventListener eventListener = exchange.eventListener;
            HttpCall call = exchange.call;
            HttpRequest request = chain.request;
            HttpRequestBody requestBody = request.body;
            // Taken before any write, so sentRequestAtMillis also covers the time spent writing
            // headers and body.
            long sentRequestMillis = System.currentTimeMillis();
            // Stays true until response headers have been read once; the 100-continue path clears
            // it early.
            boolean invokeStartEvent = true;
            ResponseBuilder responseBuilder = null;
            IOException sendRequestException = null;
            try {
                try {
                    eventListener.getClass();
                    Intrinsics.checkNotNullParameter(call, "call");
                    requestCodec.writeRequestHeaders(request);
                } catch (IOException e) {
                    eventListener.getClass();
                    Intrinsics.checkNotNullParameter(call, "call");
                    exchange.trackFailure(e);
                    throw e;
                }
                // With nothing to send, either because the method permits no body or the body is
                // null, the request side is marked done right after the headers.
                if (!HttpMethods.permitsRequestBody(request.method) || requestBody == null) {
                    call.onMessageDone(exchange, true, false, null);
                } else {
                    // For Expect: 100-continue, the headers are flushed and the server's reply is
                    // read before any body goes out; a null builder from readResponseHeaders(true)
                    // leads to the body being written below.
                    if (StringUtils.equalsIgnoreCase("100-continue", request.header("Expect"))) {
                        try {
                            requestCodec.flushRequest();
                        } catch (IOException e) {
                            eventListener.getClass();
                            Intrinsics.checkNotNullParameter(call, "call");
                            exchange.trackFailure(e);
                            throw e;
                        }
                        responseBuilder = exchange.readResponseHeaders(true);
                        eventListener.getClass();
                        Intrinsics.checkNotNullParameter(call, "call");
                        invokeStartEvent = false;
                    }
                    if (responseBuilder == null) {
                        exchange.duplex = false;
                        HttpRequestBody body = request.body;
                        Intrinsics.checkNotNull(body);
                        long contentLength = body.contentLength();
                        eventListener.getClass();
                        Intrinsics.checkNotNullParameter(call, "call");
                        BufferSink requestSink = requestCodec.createRequestBody(request, contentLength);
                        // The codec's sink is wrapped in a RequestBodySink that is given the
                        // expected content length, then buffered; closing it after writeTo ends
                        // the body.
                        BufferedRequestSink bufferedSink = BindingAdapters.buffer(new RequestBodySink(exchange, requestSink, contentLength));
                        requestBody.writeTo(bufferedSink);
                        bufferedSink.close();
                    } else {
                        // A final reply arrived in place of a continue, so the body is never
                        // written; on a connection that is not multiplexed, no new exchanges may
                        // use it afterwards.
                        call.onMessageDone(exchange, true, false, null);
                        if (connection.multiplexedConnection == null) {
                            requestCodec.getConnection().preventNewExchanges();
                        }
                    }
                }
                try {
                    requestCodec.finishRequest();
                } catch (IOException e) {
                    exchange.trackFailure(e);
                    throw e;
                }
            } catch (IOException e) {
                if (e instanceof ShutdownException) {
                    throw e;
                }
                if (!exchange.failed) {
                    throw e;
                }
                sendRequestException = e;
            }
            try {
                // Non-null only when the 100-continue read already returned a builder.
                if (responseBuilder == null) {
                    responseBuilder = exchange.readResponseHeaders(false);
                    Intrinsics.checkNotNull(responseBuilder);
                    if (invokeStartEvent) {
                        eventListener.getClass();
                        Intrinsics.checkNotNullParameter(call, "call");
                        invokeStartEvent = false;
                    }
                }
                responseBuilder.request = request;
                responseBuilder.protocol = connection.protocol;
                responseBuilder.sentRequestAtMillis = sentRequestMillis;
                responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                HttpResponse response = responseBuilder.build();
                int code = response.code;
                // Informational responses are skipped in favour of the real one.
                if (code == 100 || (102 <= code && code < 200)) {
                    // Example: a 103 reply leads to one more header read, whose code, say 200,
                    // replaces it; 101 falls outside this range and is kept.
                    ResponseBuilder interimBuilder = exchange.readResponseHeaders(false);
                    Intrinsics.checkNotNull(interimBuilder);
                    if (invokeStartEvent) {
                        eventListener.getClass();
                        Intrinsics.checkNotNullParameter(call, "call");
                    }
                    interimBuilder.request = request;
                    interimBuilder.protocol = connection.protocol;
                    interimBuilder.sentRequestAtMillis = sentRequestMillis;
                    interimBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                    response = interimBuilder.build();
                    code = response.code;
                }
                eventListener.getClass();
                Intrinsics.checkNotNullParameter(call, "call");
                HttpResponse finalResponse;
                if (this.forWebSocket && code == 101) {
                    ResponseBuilder builder = new ResponseBuilder(response);
                    builder.body = HttpUtil.emptyResponseBody;
                    finalResponse = builder.build();
                } else {
                    ResponseBuilder builder = new ResponseBuilder(response);
                    builder.body = exchange.openResponseBody(response);
                    finalResponse = builder.build();
                }
                // Connection: close on either the request or the response stops this connection
                // from taking new exchanges.
                if (StringUtils.equalsIgnoreCase("close", finalResponse.request.header("Connection")) || StringUtils.equalsIgnoreCase("close", finalResponse.header("Connection", null))) {
                    requestCodec.getConnection().preventNewExchanges();
                }
                // 204 and 205 may not carry content. A body whose length is above zero raises
                // ProtocolException, for example "HTTP 204 had non-zero Content-Length: 12". A
                // missing body counts as -1 and passes.
                if (code != 204 && code != 205) {
                    return finalResponse;
                }
                HttpResponseBody body = finalResponse.body;
                long contentLength = body != null ? body.contentLength() : -1L;
                if (contentLength <= 0L) {
                    return finalResponse;
                }
                StringBuilder sb = new StringBuilder("HTTP ");
                sb.append(code);
                sb.append(" had non-zero Content-Length: ");
                sb.append(body != null ? Long.valueOf(body.contentLength()) : null);
                throw new ProtocolException(sb.toString());
            } catch (IOException e) {
                // If the read fails after a held-back send failure, the send failure is thrown and
                // carries the read failure as suppressed.
                if (sendRequestException != null) {
                    ExceptionUtils.addSuppressed(sendRequestException, e);
                    throw sendRequestException;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, is rethrown unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is and the declared
        // RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
