/*
 * Single-method callback that takes a client and a source, both untyped.
 */
package gmsapi;

public interface RemoteInvocation {

    void accept(Object client, Object source);
}
