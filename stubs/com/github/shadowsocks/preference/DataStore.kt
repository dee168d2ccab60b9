// Stand-in for the core library's settings store.
package com.github.shadowsocks.preference

object DataStore {
    var profileId = 0L
    var connectionTestURL = "https://www.google.com/generate_204"
}
