package event

/** Asks the store page of this channel code to show its modules again. */
class SelectFragmentEvent(val pageCode: String?)
