// Stand-in for the transport backend that uploads events to a server: only found and built here.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
