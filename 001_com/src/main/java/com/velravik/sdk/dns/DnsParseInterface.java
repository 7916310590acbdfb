/*
 * Retrofit declarations for a single POST call that sends a DNS parse request, with the full URL
 * given on each call; one form returns an RxJava Observable, and the other returns a Call to run
 * directly.
 */
package com.velravik.sdk.dns;

import com.velravik.sdk.http.annotation.ApiVersion;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

@ApiVersion(ApiVersion.Version.CMS_V3)
public interface DnsParseInterface {

    @POST
    Observable<DnsParseResponse> rxParseDns(@Url String url, @Body DnsParseRequest dnsParseRequest);

    @POST
    Call<DnsParseResponse> parseDns(@Url String url, @Body DnsParseRequest dnsParseRequest);
}
