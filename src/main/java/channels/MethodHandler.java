/*
 * Receives each method call together with the result object that answers it.
 */
package channels;

public interface MethodHandler {

    void onMethodCall(MethodInvocation call, MethodResult result);
}
