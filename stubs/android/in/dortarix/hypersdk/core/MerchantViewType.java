// Stand-in for the HyperSDK's merchant view slots (the SDK is not served).
package in.dortarix.hypersdk.core;

public enum MerchantViewType {
    HEADER,
    FOOTER
}
