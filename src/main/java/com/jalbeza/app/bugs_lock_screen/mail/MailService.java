/*
 * Retrofit interface that POSTs a JSON request body to the relative path mail/send and returns the
 * raw response body.
 */
package com.jalbeza.app.bugs_lock_screen.mail;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MailService {

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("mail/send")
    Call<ResponseBody> sendMail(@Body RequestBody requestBody);
}
