/*
 * Clears the cached receiver and list state of PluginManager or AppManager, as chosen by branch.
 * Branch 0 does nothing, and any value other than 0 to 2 throws NullPointerException.
 */
package unnamed

import com.github.shadowsocks.plugin.PluginManager
import com.india.vpn.proxy.app.AppManager

class ReceiverResetAction(private val branch: Int) : () -> Unit {
    override fun invoke() {
        when (branch) {
            // no-op
            0 -> {}
            
            // Both fields are cleared under the object's lock, so any code that synchronizes on
            // the same object sees them cleared together.
            1 -> synchronized(PluginManager) {
                PluginManager.receiver = null
                PluginManager.cachedPlugins = null
            }
            
            2 -> {
                synchronized(AppManager) {
                    AppManager.receiver = null
                    AppManager.cachedApps = null
                }
                // The reload runs after the lock is released, and is skipped when instance is
                // null.
                AppManager.instance?.loadApps()
            }
            
            else -> throw NullPointerException()
        }
    }
}
