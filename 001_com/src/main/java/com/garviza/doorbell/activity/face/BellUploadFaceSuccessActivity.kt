/*
 * Doorbell screen shown after a face is captured, where the user either types a new name or picks
 * an existing user to attach the face to; submitFaceUser then passes the chosen user's id, or null
 * for a new user, to addUserFace. Typing in the name field and tapping a list row both go through
 * selectFaceUser, which stores the choice and redraws the list so each row's checkbox follows it.
 * The per-user face limit and the user limit come from a per-device helper built lazily from
 * FaceRepository.factory. That helper is keyed by deviceId, which createPresenter sets, so the
 * helper must not be read before then.
 */
package com.garviza.doorbell.activity.face

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garviza.common.activity.setting.ai.face.UploadFaceSuccessActivity
import com.garviza.doorbell.R
import com.garviza.doorbell.activity.DoorbellRecordMultiActivity
import com.garviza.doorbell.presenter.face.HQDoorbellFrsPresenter
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.bean.IFaceUserFetcher
import com.garviza.oasis.android.bean.IRecognizeFaceModel
import com.garviza.oasis.android.bean.LfrFaceUserInfo
import com.garviza.oasis.android.bean.StrangerFaceMessage
import com.lanlevio.adapter.lemon.ActivityStack2
import com.garviza.app.arch.mvp.Detachable
import com.lanlevio.adapter.lemon.FaceRepository
import com.lanlevio.adapter.lemon.ImageLoader2
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.guardStartWithHttp
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class BellUploadFaceSuccessActivity : UploadFaceSuccessActivity() {

    /**
     * Existing user the new face will be added to; null means a new user is created.
     */
    private var selectedFaceUser: IFaceUserFetcher? = null

    /**
     * Assigned in createPresenter; reading it earlier throws, and deviceFaceHelper depends on it.
     */
    private lateinit var deviceId: String

    override fun showFacePicture() {
        val imageUrl = faceModel.faceUrl
        Log.i(TAG, "initImage getFaceUrl: ${faceModel.faceUrl}")
        if (imageUrl.isNullOrEmpty()) {
            binding.circleFaceImage.setImageResource(R.drawable.default_header)
        } else {
            ImageLoader2.loadStringSimple(this, imageUrl, binding.circleFaceImage)
        }

    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        val activity = this
        binding.titlebar.titleTextviewSubtitle.setOnClickListener {
            openAlarmVideo(activity,it)
        }

        binding.edtUserFaceName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, so changing the text clears a selection made by tapping. For
                // example, if user "Ann" already holds maxFaceDataCount faces, typing "Ann" still
                // selects nothing.
                val name = s.toString()
                // Select an existing user with the typed name only if it still has room for more faces
                val existedFace = userListAdapter.datas.find {
                    it.faceUserName == name && it.GetFaceDataCount() < maxFaceDataCount
                }
                if (existedFace != null) {
                    selectFaceUser(existedFace)
                } else {
                    selectFaceUser(null)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    override fun createPresenter() {
        // A missing extra yields an empty string rather than null.
        deviceId = intent.getStringExtra("device_id").orEmpty()
        presenter = HQDoorbellFrsPresenter(deviceId, this)
    }

    override fun submitFaceUser() {
        addUserFace(true, selectedFaceUser?.faceUserId)
    }

    override fun openFaceManageIfAbsent() {
        // If the edit-name screen is already on the stack, nothing opens. Otherwise the manage
        // screen is started, or, if it already exists, the screens above it are finished to bring
        // it back.
        if (ActivityStack2.findActivity(BellEditFaceActivity2::class.java) != null) {
            return
        }
        if (ActivityStack2.findActivity(BellFaceManageActivity::class.java) == null) {
            Log.d(TAG, "showManageView: start BellFaceManageActivity")
            BellFaceManageActivity.startActivity(this, intent.getStringExtra("device_id"))
        } else {
            Log.d(TAG, "showManageView: resume BellFaceManageActivity")
            ActivityStack2.finishAbove(BellFaceManageActivity::class.java)
        }
    }

    override fun openEditFaceName(faceUser: IFaceUserFetcher?) {
        BellEditFaceActivity2.starter.startActivity(
            this,
            intent.getStringExtra("device_id"),
            faceUser as? LfrFaceUserInfo, allUserNames = allUserNames
        )
    }

    override fun checkNameNotExist(faceName: String): Boolean {
        // True when no user has this name or the named user still has room. False only for an
        // existing name at the limit: with a limit of 5 and "Ann" holding 5 faces, it returns
        // false and shows the limit toast.
        return (faceUserList.find { it.faceUserName == faceName }
                        ?.let { user -> user.GetFaceDataCount() < maxFaceDataCount } ?: true)
                .also { succeed ->
                    if (!succeed) {
                        ToastHelper.showShortRes(this@BellUploadFaceSuccessActivity, R.string.bell_face_user_limit_failed)
                    }
                }
    }

    fun selectFaceUser(selectedUser: IFaceUserFetcher?) {
        selectedFaceUser = selectedUser
        // Rebinds every row so both the old and the new selection update their checkbox; change
        // animations are turned off in initView so this rebind does not animate.
        userListAdapter.notifyItemRangeChanged(0, faceUserList.size)
    }

    override fun initView() {
        super.initView()
        keepInputName = false
        binding.titlebar.titleTextviewSubtitle.visibility =
            if (faceModel is StrangerFaceMessage) View.VISIBLE else View.GONE
        binding.titlebar.titleTextviewSubtitle.setText(R.string.bell_msg_face_video)
        binding.titlebar.titleTextviewSubtitle.textSize = 16.0f
        binding.titlebar.titleTextviewSubtitle.setTextColor(resources.getColor(R.color.hm_primary_blue))
        binding.txtFaceGuide.visibility = View.INVISIBLE
        val itemAnimator = binding.recyclerviewFaceuser.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        (presenter as? Detachable)?.detach()
        deviceFaceHelper.release()
    }

    override fun createUserListAdapter(): CommonAdapter<IFaceUserFetcher> =
        object : CommonAdapter<IFaceUserFetcher>(
            this, R.layout.item_rv_face_user_list_selectable_h72, faceUserList
        ) {
            override fun convert(
                holder: ViewHolder,
                userFaceInfo: IFaceUserFetcher,
                position: Int
            ) {
                val padding = mContext.resources.getDimensionPixelSize(R.dimen.dp4)
                // Rows are padded by dp4 above the first row and below the last one, and the last
                // row hides its divider. With three users, row 0 gets top padding and row 2 gets
                // bottom padding; a single user gets both.
                val topPadding = if (position == 0) padding else 0
                val isLastRow = position == faceUserList.size - 1
                holder.setVisible(R.id.view_line, !isLastRow)
                val bottomPadding = if (isLastRow) padding else 0
                (holder.getView<View>(R.id.rl_body) as RelativeLayout).setPadding(
                    0, topPadding, 0, bottomPadding
                )

                var faceUserName = userFaceInfo.faceUserName
                // Unnamed users show the stranger label, and a tap copies that label into the name
                // field.
                if (faceUserName.isEmpty()) {
                    faceUserName = mContext.resources.getString(R.string.stranger)
                }
                holder.setText(R.id.tv_faceuser_name, faceUserName)
                val imgurl =
                    if (userFaceInfo.GetFaceDataCount() > 0) userFaceInfo.getFaceData(0).faceDataImageUrl else ""
                if (imgurl.isEmpty()) {
                    holder.setImageResource(R.id.iv_face, R.drawable.default_header)
                } else {
                    ImageLoader2.loadStringNoAnimate(
                        mContext,
                        imgurl.guardStartWithHttp(),
                        holder.getView<View>(R.id.iv_face) as ImageView
                    )
                }
                val imageView = holder.getView<View>(R.id.checkbox_button_img) as ImageView

                imageView.isSelected = selectedFaceUser?.faceUserId == userFaceInfo.faceUserId
                // Users that already hold the maximum number of faces are shown dimmed
                val addable = userFaceInfo.GetFaceDataCount() < maxFaceDataCount
                imageView.alpha = if (addable) 1f else 0.5f

                holder.convertView.setOnClickListener(View.OnClickListener {
                    // A user who is full cannot be picked: the tap shows the limit toast and
                    // leaves the selection unchanged.
                    if (userFaceInfo.GetFaceDataCount() >= maxFaceDataCount) {
                        Toast.makeText(
                            mContext,
                            getString(R.string.bell_face_user_limit_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@OnClickListener
                    }
                    // Setting the text fires the TextWatcher, which selects the first user
                    // matching by name. The explicit selectFaceUser call that follows pins this
                    // exact row, which matters when two users share a name.
                    binding.edtUserFaceName.setText(faceUserName)
                    selectFaceUser(userFaceInfo)
                })

            }
        }

    override fun getMaxFaceUsers(): Int {
        return deviceFaceHelper.maxUserCount
    }

    override fun setAddButtonVisible(visible: Boolean) {
        // Both outcomes hide the guide: INVISIBLE keeps its layout space and GONE removes it.
        binding.txtFaceGuide.visibility = if (visible) View.INVISIBLE else View.GONE
    }

    /**
     * Built on first access, which must come after createPresenter has set deviceId; the helper's
     * start() runs at that point.
     */
    private val deviceFaceHelper by lazy { createFaceHelper(this) }

    /**
     * Read once from the helper and cached for the activity's lifetime.
     */
    val maxFaceDataCount: Int by lazy { readMaxFaceDataCount(this) }

    override fun onFaceAddDone() {
        // Closes the unnoted-face screen if it is on the stack, since its face has now been
        // assigned.
        ActivityStack2.findActivity(BellUnnotedFaceActivity::class.java)?.finish()
    }

    companion object {
        fun startActivity(
            context: Context,
            deviceId: String?,
            faceModel: IRecognizeFaceModel
        ) {
            val intent =
                Intent(context, BellUploadFaceSuccessActivity::class.java)
            // This key is the one createPresenter and the other screens read the device id from.
            intent.putExtra("device_id", deviceId)
            intent.putExtra("user_face_model", faceModel)
            context.startActivity(intent)
        }

        private fun createFaceHelper(activity: BellUploadFaceSuccessActivity) =
            with(FaceRepository.factory) {
                // getOrCreate returns the helper for this device id. Because deviceFaceHelper is
                // lazy, this runs once per activity.
                getOrCreate(activity.deviceId).apply { start() }
            }

        private fun openAlarmVideo(
            activity: BellUploadFaceSuccessActivity,
            it: View?
        ) {
            (activity.faceModel as? StrangerFaceMessage)?.run {
                alarmMessage?.run {
                    DoorbellRecordMultiActivity.Companion.launch(
                        activity,
                        activity.deviceId,
                        PushMsg(this),
                        isStartPlay = false
                    )
                }
            } ?: Log.d(activity.TAG, "alarmMessage is null !!!!!")
        }

        private fun readMaxFaceDataCount(activity: BellUploadFaceSuccessActivity) =
            activity.deviceFaceHelper.maxFaceCount

    }
}
