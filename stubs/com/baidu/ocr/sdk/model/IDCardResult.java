// Stand-in for the Baidu OCR SDK's ID card result: the fields read off the card.
package com.baidu.ocr.sdk.model;

import java.util.Map;

public class IDCardResult {
    private final Map<String, String> fields;

    public IDCardResult(Map<String, String> fields) {
        this.fields = fields;
    }

    public String getName() {
        return fields.get("name");
    }

    public String getGender() {
        return fields.get("gender");
    }

    public String getEthnic() {
        return fields.get("ethnic");
    }

    public String getBirthday() {
        return fields.get("birthday");
    }

    public String getAddress() {
        return fields.get("address");
    }

    public String getIdNumber() {
        return fields.get("idNumber");
    }
}
