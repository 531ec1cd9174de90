// Stand-in for the workmanager plugin's worker, which runs the Dart callback in a Flutter engine
// (a host that is not rebuilt here); only its class name is used.
package dev.fluttercommunity.workmanager;

public final class BackgroundWorker {
}
