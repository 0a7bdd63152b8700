package ud

import org.greenrobot.eventbus.EventBus

/** Stand-in for a shrunk name: b() is the default EventBus, e(event) posts the event. */
object b_2 {
    fun b() = this

    fun e(event: Any) = EventBus.getDefault().post(event)
}
