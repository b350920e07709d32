package com.zbcc.workmanager;

/** Stand-in for the maker's ads/keep-alive SDK (com.zbcc), which no registry serves: its keep-alive worker; the stand-in schedules none. */
public class WorkManagerUtil {
    public static void startWorker() {
    }
}
