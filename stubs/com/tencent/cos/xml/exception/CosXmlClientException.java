/* Stand-in for Tencent COS's CosXmlClientException: an upload failed on this side (e.g. the source can't be read). */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
