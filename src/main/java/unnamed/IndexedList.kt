package unnamed

/** An enum's entries list (kotlin.enums.EnumEntries, which is sealed): a list handing on to the real one. */
class IndexedList<E>(echt: List<E>) : List<E> by echt
