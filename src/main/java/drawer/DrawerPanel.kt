package drawer

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A panel of drawers; each drawer's Params say whether it is open and how it is locked (2 = locked open). */
class DrawerPanel(context: Context) : FrameLayout(context) {
  class Params : FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT) {
    var open = false
    var lockMode = 0
  }

  fun getLockMode(view: View): Int = (view.layoutParams as Params).lockMode

  fun close(view: View) {
    (view.layoutParams as Params).open = false
    view.requestLayout()
  }

  companion object {
    fun isOpen(view: View): Boolean = (view.layoutParams as? Params)?.open == true
  }
}
