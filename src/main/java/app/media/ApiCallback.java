/*
 * Receives the outcome of an HTTP call and resumes the awaiting continuation with it. A successful
 * response with a non-null body resumes with that body. Any other outcome resumes with a Failure
 * built by ViewUtils.createFailure, except one case that throws instead. Both entry points first
 * reject null arguments through NullChecks.checkArgument.
 */
package app.media;

import java.lang.reflect.Method;

public final class ApiCallback implements ResponseCallback {

    public final AwaitContinuation callback;

    @Override
    public final void onResponse(HttpCall call, HttpResponse response) {
        NullChecks.checkArgument(call, "call");
        NullChecks.checkArgument(response, "response");
        if (response.raw.isSuccessful()) {
            Object result = response.body;
            if (result == null) {
                HttpRequest request = call.request();
                // The InvocationTag names the interface method that made the request. Without it
                // the error cannot name a method, so a bare NullResultException goes through
                // sanitizeStackTrace and is thrown, and the continuation is not resumed.
                Object tag = InvocationTag.class.cast(request.tags.get(InvocationTag.class));
                if (tag == null) {
                    NullResultException npe = new NullResultException();
                    Class cls = NullChecks.class;
                    NullChecks.sanitizeStackTrace(cls.getName(), npe);
                    throw npe;
                }
                Method method = ((InvocationTag) tag).method;
                NullChecks.checkValue(method, "method");
                Class<?> declaringClass = method.getDeclaringClass();
                NullChecks.checkValue(declaringClass, "method.declaringClass");
                // Example: a method getConfig declared in a.b.Api gives "Response from
                // a.b.Api.getConfig was null but response body type was declared as non-null".
                NullResultException jvmException = new NullResultException("Response from " + declaringClass.getName() + '.' + method.getName() + " was null but response body type was declared as non-null");
                int i = Outcome.token;
                Failure resultWrapper = ViewUtils.createFailure(jvmException);
                ((AwaitContinuationImpl) callback).resumeWith(resultWrapper);
                return;
            }
            int i = Outcome.token;
            ((AwaitContinuationImpl) callback).resumeWith(result);
            return;
        }
        // Any unsuccessful response, whatever its body, is wrapped whole in HttpStatusException.
        HttpStatusException networkFailure = new HttpStatusException(response);
        int i = Outcome.token;
        Failure failure = ViewUtils.createFailure(networkFailure);
        ((AwaitContinuationImpl) callback).resumeWith(failure);
    }

    @Override
    public final void onFailure(HttpCall call, Throwable throwable) {
        // Reached when no response arrived; the throwable is passed on unchanged inside a Failure.
        NullChecks.checkArgument(call, "call");
        NullChecks.checkArgument(throwable, "t");
        int i = Outcome.token;
        Failure failure = ViewUtils.createFailure(throwable);
        ((AwaitContinuationImpl) callback).resumeWith(failure);
    }

    public ApiCallback(AwaitContinuation callback) {
        this.callback = callback;
    }
}
