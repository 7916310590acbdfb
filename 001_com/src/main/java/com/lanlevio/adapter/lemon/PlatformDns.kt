/*
 * Maps a fixed set of service hostnames to substitute hosts by posting a QueryA request to an HTTP
 * DNS endpoint, and supplies IP addresses to OkHttp from c-ares resolvers, the system resolver and
 * a SharedPreferences fallback. initDnsAsync stores the config and runs initDnsSync, which
 * rebuilds the resolvers, loads the host mapping from cache or network, merges it into
 * realHostMap, pushes the results to SdkManager and marks the object initialized.
 * OkRealHostInterceptor rewrites request hosts through resolveRealHost, which can retry a failed
 * init with the stored config, and OkDnsImpl answers lookups from addressCache or a fresh query.
 * realHostMap is also the lock that serialises init and mapping reads. An IOException on a request
 * evicts that host's cached addresses.
 */
package com.lanlevio.adapter.lemon

import kotlin.ranges.until
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.CAresDnsImpl
import com.velravik.sdk.device.SdkManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly
import org.json.JSONArray
import org.json.JSONObject

/**
 * 通过平台 DNS 查询业务域名，并缓存域名到真实地址的映射
 */
object PlatformDns {

    private const val TAG = "PlatformDns"
    private const val DEBUG = false

    private const val FW_UPDATE_CHECK = "checkfwupdatev2"

    private const val DEFAULT_DNS_SERVER_IP = "203.0.113.10"

    private const val DEFAULT_DNS_PORT = 30004

    private const val APP_HTTP_DNS_MARKER = "app-http-dns"

    /**
     * Key prefix for the cached QueryA response body; the full key appends the SHA-256 hex of the
     * value passed as dnsClientIp.
     */
    private const val QUERY_A_CACHE_PREFIX = "queryA.body."

    /**
     * Key prefix, followed by the hostname, for the string set of the last non-empty address list
     * found for that host.
     */
    private const val CACHED_ADDR_PREFIX = "cached.addr."

    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null

    /**
     * Kept so that resolveRealHost(host, true) can retry init after a failed attempt; it is
     * written under the realHostMap lock.
     */
    @SuppressLint("StaticFieldLeak")
    private var pendingConfig: DnsInitConfig? = null
    /**
     * Source of request_id in QueryA requests; each request takes the current value and then
     * increments it, so the first id is "10000".
     */
    private var requestCounter: Long = 10000
    /**
     * Set to true only on the last step of initDnsSync, so it stays false whenever init throws.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Per-host address lists; only non-empty lists are stored, and the interceptor evicts a host's
     * entry after an IOException.
     */
    private val addressCache: ConcurrentHashMap<String, List<InetAddress>> = ConcurrentHashMap()
    /**
     * Original host to substitute host; entries are only added (putAll), so mappings from an
     * earlier init remain unless a later one overwrites them.
     */
    private val realHostMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    /**
     * One resolver per configured DNS server; each init closes the previous list before replacing
     * it.
     */
    private var aresResolvers: List<CAresDnsImpl> = emptyList()

    /**
     * A single private preferences file holds both the response-body cache and the per-host
     * address cache.
     */
    private fun getCachePrefs(context: Context): SharedPreferences =
            context.getSharedPreferences("com.garviza.cache.PlatformDns", Context.MODE_PRIVATE)

    private class DnsInitConfig(
        val context: Context,
        val dnsServers: Array<String>,
        val mainland: Boolean
    )

    /**
     * A null result (lookupAddr caught an exception) or an empty one falls back to Dns.SYSTEM,
     * whose failure reaches OkHttp as UnknownHostException.
     */
    class OkDnsImpl : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            val lookup = lookupAddr(hostname)
            val resultList = if (lookup == null || lookup.isEmpty()) {
                Dns.SYSTEM.lookup(hostname)
            } else {
                Log.i(TAG, "OkDnsImpl: platform lookup: ${lookup.size}")
                lookup
            }
            Log.i(TAG, "OkDnsImpl: lookup [$hostname] -> $resultList")
            return resultList
        }
    }

    class OkRealHostInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val oldRequest = chain.request()
            val curHost = oldRequest.url.host
            // Passing true lets the first request through this interceptor trigger a pending init
            // that has not yet succeeded.
            val newHost = resolveRealHost(curHost, true)
            return if (curHost == newHost) {
                try {
                    chain.proceed(oldRequest)
                } catch (e: IOException) {
                    // Evicting makes the next lookup for this host query again instead of reusing
                    // addresses that just failed; the exception is still rethrown to the caller.
                    addressCache.remove(curHost)
                    Log.w(TAG, "OkRealHostInterceptor: IOException, remove cached ip for [$newHost]: ${e.message}")
                    throw e
                }
            } else {
                Log.i(TAG, "OkRealHostInterceptor: url host replace: [$curHost] -> [$newHost]")
                val newUrl = oldRequest.url.newBuilder().host(newHost).build()
                val newRequest = oldRequest.newBuilder().url(newUrl).build()
                try {
                    chain.proceed(newRequest)
                } catch (e: IOException) {
                    // The substituted host is the name OkHttp resolved, so that is the entry
                    // evicted.
                    addressCache.remove(newHost)
                    Log.w(TAG, "OkRealHostInterceptor: newRequest IOException, remove cached ip for [$newHost]: ${e.message}")
                    throw e
                }
            }
        }
    }

    /**
     * appContext is set immediately, but the init work runs only when the returned Single is
     * subscribed, on the subscriber's scheduler, and init exceptions reach the subscriber.
     */
    fun initDnsAsync(context: Context, dnsServers: Array<String>, mainland: Boolean = true): Single<Unit> {
        appContext = context.applicationContext
        return Single.fromCallable {
            setupDnsConfig(context, dnsServers, mainland)
        }
    }

    private fun setupDnsConfig(context: Context, dnsServers: Array<String>, mainland: Boolean) {
        // Holding the same lock as resolveRealHost keeps an explicit init and a lazy retry from
        // running at once.
        synchronized(realHostMap) {
            // The config is stored before init runs so that a failed init can be retried later by
            // resolveRealHost.
            pendingConfig = DnsInitConfig(context.applicationContext, dnsServers, mainland)
            initDnsSync(pendingConfig!!)
        }
    }

    fun getRealHost(host: String): String {
        return resolveRealHost(host, false)
    }

    /**
     * Double-checked: a cheap check outside the lock, a recheck inside it. With no stored config
     * nothing is attempted, and init errors are only logged. An unmapped host comes back
     * unchanged, so "a.example" with no entry returns "a.example".
     */
    fun resolveRealHost(host: String, init: Boolean): String {
        if (init && !initialized.get()) {
            synchronized(realHostMap) {
                if (!initialized.get()) {
                    try {
                        Log.w(TAG, "realHostInternal, try parse, context: $pendingConfig")
                        pendingConfig?.let { initDnsSync(it) }
                        Log.w(TAG, "realHostInternal, try parse, after")
                    } catch (e: Exception) {
                        Log.e(TAG, "realHostInternal, try parse, error", e)
                    }
                } else {
                    Log.w(TAG, "realHostInternal, try parse, succeed after enter synchronized block")
                }
            }
        }
        synchronized(realHostMap) {
            return realHostMap.getOrDefault(host, host)
        }
    }

    /**
     * Starts one query per resolver on the IO scheduler and blocks the caller until the first one
     * succeeds, even with an empty list. Errors surface only if all fail. Any error, or no result
     * within 5 seconds, gives an empty list.
     */
    private fun queryAresAddresses(host: String): List<InetAddress> {
        val resolvers = aresResolvers
        if (resolvers.isEmpty()) return emptyList()
        val start = System.currentTimeMillis()
        val singles = resolvers.map { ares ->
            Single.create { emitter: SingleEmitter<List<InetAddress>> ->
                resolveInetAddresses(ares, host, emitter)
            }.toObservable().subscribeOn(Schedulers.io())
        }

        return Observable.mergeDelayError(singles)
            .firstOrError()
            .timeout(5, TimeUnit.SECONDS)
            .doFinally { logInetAddressCost(start) }
            .onErrorReturn { emptyListOnError(it) }
            .blockingGet()
    }

    private fun resolveInetAddresses(
        ares: CAresDnsImpl,
        host: String,
        emitter: SingleEmitter<List<InetAddress>>
    ) {
        try {
            val addrs = ares.getInetAddresses(host)
            Log.i(TAG, "ares.getInetAddresses [${ares.hashCode()}] -> $addrs")
            // The isDisposed checks and tryOnError keep a slower resolver from signalling after
            // firstOrError has disposed its subscription.
            if (!emitter.isDisposed) emitter.onSuccess(addrs)
        } catch (e: Exception) {
            if (!emitter.isDisposed) emitter.tryOnError(e)
        }
    }

    private fun logInetAddressCost(start: Long) {
        Log.i(TAG, "ares.getInetAddresses firstOrError cost: ${System.currentTimeMillis() - start}")
    }

    private fun emptyListOnError(it: Throwable): List<InetAddress> = emptyList()

    /**
     * Builds the host map from the QueryA body, adding alias keys for each matched configured
     * host. It then requires all three configured hosts to be present. For example, an item
     * {domain_name: policyHost, ip_addr: ["h"]} yields policyHost, video-policy and
     * app-conn-policy all mapped to "h". Failures throw UnknownHostException.
     */
    private fun parseDnsResponse(
        blobHost: String?,
        bizHost: String?,
        policyHost: String?,
        body: JSONArray
    ): Map<String, String> {

        val newHostMap = LinkedHashMap<String, String>()
        // The request asks for three domains, so fewer than three items is treated as a bad reply.
        if (body.length() < 3) {
            throw UnknownHostException("platform dns parse error, returned body is too short")
        }

        for (i in 0 until body.length()) {
            val item = body.getJSONObject(i)
            val domainName = item.getString("domain_name")
            val ipAddr = item.getJSONArray("ip_addr")
            // Only the first ip_addr entry is used; an empty array makes getString throw a
            // JSONException.
            val targetHost = ipAddr.getString(0)

            newHostMap[domainName] = targetHost
            // This is an else-if chain, so if two configured hosts are equal, only the first
            // matching branch adds its aliases.
            if (domainName == blobHost) {
                newHostMap["video-cms.vendor.example"] = targetHost
            } else if (domainName == policyHost) {
                newHostMap["video-policy.vendor.example"] = targetHost
                newHostMap["app-conn-policy.vendor.example"] = targetHost
            } else if (domainName == bizHost) {
                newHostMap["app-blob.vendor.example"] = targetHost
            }
            Log.i(TAG, "platform dns realHost mapping: [$domainName] -> [$targetHost]")
        }

        // The debug host replaces the four alias targets but leaves the configured hosts' own
        // mappings untouched.
        val debugHost = DebugConfig.debugHost
        if (debugHost != null) {
            Log.i(TAG, "use debug domain $debugHost")
            newHostMap["app-blob.vendor.example"] = debugHost
            newHostMap["video-cms.vendor.example"] = debugHost
            newHostMap["video-policy.vendor.example"] = debugHost
            newHostMap["app-conn-policy.vendor.example"] = debugHost
        }
        // This check runs after the debug override, so a debug host does not relax the requirement
        // that the reply covers all three hosts.
        if (blobHost == null || !newHostMap.containsKey(blobHost) ||
            bizHost == null || !newHostMap.containsKey(bizHost) ||
            policyHost == null || !newHostMap.containsKey(policyHost)) {
            throw UnknownHostException("platform dns parse error, returned body does not contain all required domain keys")
        }
        return newHostMap
    }

    /**
     * Returns null only when an exception escapes; an empty list is possible when every source
     * finds nothing.
     */
    private fun lookupAddr(host: String): List<InetAddress>? {
        return try {
            val cache = addressCache[host]
            if (cache != null && cache.isNotEmpty()) {
                cache
            } else {
                parseSyncAddresses(host)
            }
        } catch (e: Exception) {
            Log.e(TAG, "lookup addr [$host] error", e)
            null
        }
    }

    /**
     * Appends the system address to the c-ares results. If both are empty it falls back to the
     * persisted set for this host; otherwise it persists the new list. Without appContext neither
     * the fallback nor the write happens.
     */
    private fun parseSyncAddresses(host: String): List<InetAddress> {
        val allAddr: MutableList<InetAddress> = ArrayList()

        allAddr.addAll(queryAresAddresses(host))

        try {
            Log.i(TAG, "getInetAddresses [$host] final -> $allAddr")
            // getByName yields a single address, so at most one entry comes from the system
            // resolver.
            val addr = InetAddress.getByName(host)
            allAddr.add(addr)
        } catch (e: Exception) {
            Log.e(TAG, "parseSync, system res error", e)
        }

        appContext?.let { context ->
            if (allAddr.isEmpty()) {
                val cache = getCachePrefs(context).getStringSet(CACHED_ADDR_PREFIX + host, emptySet())
                val cachedAddr = cache?.mapNotNull {
                    try {
                        InetAddress.getByName(it)
                    } catch (e: Exception) {
                        Log.e(TAG, "parseSync, use sp cache addr [$it] error", e)
                        null
                    }
                }
                if (cachedAddr.isNullOrEmpty()) {
                    Log.e(TAG, "parseSync, sp cache addr for [$host] still empty")
                } else {
                    Log.w(TAG, "parseSync, using sp cache addr [$host] -> size: ${cachedAddr.size}")
                    allAddr.clear()
                    allAddr.addAll(cachedAddr)
                }
            } else {
                Log.i(TAG, "parseSync, update sp cache addr on success query [$host] -> size: ${allAddr.size}")
                // Only textual IPs are stored, so reading them back with getByName parses literals
                // instead of doing another name lookup.
                val editor = getCachePrefs(context).edit().putStringSet(CACHED_ADDR_PREFIX + host, allAddr.mapNotNull { it.hostAddress }.toSet())
                // commit writes synchronously on the calling thread.
                editor.commit()
            }
        }

        // Empty results are not cached, so the next lookup for this host queries again.
        if (allAddr.isNotEmpty()) {
            addressCache[host] = allAddr
        }
        return allAddr
    }

    private fun initDnsSync(context: DnsInitConfig) {
        val aContext = context.context
        val servers = context.dnsServers
        val mainland = context.mainland
        Log.w(TAG, "initDnsSync, enter, servers: [${servers.contentToString()}], mainland: [$mainland]")

        // Callers run this under the realHostMap lock, so old resolvers are closed before new ones
        // are created, and no query starts between the two steps.
        aresResolvers.forEach { it.closeQuietly() }
        aresResolvers = servers.map { CAresDnsImpl(arrayOf(it)) }

        // A missing config value throws before any network work; via initDnsAsync it reaches the
        // subscriber, and via resolveRealHost it is logged.
        val blobHost = DanaConfigHelper.getInstance().getAppApiAddr(aContext) ?: throw IllegalArgumentException("PlatformDns#initSync, null api url in config file")
        val bizHost = DanaConfigHelper.getInstance().getAppBlob(aContext) ?: throw IllegalArgumentException("PlatformDns#initSync, null blob url in config file")
        val policyHost = DanaConfigHelper.getInstance().getAppPolicy(aContext) ?: throw IllegalArgumentException("PlatformDns#initSync, null policy url in config file")
        val dnsHostUrl = DanaConfigHelper.getInstance().getAppHttpDns(aContext) ?: throw IllegalArgumentException("PlatformDns#initSync, null dns host url in config file")
        val clientId = DanaConfigHelper.getInstance().getClientIdFallback(aContext) ?: throw IllegalArgumentException("PlatformDns#initSync, null client id in config file")

        // The region flag selects the "zh" or "en" variant of the HTTP DNS IP setting.
        var dnsClientIp = DanaConfigHelper.getInstance().getAppHttpDnsIp(aContext, if (mainland) "zh" else "en")

        // The value from getClientIdFallback goes into the dnsClientIp parameter, used for the
        // cache key and the client_id query value. getAppHttpDnsIp's value goes into dnsClientId,
        // the backup host resolved in parsePlatformDns.
        val newHostMap = loadCacheOrParse(aContext, clientId, dnsHostUrl, dnsClientIp, blobHost, bizHost, policyHost)

        realHostMap.putAll(newHostMap)
        // Reading back with init=false avoids re-entering lazy init; this thread already holds the
        // lock, and synchronized is reentrant.
        val euc = resolveRealHost(policyHost, false)
        val rtc = resolveRealHost(blobHost, false)
        Log.w(TAG, "initDnsSync, sync result to EUC: $euc, $rtc")
        // The policy host's mapping is passed in both of the first two positions, and the api
        // host's mapping in the last.
        SdkManager.get().setServerIP(euc, euc, clientId, rtc)
        initialized.set(true)
    }
    /**
     * Failures are only logged. The refreshed body is written to preferences but not merged into
     * realHostMap, so it takes effect on a later init that reads the cache.
     */
    private fun refreshCacheAsync(context: Context, dnsClientIp: String, dnsHostUrl: String, dnsClientId: String?, blobHost: String?, bizHost: String?, policyHost: String?) {
        try {
            Log.i(TAG, "loadCacheOrParse, refresh cache success, ${parsePlatformDns(context, dnsClientIp, dnsHostUrl, dnsClientId, blobHost, bizHost, policyHost)}")
        } catch (e: Exception) {
            Log.e(TAG, "loadCacheOrParse, refresh cache error", e)
        }
    }

    private fun loadCacheOrParse(
        context: Context,
        dnsClientIp: String,
        dnsHostUrl: String,
        dnsClientId: String?,
        blobHost: String?,
        bizHost: String?,
        policyHost: String?,
    ): Map<String, String> {
        val cacheKey = QUERY_A_CACHE_PREFIX + Sha256Util.sha256Hex(dnsClientIp)
        Log.i(TAG, "loadCacheOrParse query cache with: $cacheKey")
        val cachedBody = getCachePrefs(context).getString(cacheKey, null)
        // A cached body that fails to parse or validate is logged and the code falls through to a
        // network query.
        if (cachedBody != null) {
            try {
                val parse = parseDnsResponse(blobHost, bizHost, policyHost, JSONArray(cachedBody))
                Log.i(TAG, "loadCacheOrParse, try parse cache success: $cachedBody")

                // 这里在 IO 线程刷新缓存
                Schedulers.io().scheduleDirect {
                    refreshCacheAsync(context, dnsClientIp, dnsHostUrl, dnsClientId, blobHost, bizHost, policyHost)
                }
                // Returns the cached mapping at once; the refresh scheduled above completes later
                // on an IO thread.
                return parse

            } catch (e: Exception) {
                Log.e(TAG, "loadCacheOrParse, cache error", e)
            }
        }
        // Network and parse errors here propagate to initDnsSync.
        return parsePlatformDns(context, dnsClientIp, dnsHostUrl, dnsClientId, blobHost, bizHost, policyHost)
    }

    /**
     * Picks the request host from the first canonical name c-ares returns for dnsHostUrl, posts a
     * QueryA for the three configured hosts, caches the raw body array and validates it through
     * parseDnsResponse.
     */
    private fun parsePlatformDns(
        context: Context,
        dnsClientIp: String,
        dnsHostUrl: String,
        dnsClientId: String?,
        blobHost: String?,
        bizHost: String?,
        policyHost: String?,
    ): Map<String, String> {
        val start = System.currentTimeMillis()
        var clientId: String? = null
        val cnameList: MutableList<String> = ArrayList()
        val allAddr: MutableList<InetAddress> = ArrayList()
        val districtResolvers = aresResolvers
        if (districtResolvers.isNotEmpty()) {
            val singles = districtResolvers.map { ares ->
                Single.create { emitter: SingleEmitter<List<String>> ->
                    resolveCanonicalName(ares, dnsHostUrl, emitter)
                }.toObservable().subscribeOn(Schedulers.io())
            }


            val aresAddresses = Observable.mergeDelayError(singles)
                .firstOrError()
                .timeout(5, TimeUnit.SECONDS)
                .doFinally { logCanonicalNameCost(start) }
                .onErrorReturn { emptyNameOnError(it) }
                .blockingGet()
            cnameList.addAll(aresAddresses)
            // With no names returned, clientId stays null and the marker-based derivation below is
            // used.
            clientId = aresAddresses.firstOrNull()

            allAddr.addAll(queryAresAddresses(dnsHostUrl))
        }
        try {
            val addr = InetAddress.getByName(dnsHostUrl)
            allAddr.add(addr)
        } catch (e: Exception) {
            Log.e(TAG, "parsePlatformDns, system res error", e)
        }

        val backupClientId = dnsClientId
        if (backupClientId != null) {
            try {
                val backupAddr = InetAddress.getByName(backupClientId)
                allAddr.add(backupAddr)
            } catch (e: Exception) {
                Log.e(TAG, "parsePlatformDns, system res backup error", e)
            }

        }

        // "foo.app-http-dns.example" has the marker at index 4 and becomes "app-http-dns.example";
        // a marker at index 0, or no marker at all, leaves the whole value.
        if (clientId == null) {
            val markerIndex = dnsHostUrl.indexOf(APP_HTTP_DNS_MARKER)
            clientId = if (markerIndex > 0) {
                dnsHostUrl.substring(markerIndex)
            } else {
                dnsHostUrl
            }
        }
        Log.w(TAG, "parsePlatformDns, cname convert [$dnsHostUrl] -> [$clientId], cname = [$cnameList]")

        val url = "https://$clientId/api/dns/app/cmd/querya?client_id=$dnsClientIp"

        val reqId = requestCounter++

        Log.i(TAG, "platform dns full url: $url, reqId: $reqId")
        val dnsRequest = JSONObject()
        dnsRequest.put("cmd", "QueryA")
        dnsRequest.put("request_id", reqId.toString())
        dnsRequest.put("dana_time", System.currentTimeMillis())
        val body = JSONObject()

        body.put("domain_name", JSONArray(arrayOf(blobHost, bizHost, policyHost)))
        dnsRequest.put("body", body)
        val request = dnsRequest.toString()
        Log.i(TAG, "platform dns request: $request")
        // This client resolves names through OkDnsImpl, so the request host goes through
        // addressCache, c-ares, the system resolver and the preferences fallback.
        val client = OkHttpClient.Builder().dns(OkDnsImpl()).build()
        val response = client.newCall(
            Request.Builder().url(url).post(request.toRequestBody("application/json".toMediaType())).build()
        ).execute()

        // A missing body becomes "{}", and getJSONArray("body") then throws a JSONException.
        val responseText = response.body?.string() ?: "{}"
        Log.i(TAG, "platform dns result: $responseText")

        val jsonArray = JSONObject(responseText).getJSONArray("body")
        val cacheKey = QUERY_A_CACHE_PREFIX + Sha256Util.sha256Hex(dnsClientIp)
        Log.i(TAG, "parse update cache with: $cacheKey")
        val edit = getCachePrefs(context).edit()

        // The body is stored before parseDnsResponse validates it; a stored body that later fails
        // validation is skipped by loadCacheOrParse.
        edit.putString(cacheKey, jsonArray.toString())
        val cacheResult = edit.commit()

        Log.i(TAG, "platform dns sp cache result: $cacheResult")

        return parseDnsResponse(blobHost, bizHost, policyHost, jsonArray)
    }

    /**
     * Same pattern as resolveInetAddresses, but emits canonical names; the dispose checks keep
     * late results from signalling after the first success.
     */
    private fun resolveCanonicalName(
        ares: CAresDnsImpl,
        host: String,
        emitter: SingleEmitter<List<String>>
    ) {
        try {
            val names = ares.getCanonicalName(host)
            Log.i(TAG, "ares.getCanonicalName [${ares.hashCode()}] -> $names")
            if (!emitter.isDisposed) emitter.onSuccess(names)
        } catch (e: Exception) {
            if (!emitter.isDisposed) emitter.tryOnError(e)
        }
    }

    private fun logCanonicalNameCost(start: Long) {
        Log.i(TAG, "ares.getCanonicalName firstOrError cost: ${System.currentTimeMillis() - start}")
    }

    private fun emptyNameOnError(it: Throwable): List<String> = emptyList()

    /**
     * True only after an initDnsSync has run to completion.
     */
    fun isInitialized(): Boolean = initialized.get()
}
