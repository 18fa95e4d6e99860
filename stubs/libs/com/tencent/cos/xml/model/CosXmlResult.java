// Stand-in for the COS SDK (com.tencent.cos.xml, not served): the HTTP outcome and the object's URL.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
}
