package event

// Posted on the event bus when the ads are set up; loaded tells whether a config was read.
data class AdsEvent(val loaded: Boolean)
