package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A real kotlinx MutableStateFlow; updateState(null, v) sets the value, otherwise compareAndSet. */
class StateFlowImpl<T>(begin: T) : MutableStateFlow<T> by MutableStateFlow(begin) {
    @Suppress("UNCHECKED_CAST")
    fun updateState(verwacht: Any?, nieuw: T): Boolean =
        if (verwacht == null) { value = nieuw; true } else compareAndSet(verwacht as T, nieuw)
}

/** The read-only view of a StateFlowImpl (kotlinx's asStateFlow). */
class ReadonlyStateFlow<T>(bron: StateFlowImpl<T>) : StateFlow<T> by bron.asStateFlow()

object StateFlows {
    @JvmStatic
    fun <T> mutable(begin: T): MutableStateFlow<T> = StateFlowImpl(begin)
}
