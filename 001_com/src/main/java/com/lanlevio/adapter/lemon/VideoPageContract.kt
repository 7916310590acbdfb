package com.lanlevio.adapter.lemon

/**
 * A video page of the doorbell record pager, as its host sees it: the host finds the current page
 * by its tag and asks it to replay.
 */
interface VideoPageContract : RecordPage
