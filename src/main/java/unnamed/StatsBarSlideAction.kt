/*
 * Slides the StatsBar up for branch 0 or down for branch 1 through its behavior, passing the bar
 * itself. Other values throw NullPointerException.
 */
package unnamed

import com.india.vpn.proxy.app.widgets.StatsBar

class StatsBarSlideAction(
    private val branch: Int,
    private val captured: StatsBar
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> captured.behavior.slideUp(captured)
            1 -> captured.behavior.slideDown(captured)
            else -> throw NullPointerException()
        }
    }
}
