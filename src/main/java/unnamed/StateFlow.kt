package unnamed

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow as EchteMutableStateFlow
import kotlinx.coroutines.flow.StateFlow as EchteStateFlow

/** kotlinx.coroutines' StateFlow under the names PortoState uses; every one of them is a real kotlinx StateFlow. */
interface StateFlow<T> : EchteStateFlow<T>

interface MutableStateFlow<T> : StateFlow<T>, EchteMutableStateFlow<T>

/** A real kotlinx MutableStateFlow; updateState(null, v) sets the value, otherwise compareAndSet. */
class StateFlowImpl<T>(begin: T) : MutableStateFlow<T>, EchteMutableStateFlow<T> by EchteMutableStateFlow(begin) {
    @Suppress("UNCHECKED_CAST")
    fun updateState(verwacht: Any?, nieuw: T): Boolean =
        if (verwacht == null) { value = nieuw; true } else compareAndSet(verwacht as T, nieuw)
}

/** The read-only view of a StateFlowImpl (kotlinx's asStateFlow). */
class ReadonlyStateFlow<T>(bron: StateFlowImpl<T>) : StateFlow<T>, EchteStateFlow<T> by bron.asStateFlow()

object StateFlows {
    @JvmStatic
    fun <T> mutable(begin: T): MutableStateFlow<T> = StateFlowImpl(begin)
}
