/*
 * Exposes the service object behind a remote connection, untyped.
 */
package shared;

public interface RemoteClient {

    Object getService();
}
