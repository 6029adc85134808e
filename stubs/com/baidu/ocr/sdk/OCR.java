// Stand-in for the Baidu OCR SDK. Recognition is Baidu's server, which can't be had: the token is
// made from the app's key pair, and a "photo" is read as key=value lines (name, gender, ethnic,
// birthday, address, idNumber), as the card's printed fields.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OCR {
    private static OCR instance;

    private String token;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (ak.isEmpty() || sk.isEmpty()) {
            token = null;
            listener.onError(new OCRError("empty ak or sk"));
            return;
        }
        token = UUID.nameUUIDFromBytes((ak + ":" + sk).getBytes(StandardCharsets.UTF_8)).toString();
        listener.onResult(new AccessToken(token));
    }

    public String getLicense() {
        return token;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        if (token == null) {
            listener.onError(new OCRError("no access token"));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        try {
            for (String line : Files.readAllLines(params.getImageFile().toPath(), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            listener.onError(new OCRError("can't read " + params.getImageFile() + ": " + e));
            return;
        }
        listener.onResult(new IDCardResult(fields));
    }
}
