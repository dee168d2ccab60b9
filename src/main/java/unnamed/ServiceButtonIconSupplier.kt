/*
 * Supplies the ServiceButton icon for one service state, chosen by branch: 0 is connected, 1
 * connecting, 2 stopped and 3 stopping. Each drawable is built by createIcon, and any other branch
 * throws NullPointerException.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.india.vpn.proxy.app.R
import com.india.vpn.proxy.app.widgets.ServiceButton

class ServiceButtonIconSupplier(
    private val branch: Int,
    private val captured: ServiceButton
) : () -> Drawable {
    override fun invoke(): Drawable {
        return when (branch) {
            0 -> captured.createIcon(R.drawable.ic_service_connected)
            1 -> captured.createIcon(R.drawable.ic_service_connecting)
            2 -> captured.createIcon(R.drawable.ic_service_stopped)
            3 -> captured.createIcon(R.drawable.ic_service_stopping)
            else -> throw NullPointerException()
        }
    }
}
