/*
 * Stand-in for the maker's ads/keep-alive SDK (com.zbcc), which no registry serves: its keep-alive
 * notification; the stand-in posts none.
 */
package com.zbcc.notify;

public class NotifyUtil {
    public static void sendKeepAliveNoti() {
    }
}
