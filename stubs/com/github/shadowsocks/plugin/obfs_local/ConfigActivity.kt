// Stand-in for the obfs plugin's settings screen.
package com.github.shadowsocks.plugin.obfs_local

import android.app.Activity
import android.os.Bundle
import android.widget.Toolbar
import unnamed.ViewClickDispatcher

class ConfigActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Toolbar(this).apply {
            setNavigationIcon(android.R.drawable.ic_menu_revert)
            setNavigationOnClickListener(ViewClickDispatcher(0, this@ConfigActivity))
        })
    }
}
