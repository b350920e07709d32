/*
 * Lists the stages of a junk scan and clean run.
 */
package com.valnolin.mobile.cleanjunk;

public enum CleanJunkState {
    SCANNING,
    SCAN_FINISHED,
    INITIATED,
    CLEANING,
    CLEAN_FINISHED
}
