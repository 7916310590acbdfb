/*
 * Extends BaseController without adding any members of its own.
 */
package com.lanlevio.adapter.lemon

class ChooseWifiController : BaseController()
