package app.sync

// methodIndex selects which action runs on the receiver.
class ActionLambda(
    private val receiver: Any,
    private val methodIndex: Int,
) : (Any?) -> Unit {

    /**
     * Index 0 cancels a SemaphoreWaiter; any other index appends p1, which must be a String, to a
     * string list.
     */
    override fun invoke(p1: Any?) {
        when (methodIndex) {
            0 -> (receiver as SemaphoreWaiter).cancel()
            else -> (receiver as ArrayList<String>).add(p1 as String)
        }
    }
}
