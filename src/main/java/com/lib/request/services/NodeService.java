/*
 * Retrofit declarations for streaming a file from a given URL and for querying the base URL with
 * type and version parameters.
 */
package com.lib.request.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NodeService
{

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @GET(".")
    Call<ResponseBody> getVersion(@Query("type") String type, @Query("version") String versionCode);
}
