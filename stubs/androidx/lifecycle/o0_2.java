// Stand-in for the lifecycle object that the app hands to the context service.
package androidx.lifecycle;

public final class o0_2 {
}
