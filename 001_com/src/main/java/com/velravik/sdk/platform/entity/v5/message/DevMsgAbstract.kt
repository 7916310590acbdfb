/*
 * Declares an empty class with no fields, members or behaviour.
 */
package com.velravik.sdk.platform.entity.v5.message

class DevMsgAbstract
