/* Stand-in for Tencent COS's CosXmlResult: the answer to a request, with the object's URL. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;

    public String printResult() {
        return "accessUrl=" + accessUrl;
    }
}
