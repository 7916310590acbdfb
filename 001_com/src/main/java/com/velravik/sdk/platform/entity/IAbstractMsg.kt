package com.velravik.sdk.platform.entity

/**
 * Marker interface that declares no members.
 */
interface IAbstractMsg
