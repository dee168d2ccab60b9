/*
 * An image button whose drawable follows the service state. Each of the four states has its own
 * icon, built through createIcon on first use and then reused. changeState picks the icon with a
 * when that covers every State value.
 */
package com.india.vpn.proxy.app.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageButton
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.bg.BaseService.State.*
import unnamed.ServiceButtonIconSupplier

class ServiceButton(context: Context, attrs: AttributeSet?) : ImageButton(context, attrs) {
    private val iconConnected by lazy(ServiceButtonIconSupplier(0, this))
    private val iconConnecting by lazy(ServiceButtonIconSupplier(1, this))
    private val iconStopped by lazy(ServiceButtonIconSupplier(2, this))
    private val iconStopping by lazy(ServiceButtonIconSupplier(3, this))

    /**
     * The !! turns a missing drawable into a NullPointerException at first use of that icon.
     */
    fun createIcon(resId: Int): Drawable = context.getDrawable(resId)!!

    /**
     * The when has no else branch, so adding a State value stops this from compiling until the new
     * value is mapped.
     */
    fun changeState(state: State) = setImageDrawable(when (state) {
        Connected -> iconConnected
        Connecting -> iconConnecting
        Stopping -> iconStopping
        Stopped -> iconStopped
    })
}
