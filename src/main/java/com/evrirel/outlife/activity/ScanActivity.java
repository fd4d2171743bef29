package com.evrirel.outlife.activity;

/**
 * Declares nothing of its own; all behaviour comes from BaseActivity.
 */
public class ScanActivity extends BaseActivity {
}
