package com.garviza.mvvm.repository

/**
 * Repository 标记接口
 */
interface IRepository {

}
