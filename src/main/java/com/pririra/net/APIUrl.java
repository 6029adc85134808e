/*
 * Holds request endpoint URLs, each formed by appending a path to one shared base address.
 */
package com.pririra.net;

/**
 * 接口地址
 */
public class APIUrl {
    public static final String BASE_URL = "http://api.example";
    public static  final String REQUEST_OCR_KEY =  BASE_URL + "/public/image_recognition_config";
    public static  final String UPLOAD_IMAGE =  BASE_URL + "/public/upload";
}
