package delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates. create() gives a property that must be assigned before it is read, and may
 * be assigned again.
 */
object PropertyDelegates {

    fun <T : Any> create(): ReadWriteProperty<Any?, T> = AssignedFirst()

    private class AssignedFirst<T : Any> : ReadWriteProperty<Any?, T> {
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("${property.name} is read before it is assigned")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
        }
    }
}
