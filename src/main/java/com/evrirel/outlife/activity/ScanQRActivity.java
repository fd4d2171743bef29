package com.evrirel.outlife.activity;

/**
 * The QR scanner HomeFragment starts for a result: the ScanActivity screen.
 */
public class ScanQRActivity extends ScanActivity {
}
