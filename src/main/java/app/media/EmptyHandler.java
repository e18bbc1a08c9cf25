/*
 * Accepts resources and request options but keeps neither, so construction has no effect.
 */
package app.media;

public final class EmptyHandler {

	public EmptyHandler(HandlerResources resources, HandlerOptions requestOptions) {
	}
}
