/*
 * Routes clicks on the main screen to one of four actions chosen by the branch number given at
 * construction, and casts captured to MainActivity in each of them. Branch 0 runs a connection
 * test, but only while connected. Branch 1 sets ulkesec to 1 and ulke to "US", then hides the
 * server selector in favour of ccp. Branches 2 and 3 read every profile, shuffle them, switch to
 * the first one that fits and then call toggle. When ulkesec is 1, which branch 1 sets, only
 * profiles whose formattedName contains ulke are picked.
 */
package unnamed

import android.view.View
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.utils.printLog
import com.india.vpn.proxy.app.MainActivity
import com.india.vpn.proxy.app.R
import java.io.IOException
import java.sql.SQLException
import android.database.sqlite.SQLiteCantOpenDatabaseException

/**
 * Every valid branch needs captured to be a MainActivity, and any branch value other than 0 to 3
 * throws NullPointerException.
 */
class MainClickHandler(
    private val branch: Int,
    private val captured: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            0 -> {
                val activity = captured as MainActivity
                if (activity.state == BaseService.State.Connected) {
                    activity.stats.testConnection()
                }
            }
            
            1 -> {
                val activity = captured as MainActivity
                // The selector view is looked up again before it is hidden.
                activity.select_server = activity.findViewById(R.id.select_server)
                activity.ulkesec = 1
                activity.ulke = "US"
                activity.select_server.visibility = View.GONE
                // baglan_layout stops taking clicks while ccp is shown.
                activity.baglan_layout.isClickable = false
                activity.ccp!!.visibility = View.VISIBLE
            }
            
            2 -> {
                val activity = captured as MainActivity
                val profiles = try {
                    PrivateDatabase.profileDao.listAllMy()
                } catch (e: SQLiteCantOpenDatabaseException) {
                    // If the database cannot be opened, the error is rethrown wrapped in an
                    // IOException. Other SQL errors are logged and give null, and null skips both
                    // the switch and toggle in this branch.
                    throw IOException(e)
                } catch (e: SQLException) {
                    printLog(e)
                    null
                }
                
                if (profiles != null) {
                    // Shuffling makes the pick random. With ulkesec 1 and ulke "US", the first
                    // shuffled profile whose name contains "us", ignoring case, wins. Otherwise
                    // the first shuffled profile wins. If the winner is already the current
                    // profile, no switch happens, but the loop still stops.
                    for (profile in profiles.shuffled()) {
                        if (activity.ulkesec == 1) {
                            if (profile.formattedName.contains(activity.ulke, true)) {
                                if (profile.id != DataStore.profileId) {
                                    // The second argument is whether the current state can stop.
                                    Core.switchProfile(profile.id, activity.state.canStop)
                                }
                                break
                            }
                        } else {
                            if (profile.id != DataStore.profileId) {
                                Core.switchProfile(profile.id, activity.state.canStop)
                            }
                            break
                        }
                    }
                    // toggle runs whenever the list was read, even if it was empty or nothing
                    // matched.
                    activity.toggle()
                }
            }
            
            3 -> {
                val activity = captured as MainActivity
                // A new profile is picked only when the state cannot stop. Otherwise the branch
                // goes straight to toggle.
                if (!activity.state.canStop) {
                    val profiles = try {
                        PrivateDatabase.profileDao.listAllMy()
                    } catch (e: SQLiteCantOpenDatabaseException) {
                        throw IOException(e)
                    } catch (e: SQLException) {
                        printLog(e)
                        null
                    }
                    
                    if (activity.ulkesec == 0) {
                        if (profiles != null) {
                            for (profile in profiles.shuffled()) {
                                // With ulkesec 0, the first shuffled profile is switched to even
                                // if it is already current.
                                Core.switchProfile(profile.id, activity.state.canStop)
                                break
                            }
                        }
                    } else {
                        val listProfiles = try {
                            PrivateDatabase.profileDao.listAllMy()
                        } catch (e: SQLiteCantOpenDatabaseException) {
                            throw IOException(e)
                        } catch (e: SQLException) {
                            printLog(e)
                            null
                        }
                        
                        if (listProfiles != null) {
                            for (profile in listProfiles.shuffled()) {
                                // Matching ignores case, so ulke "US" also matches "us" inside a
                                // name. If nothing matches, the current profile stays.
                                if (profile.formattedName.contains(activity.ulke, true)) {
                                    if (profile.id != DataStore.profileId) {
                                        Core.switchProfile(profile.id, activity.state.canStop)
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
                // toggle runs on every path of this branch, including when no profile list could
                // be read.
                activity.toggle()
            }
            
            else -> throw NullPointerException()
        }
    }
}
