package helper

import com.github.bean.model.BookStore

/**
 * Turns a store page's modules into the rows of its list: the modules with books whose type has a
 * row layout (banner 1, one line 4, five, seven, twelve, eighteen, twenty, eighty-one, three lines
 * 15, rows 21); the paged lists under the rows (19, 6) and empty modules are left out.
 */
object BookStoreConverter {

    private val ROW_TYPES = setOf(1, 4, 5, 7, 12, 15, 18, 20, 21, 81)

    @JvmStatic
    fun convert(modules: List<BookStore>): MutableList<BookStore> =
        modules.filter { it.module != null && it.itemType in ROW_TYPES && !it.moduleData.isNullOrEmpty() }
            .toMutableList()
}
