/*
 * Sends asynchronous POST requests through one shared OkHttp client and reports outcomes to the
 * caller's Handler as a Message whose what is a ConstantUtil code. uploadImage posts a file as a
 * multipart form and hands back the medium_url from the JSON reply. requestOCRKey posts fixed
 * platform form fields and hands back the whole reply parsed into an OCRBean. A JSON error reply
 * is turned into an ErrorMsg by error_msg. Callbacks run on OkHttp worker threads, so the Handler
 * carries results to the thread its Looper belongs to.
 */
package com.pririra.net;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.pririra.bean.error_msg.ErrorMsg;
import com.pririra.bean.ocr.OCRBean;
import com.pririra.utils.LoggerOrder;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpUtil {
    private final String TAG = getClass().getName();

    /**
     * Null until getOkHttpClient first runs, so reach the client only through that method.
     */
    private OkHttpClient okHttpClient;
    private static OkHttpUtil instance;
    private OkHttpUtil(){}
    /**
     * synchronized keeps two first callers from each creating an instance, so every caller shares
     * the same object and client.
     */
    public static synchronized OkHttpUtil getInstance(){
        if(instance == null){
            instance = new OkHttpUtil();
        }
        return instance;
    }

    /**
     * okhttpclient的配置
     * @return
     */
    public OkHttpClient getOkHttpClient(){
        // The outer test skips locking once the client exists; the inner test stops two threads
        // that both saw null from building two clients. Each of the connect, write and read
        // timeouts gives up after 10 seconds, which reaches onFailure as a SocketTimeoutException.
        if(okHttpClient == null){
            synchronized (OkHttpUtil.class){
                if(okHttpClient == null){
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)//连接超时
                            .writeTimeout(10, TimeUnit.SECONDS)//写操作 超时
                            .readTimeout(10,TimeUnit.SECONDS)//读操作超时
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * 上传图片
     * @param urlString
     * @param handler
     * @param fileurl
     */
    public void uploadImage(final String urlString, final Handler handler,String fileurl){
        LoggerOrder.d(TAG, "urlparams=" + urlString);
        // One Message per call, captured by the callback and filled there before it is sent to
        // handler.
        final Message msg = new Message();
        // The part is labelled image/png whatever the file's real format is.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // OkHttp reads the file only when it writes the request body, not here.
        File file = new File(fileurl);
        // The form field is named file and the part's filename is the last path segment, so
        // "/sdcard/a.png" is sent as "a.png".
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MEDIA_TYPE_PNG, file));
        MultipartBody requestBody = builder.build();
        final Request request = new Request.Builder()
                .url(urlString)
                .post(requestBody)
                .build();
        // enqueue returns at once; onFailure or onResponse runs later on an OkHttp worker thread.
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerOrder.d(TAG,"uploadFeedBackImage1 onFailure="+e.getMessage());
                // A timeout is checked first, then a refused connection: SocketTimeoutException
                // gives EXCEPTION_TIME_OUT, ConnectException gives EXCEPTION_CONNECT_FAIL, and any
                // other IOException gives EXCEPTION_REQUEST_FAIL.
                msg.what = e instanceof SocketTimeoutException ? ConstantUtil.EXCEPTION_TIME_OUT
                        : e instanceof ConnectException ? ConstantUtil.EXCEPTION_CONNECT_FAIL : ConstantUtil.EXCEPTION_REQUEST_FAIL;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so the text is kept here for both the log
                // and the JSON parsing.
                String responseStr = response.body().string();
                LoggerOrder.d(TAG,"uploadFeedBackImage1 response.code="+response.code());
                LoggerOrder.d(TAG,"uploadFeedBackImage1 response.string="+responseStr);
                if(response.code()==401){

                }else if(response.code()==404){

                }else if(response.code()==500){

                }
                // UPLOAD_IMAGE is posted only when the HTTP code is 200/201 and status is
                // "succeed". obj is medium_url, or "" if data lacks it. Another status posts
                // ERROR_MSG, a parse error EXCEPTION_ERROR; other HTTP codes post nothing.
                if (response.isSuccessful()) {
                    try {

                        JSONObject jsonObject = new JSONObject(responseStr);
                        if(response.code()==200||response.code() ==201){
                            // Both stay "" when a key is absent or JSON null, since isNull is true
                            // in either case.
                            String status="";
                            String mediumUrl = "";
                            if (!jsonObject.isNull("status")) {
                                status = jsonObject.getString("status");
                                if (!jsonObject.isNull("data")){
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if(!data.isNull("medium_url")){
                                        mediumUrl = data.getString("medium_url");
                                    }
                                }
                            }
                            // A reply with no status key leaves status "" and also goes to
                            // error_msg, just like a status such as "fail".
                            if(status != null && !status.equals("") && status.equals("succeed")){
                                msg.what = ConstantUtil.UPLOAD_IMAGE;
                                msg.obj = mediumUrl;
                                handler.sendMessage(msg);
                            } else {
                                error_msg(responseStr,msg,handler);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = ConstantUtil.EXCEPTION_ERROR;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }
    /**
     * 请求clientdata
     * @param urlString
     * @param handler
     */
    public void requestOCRKey(final String urlString,final Handler handler){
        // As in uploadImage, this Message is filled and sent by whichever callback runs.
        final Message msg = new Message();
        FormBody.Builder builder = new FormBody.Builder();
        // Adds the fixed fields, so the body is platform=android&partner=android.
        publicParams(builder);
        final Request request = new Request.Builder()
                .url(urlString)
                .post(builder.build())
                .build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoggerOrder.d(TAG,"requestClientData onFailure");
                // EXCEPTION_REQUEST_FAIL is the default; the two checks below overwrite it, giving
                // the same mapping as uploadImage.
                msg.what = ConstantUtil.EXCEPTION_REQUEST_FAIL;
                if(e instanceof SocketTimeoutException) {
                    LoggerOrder.d(TAG,"requestClientData 判断超时异常");
                    msg.what = ConstantUtil.EXCEPTION_TIME_OUT;
                }
                if(e instanceof ConnectException) {
                    LoggerOrder.d(TAG,"requestClientData 判断连接异常");
                    msg.what = ConstantUtil.EXCEPTION_CONNECT_FAIL;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LoggerOrder.d(TAG,"requestClientData response.code="+response.code());
                LoggerOrder.d(TAG,"requestClientData responseStr.length="+responseStr.length());
                // Only whether a Set-Cookie header came back is logged, never its value.
                LoggerOrder.d(TAG,"获取的Cookie="+(response.header("Set-Cookie") != null));

                // For 401, 404 and 500 EXCEPTION_ERROR is posted here; isSuccessful is false for
                // these, so no second message follows. Other failing codes, for example 403 or
                // 502, post nothing.
                if(response.code()==401){
                    LoggerOrder.d(TAG,"requestClientData robBusiness onFail");
                    msg.what = ConstantUtil.EXCEPTION_ERROR;
                    handler.sendMessage(msg);
                }else if(response.code()==404){
                    LoggerOrder.d(TAG,"requestClientData robBusiness onFail");
                    msg.what = ConstantUtil.EXCEPTION_ERROR;
                    handler.sendMessage(msg);
                }else if(response.code()==500){
                    LoggerOrder.d(TAG,"requestClientData robBusiness onFail");
                    msg.what = ConstantUtil.EXCEPTION_ERROR;
                    handler.sendMessage(msg);
                }
                if (response.isSuccessful()) {
                    try {
                        String status="";
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // status is read only for 200/201. Other 2xx codes leave it "", which
                        // matches neither branch. A missing status key throws and EXCEPTION_ERROR
                        // is sent.
                        if(response.code()==200||response.code() ==201){
                            status = jsonObject.getString("status");
                        }
                        // Only "fail" and "succeed" post a message; any other status value, for
                        // example "pending", leaves the Handler without a reply.
                        if (status.equals("fail")){
                            error_msg(responseStr,msg,handler);
                        }else if (status.equals("succeed")){
                            // Gson maps the whole reply onto OCRBean, so its fields must match the
                            // JSON keys.
                            Gson gson = new Gson();
                            OCRBean msgBean = gson.fromJson(responseStr,OCRBean.class);
                            msg.what = ConstantUtil.REQUEST_OCR_KEY;
                            msg.obj = msgBean;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = ConstantUtil.EXCEPTION_ERROR;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }


    /**
     * 公共请求参数
     * @param builder
     */
    private void publicParams(FormBody.Builder builder){
        // The same two fixed values go with every requestOCRKey call.
        builder.add("platform", "android")
                .add("partner","android");
    }

    /**
     * response 失败，错误码正常
     */
    private void error_msg (String responseStr, Message msg,Handler handler){
        // responseStr must be JSON that fits ErrorMsg; Gson throws on malformed text, and both
        // callers run this inside a try that then posts EXCEPTION_ERROR instead.
        Gson gson = new Gson();
        LoggerOrder.d(TAG,"error jsonStr="+responseStr);
        ErrorMsg errorMsg = gson.fromJson(responseStr,ErrorMsg.class);
        msg.what = ConstantUtil.ERROR_MSG;
        msg.obj =  errorMsg;
        handler.sendMessage(msg);
    }

}
