/*
 * Stand-in for the maker's ads/keep-alive SDK (com.zbcc), which no registry serves: its keep-alive
 * worker; the stand-in schedules none.
 */
package com.zbcc.workmanager;

public class WorkManagerUtil {
    public static void startWorker() {
    }
}
