package com.garviza.mvvm.usecase

/**
 * “tag” interface
 */
interface IUseCase {
}
