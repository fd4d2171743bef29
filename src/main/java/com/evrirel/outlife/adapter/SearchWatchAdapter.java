package com.evrirel.outlife.adapter;

/**
 * The band search list of the bind screens: the same rows and calls as ScanResultsAdapter.
 */
public class SearchWatchAdapter extends ScanResultsAdapter {
}
