/*
 * Keeps one shared face repository per device id, wrapping FaceViewModel's Rx requests as suspend
 * functions and caching their results. Each suspend call subscribes to a request, updates the
 * in-memory lists on success, republishes copies through the two StateFlows, and resumes the
 * caller with the result or the error. Subscriptions go into a CompositeDisposable, except the
 * stranger-list fetch, which is tracked alone in pendingRequest so that a second fetch can reuse
 * it. Screens pair init-style calls with release-style calls; when the count drops to zero,
 * requests are dropped and the device's entry leaves the instance map.
 */
package com.lanlevio.adapter.lemon

import androidx.core.util.Pair
import androidx.lifecycle.ViewModel
import com.garviza.doorbell.bean.ListFaceUserResponse
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.IFaceUserFetcher
import com.garviza.oasis.android.bean.StrangerFaceMessage
import com.garviza.oasis.android.vm.FaceViewModel
import com.velravik.sdk.utils.LogUtil
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class FaceRepository(val deviceId: String) : ViewModel() {
    val viewModel = FaceViewModel(deviceId)
    /**
     * Both limits are set from the first list response that carries a nonzero value and are not
     * changed after that; each stays 0 until then.
     */
    var maxFaceCount = 0
        private set
    var maxUserCount = 0
        private set

    companion object {
        private const val LogTAG = "FaceRepository"
        private val instances: MutableMap<String, FaceRepository> = ConcurrentHashMap()
        fun getOrCreate(deviceId: String): FaceRepository {
            // Returns the existing repository for this device or builds and stores one, so callers
            // with the same id share caches and flows.
            return instances.getOrPut(deviceId) { FaceRepository(deviceId) }
        }

        /** The shared-instance lookup, for callers that scope getOrCreate with `with`. */
        val factory: Companion get() = this
    }

    /**
     * Users of a shared repository: each screen acquires it (init/initialize/start/register) and
     * releases it (release/dispose/unregister); the last release clears it like onCleared.
     */
    private var users = 0

    /**
     * Synchronized with release so concurrent screens cannot corrupt the user count.
     */
    @Synchronized
    fun init() {
        users++
    }

    /**
     * Alias of init; each of these must be balanced by one release, dispose or unregister.
     */
    fun initialize() = init()

    fun start() = init()

    fun register() = init()

    @Synchronized
    fun release() {
        // Extra releases are ignored once the count is zero; only the step from 1 to 0 tears down,
        // so init, init, release, release clears on the second release.
        if (users > 0 && --users == 0) {
            // pendingRequest is never added to disposables, so an in-flight stranger fetch is
            // disposed here separately.
            pendingRequest?.dispose()
            onCleared()
        }
    }

    fun dispose() = release()

    fun unregister() = release()

    /**
     * Also reached when the ViewModel framework clears this instance; clearing disposables
     * disposes every tracked subscription.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        // Dropping the map entry means the next getOrCreate for this device builds a fresh
        // repository.
        instances.remove(deviceId)
    }

    private var pendingRequest: Disposable? = null
    private val faceUsers = mutableListOf<IFaceUserFetcher>()
    /**
     * Committed stranger list; it is replaced by reassignment rather than mutated, so the copies
     * handed out stay unchanged.
     */
    private var strangerFaces: List<StrangerFaceMessage> = emptyList()
    private val faceUsersState = MutableStateFlow<List<IFaceUserFetcher>>(emptyList())
    val faceUsersFlow: Flow<List<IFaceUserFetcher>> = faceUsersState
    /**
     * The Boolean is false while the list is partial or not yet loaded, and true once a fetch has
     * completed or a stranger has been added.
     */
    private val strangerState = MutableStateFlow(Pair(false, emptyList<StrangerFaceMessage>()))
    val strangerStateFlow: Flow<Pair<Boolean, List<StrangerFaceMessage>>> = strangerState
    private val disposables = CompositeDisposable()

    suspend fun renameFaceUser(faceUserId: String?, newName: String?): Unit =
        suspendCancellableCoroutine<Unit> { cont ->
            if (faceUserId.isNullOrEmpty() || newName.isNullOrEmpty()) {
                // The isActive check avoids resuming a coroutine that was already cancelled.
                if (cont.isActive)
                    cont.resumeWithException(Exception("userid or username is null"))
                return@suspendCancellableCoroutine
            }
            // The cached entry is renamed only after the server call succeeds; if no cached user
            // matches, the flow is still republished and the call still succeeds.
            val disposable = viewModel.editFaceUserName(faceUserId, newName)
                .subscribe({
                    // Logs each visited entry until the matching user is found
                    val data = faceUsers.find {
                        Log.d(LogTAG, "updateFaceUserForHQfrs: $faceUserId ${it.faceUserId}")
                        faceUserId == it.faceUserId
                    }
                    if (data != null) {
                        data.faceUserName = newName
                    }
                    // Publishes a snapshot copy so collectors never hold the mutable cache.
                    faceUsersState.value = faceUsers.toList()
                    if (cont.isActive)
                        cont.resume(Unit)
                }, {
                    if (cont.isActive)
                        cont.resumeWithException(it)
                })
            disposables.add(disposable)
        }

    suspend fun addStrangerAsFace(strangerFace: StrangerFaceMessage): Unit =
        suspendCancellableCoroutine<Unit> { cont ->
            val disposable = viewModel.addFaceOrUserByStranger(strangerFace)
                .subscribe({
                    // Removes from a copy and then swaps the reference; remove matches by equals
                    // and drops only the first match.
                    val temp = strangerFaces.toMutableList().also { it.remove(strangerFace) }
                    strangerFaces = temp
                    // Flagged true because the remaining list is a complete list, not a partial
                    // load.
                    strangerState.value = Pair(true, strangerFaces.toList())
                    Log.d(LogTAG, "addUnnotedFaceToMarked: ${strangerFaces.size}")
                    if (cont.isActive)
                        cont.resume(Unit)
                }, {
                    Log.d(LogTAG, "addUnnotedFaceToMarked: ${it.message}")
                    if (cont.isActive)
                        cont.resumeWithException(it)
                })
            disposables.add(disposable)
        }

    suspend fun deleteFaceUsers(faceUserInfo: List<IFaceUserFetcher>): Unit =
        suspendCancellableCoroutine<Unit> { cont ->
            Log.d(LogTAG, "deleteFaceUserList: $faceUserInfo")
            // An empty selection fails at once without a server call.
            if (faceUserInfo.isEmpty()) {
                cont.resumeWithException(Exception("faceUserInfo is empty"))
                return@suspendCancellableCoroutine
            }
            val disposable = viewModel.deleteFaceOrUser(
                faceUserInfo.map { it.faceUserId },
                emptyList(),
                false
            ).subscribe({
                // removeAll matches by equals against the given objects, so any that are not in
                // the cache are ignored.
                faceUsers.removeAll(faceUserInfo)
                faceUsersState.value = faceUsers.toList()
                if (cont.isActive)
                    cont.resume(Unit)
            }, {
                Log.save(LogTAG, "deleteFaceUser, failed, e=${LogUtil.codeOf(it)}")
                if (cont.isActive)
                    cont.resumeWithException(it)
            })
            disposables.add(disposable)
        }

    suspend fun fetchFaceUsers(): List<IFaceUserFetcher> =
        suspendCancellableCoroutine<List<IFaceUserFetcher>> { cont ->
            val disposable = viewModel.listFaceUsers(false)
                .map {
                    // Parsing runs inside the Rx map, so a malformed response reaches the error
                    // callback instead of the success callback.
                    val response = JsonHelper.instance.fromJson(it, ListFaceUserResponse::class.java)
                    // For example, a first response with maxFace 10 sets 10 and a later one with
                    // 20 is ignored; a response with 0 leaves the value to be filled by a later
                    // fetch.
                    if (maxFaceCount == 0) {
                        maxFaceCount = response.maxFace
                    }
                    if (maxUserCount == 0) {
                        maxUserCount = response.maxUser
                    }
                    response.faceUsers.map { info -> info as IFaceUserFetcher }
                }
                .subscribe({
                    // Replaces the whole cache with the server list rather than merging.
                    faceUsers.clear()
                    faceUsers.addAll(it)
                    faceUsersState.value = faceUsers.toList()
                    if (cont.isActive)
                        cont.resume(faceUsers.toList())
                }, {
                    Log.d(LogTAG, "getMarkedFaceList error: $it")
                    if (cont.isActive)
                        cont.resumeWithException(it)
                })
            disposables.add(disposable)
        }

    private object StrangerFaceParser : Function<String, List<StrangerFaceMessage>> {
        override fun apply(json: String): List<StrangerFaceMessage> {
            // A TypeToken keeps the List element type, which a plain class literal would lose to
            // erasure.
            val type = object : TypeToken<List<StrangerFaceMessage>>() {}.type
            return JsonHelper.getGson().fromJson<List<StrangerFaceMessage>>(json, type)
        }
    }

    suspend fun fetchStrangerFaces(): List<StrangerFaceMessage> =
        suspendCancellableCoroutine<List<StrangerFaceMessage>> { cont ->
            if (pendingRequest?.isDisposed == false) {
                cont.resume(strangerFaces.toList())
                return@suspendCancellableCoroutine
            }
            // Holds the latest emission, which is committed to strangerFaces only on completion.
            var strangerFaceList: List<StrangerFaceMessage> = emptyList()
            pendingRequest = viewModel.listStrangerMessage(false)
                .map(StrangerFaceParser)
                .doOnComplete {
                    // With emissions [a] then [a,b], strangerFaces becomes [a,b] and the state
                    // turns to (true, [a,b]); with no emissions an empty list is committed.
                    strangerFaces = strangerFaceList
                    strangerState.value = Pair(true, strangerFaces.toList())
                    pendingRequest = null
                    cont.resume(strangerFaces.toList())
                    Log.d(LogTAG, "getUnnotedList: doOnComplete ${strangerFaces.size}")
                }
                .subscribe({
                    strangerFaceList = it.toList()
                    // Partial results are shown, flagged false, only while nothing has been
                    // committed yet, so a loaded list is not replaced by a partial one.
                    if (strangerFaces.isEmpty()) {
                        strangerState.value = Pair(false, strangerFaceList)
                    }
                }, {
                    Log.d(LogTAG, "getUnnotedList error: $it")
                    if (cont.isActive)
                        cont.resumeWithException(it)
                    // Clearing it lets the next fetch start a new request.
                    pendingRequest = null
                })
            // Cancelling the caller disposes the request, so no later callback updates the cache.
            cont.invokeOnCancellation {
                Log.d(LogTAG, "getUnnotedList: invokeOnCancellation")
                pendingRequest?.dispose()
                pendingRequest = null
            }
        }

    /**
     * Returns a copy of the committed list without making any request.
     */
    fun getStrangerFaces() = strangerFaces.toList()
}
