package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.cache.User
import com.velravik.sdk.platform.service.v5.NetCheckService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Connectivity test for registration (check type 1) or a device (check type 2): asks the cloud
 * for the servers involved, connects to each and reports one block per server. The report's
 * "host:" rows hold the raw address; the page hides them but uploads them with the report.
 */
class ConnectivityTestPresenter(private val view: ProfileContracts.ProfileView) :
    ProfileContracts.AccountListener {

    override fun onUserLoaded(resultCode: Int, user: User, msg: String) {
        NetCheckService.getService().getDevServerEndpoint(resultCode, user.userId, msg)
            .subscribeOn(Schedulers.io())
            .map { buildReport(it.servers) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showErrorMessage(it) }, { view.showErrorMessage(it.message ?: it.toString()) })
    }

    override fun onResult(message: String, data: String) {
        NetCheckService.getService().reportUserNetInfo(message, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showMessage("SUCCESS") }, { view.showMessage(it.message ?: it.toString()) })
    }

    private fun buildReport(servers: String): String {
        val sb = StringBuilder()
        servers.split(Regex("[,;\\s]+")).filter { it.isNotBlank() }.forEachIndexed { index, server ->
            val host = server.substringBefore(':')
            val port = server.substringAfter(':', "443").toIntOrNull() ?: 443
            sb.append("server ").append(index + 1).append('\n')
            sb.append("host: ").append(server).append('\n')
            val start = System.currentTimeMillis()
            try {
                val address = InetAddress.getByName(host)
                Socket().use { it.connect(InetSocketAddress(address, port), 5000) }
                sb.append("result: ok, ").append(System.currentTimeMillis() - start).append(" ms\n")
            } catch (e: Exception) {
                sb.append("result: failed, ").append(e.javaClass.simpleName).append('\n')
            }
        }
        return sb.toString()
    }
}
