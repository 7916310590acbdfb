package com.garviza.mvvm

/**
 * ViewModel 标记接口
 */
interface IViewModel {

}
