/* Stand-in for Tencent COS's TransferState: the states an upload task passes through. */
package com.tencent.cos.xml.transfer;

public enum TransferState {
    IN_PROGRESS, COMPLETED, FAILED, CANCELED
}
