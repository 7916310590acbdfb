package com.lanlevio.adapter.lemon

import com.garviza.oasis.android.ViewModelJniException
import com.garviza.oasis.android.bean.FaceInPngRecognizeResult
import com.garviza.oasis.android.vm.FaceViewModel
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Doorbell face upload: the device recognises the face in the picture. A refused picture
 * (ERR_LFR_NO_FACE / ERR_LFR_CLARITY) can then be reported with the user's consent.
 */
class FaceUploadPresenter(deviceId: String, private val view: FaceUploadView) : FaceUploadContract {
    private val faceViewModel = FaceViewModel(deviceId)

    override fun uploadFaceImage(data: ByteArray, user_id: Int) {
        faceViewModel.recognizeFaceInPngImage(data)
            .map { Gson().fromJson(it, FaceInPngRecognizeResult::class.java) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onUploadSuccess(it) }, { view.onUploadFailed((it as? ViewModelJniException)?.code ?: -1) })
    }

    override fun observeUploadResult(): Observable<String> = faceViewModel.reportFailedFaceConsent()
}
