// Stand-in for the HyperSDK's reply channel of an event (the SDK is not served). The stand-in SDK
// asks the app for no answers, so the channel has no members that the app calls.
package in.dortarix.hypersdk.data;

public interface DortarixResponseHandler {
}
