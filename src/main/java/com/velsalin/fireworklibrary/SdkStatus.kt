package com.velsalin.fireworklibrary

/**
 * What FwSDK reports to the host's SdkStatusListener while it starts and keeps its token.
 */
enum class SdkStatus {
    Initializing,
    Initialized,
    InitializationFailed,
    RefreshTokenFailed
}
