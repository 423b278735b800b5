package ads

/**
 * The kinds of ad that the video SDK can put into a feed.
 */
enum class AdType {
    VIDEO_AD,
    IMA_AD,
    REWARDED_AD,
    NATIVE_AD
}
