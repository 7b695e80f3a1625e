/*
 * Button kinds, each tied to a display label and found again by that label.
 */
package tw.ixtator.ar.hike_play.ui.activity

enum class BtnType(val label: String) {
  CHECKED("空中報到及離園"),
  INFORMATION("步道地圖"),
  LICENSE("入園許可證");

  companion object {
    /**
     * A null or unmatched label gives null.
     */
    fun fromLabel(label: String?): BtnType? {
      return BtnType.values().find {
        it.label == label
      }
    }
  }
}
