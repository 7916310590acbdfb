/*
 * Builds a help page URL from a product name and a help type mapped through the HelpType codes.
 */
package com.garviza.doorbell.helper

object BellGuideConstants {
    const val helpUrlTemplate = "https://setup.example/web/app/device-setup-web/index.html#/%sHelp?helpType=%s"

    @JvmStatic
    fun buildHelpUrl(product: String, helpType: Int): String {
        // Input 1 gives 3, input 2 gives 2, and anything else gives 0.
        val typeiValue = when (helpType) {
            1 -> HelpType.DB003_DI_GUIDE.value
            2 -> HelpType.DB003_DINGDONG_GUIDE.value
            else -> 0
        }
        return String.format(helpUrlTemplate, product, typeiValue)
    }

    enum class HelpType(val value: Int) {
        DB003_DI_GUIDE(3),
        DB003_DINGDONG_GUIDE(2),
    }
}
