/*
 * Caps text length and blocks listed symbol and emoticon characters in EditText fields, installing
 * the same three filters on every field passed in. Each symbol filter drops the characters of
 * inserted text that its list holds and lets everything else through.
 */
package tw.ixtator.ar.hike_play.utils

import android.text.InputFilter
import android.widget.EditText

object EditTextFilter {
    @JvmStatic
    fun initEditTextFilter(maxLength: Int, vararg edt: EditText) {
        val lengthFilter = InputFilter.LengthFilter(maxLength)
        for (editText in edt) {
            // Assigning the array replaces any filters the field already had, including one set
            // from an XML maxLength.
            editText.filters = arrayOf(lengthFilter, symbolFilter, emoticonFilter)
        }
    }

    /**
     * 禁僻部分特殊字元
     * {}()<>&*'|=?;[]$–#~!."%/\:+`（）
     */
    private val symbolFilter = InputFilter { source, _, _, _, _, _ ->
        val blocked = "{}()<>&*'|=?;[]$–#~!.\"%/\\:+`（）"
        if (source != null && source.any { blocked.contains(it) }) {
            source.filterNot { blocked.contains(it) }
        } else {
            null
        }
    }

    /**
     * 禁鍵盤表情符號
     */
    private val emoticonFilter = InputFilter { source, _, _, _, _, _ ->
        val blocked = "~#^|$%*!@/()-'\\\":;,?{}=!$^';,?×÷<>{}" + "€£¥₩%~`¤♡♥_|《》¡¿°•○●□■◇◆♧♣▲▼▶◀↑↓←→☆★▪:-);-):-D:-(:（）"
        if (source != null && source.any { blocked.contains(it) }) {
            source.filterNot { blocked.contains(it) }
        } else {
            null
        }
    }
}
