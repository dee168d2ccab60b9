/*
 * Builds the tile icon from a drawable resource, with the TileService serving as the context.
 * Branch 0 is busy, 1 active and 2 idle; any other branch throws NullPointerException.
 */
package unnamed

import android.graphics.drawable.Icon
import com.india.vpn.proxy.app.R
import com.india.vpn.proxy.app.bgs.TileService

class TileIconSupplier(
    private val branch: Int,
    private val captured: TileService
) : () -> Icon {
    override fun invoke(): Icon {
        return when (branch) {
            0 -> Icon.createWithResource(captured, R.drawable.ic_service_busy)
            1 -> Icon.createWithResource(captured, R.drawable.ic_service_active)
            2 -> Icon.createWithResource(captured, R.drawable.ic_service_idle)
            else -> throw NullPointerException()
        }
    }
}
