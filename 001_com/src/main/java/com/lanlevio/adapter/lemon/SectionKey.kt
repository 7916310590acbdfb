package com.lanlevio.adapter.lemon

/** The album's section key is its title row. */
typealias SectionKey = com.garviza.app.adapter.data.PhotoTitle
