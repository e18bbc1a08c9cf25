/*
 * Declares how a request's headers and body are written, flushed and finished, how response
 * headers, body length, body stream and trailers are read, and how the exchange is cancelled.
 */
package app.media;

import java.io.IOException;

public interface RequestCodec {
	BufferSink createRequestBody(OutgoingRequest request, long contentLength);
	
	void writeRequestHeaders(OutgoingRequest request) throws IOException;
	
	void flushRequest();
	
	void finishRequest();
	
	ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;
	
	long getContentLength(IncomingResponse response);
	
	StreamSource openResponseBody(IncomingResponse response);
	
	HeaderList readTrailers();
	
	void cancel();
}
