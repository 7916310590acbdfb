/*
 * Shows a bottom-anchored, full-width dialog for editing one name in a text field and reports each
 * button press together with the field's current text. The caller creates it, can seed the text
 * with setDialogAttributes or setDefaultEdit, attaches an OnDialogClickListener and can turn on a
 * length warning with setEdtNameTextChangedListener. OK, cancel and the warning line all go
 * through onClick, which picks the BUTTON value and reads edtName at that moment, so the listener
 * always gets the text as it stands. The length check only shows a warning and does not block OK.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class EditDialog extends Dialog implements View.OnClickListener {

	/** 确认 */
	TextView ok;
	/** 取消 */
	TextView cancel;

	/** 提示消息 */
	TextView message;

	/**
	 * Warning line under the field: shown by setTip, hidden by the text watcher, and also
	 * clickable as BUTTON.TIP.
	 */
	TextView errorTip;

	/**修改名字*/
	EditText edtName;

	private OnDialogClickListener onDialogClickListener;

	/**
	 * Kept so the text watcher can look up the warning string.
	 */
	Context mContext;

	/**
	 * The text is read at the moment of the press, so typing "Front door" and pressing OK gives
	 * BUTTON.OK with name "Front door".
	 */
	void onClickOk() {
		if (null != onDialogClickListener) {
			onDialogClickListener.onDialogClick(this, ok, BUTTON.OK,edtName.getText().toString());
		}
	}

	void onClickCancel() {
		if (null != onDialogClickListener) {
			onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL,edtName.getText().toString());
		}
	}

	void onClickTip() {
		if (null != onDialogClickListener) {
			onDialogClickListener.onDialogClick(this, errorTip, BUTTON.TIP,edtName.getText().toString());
		}
	}

	public static enum BUTTON {
		OK, CANCEL,TIP
	}

	public EditDialog(Context context) {
		super(context, R.style.inputDialog);

		mContext = context;
		View view = getLayoutInflater().inflate(R.layout.doorbell_edit_dialog_layout, null);
		setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT));
		initView(view);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.width = ViewGroup.LayoutParams.MATCH_PARENT ;
		wlp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(wlp);
	}

	/**
	 * Moves the dialog to the given gravity, fills the field with name and puts the cursor after
	 * its last character. name must not be null, since its length is read for the cursor position.
	 */
	public void setDialogAttributes(int gravity,String name){
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.width = ViewGroup.LayoutParams.MATCH_PARENT ;
		wlp.gravity = gravity;
		edtName.setText(name);
		edtName.setFocusable(true);
		edtName.setFocusableInTouchMode(true);
		edtName.requestFocus();
		edtName.setSelection(name.length());
		getWindow().setAttributes(wlp);
	}

	/**
	 * Replaces any filters already on the field with this single one.
	 */
	public void setEditInputFilter(InputFilter filter){
		if(edtName !=null){
			edtName.setFilters(new InputFilter[]{filter});
		}
	}

	private void initView(View view) {
		edtName = view.findViewById(R.id.et_name);
		message = view.findViewById(R.id.tv_title_dialog);
		errorTip = view.findViewById(R.id.tv_tip_dialog);
		cancel = this.findViewById(R.id.velravik_info_dialog_cancel_btn);
		ok = this.findViewById(R.id.velravik_info_dialog_ok_btn);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		// The warning line shares the click listener, so tapping it is reported as BUTTON.TIP.
		errorTip.setOnClickListener(this);
	}
	
	public static EditDialog create(Context context){
		return new EditDialog(context);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
			onClickOk();
		} else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
			onClickCancel();
		}else if (v.getId() == R.id.tv_tip_dialog){
			onClickTip();
		}
	}

	public EditDialog setMessage(String message){
		this.message.setText(message);
		return this;
	}

	/**
	 * Shows the warning even if the watcher hid it before; with the watcher attached, it stays
	 * until an edit leaves 8 or fewer characters.
	 */
	public void setTip(String tip){
		this.errorTip.setText(tip);
		this.errorTip.setVisibility(View.VISIBLE);
	}

	/**
	 * Disables the field, so the hint cannot be edited, and OK then reports whatever text the
	 * field already holds.
	 */
	public void setDefaultHint(String defaultName){
		this.edtName.setHint(defaultName);
		this.edtName.setEnabled(false);
	}

	public void setDefaultEdit(String name){
		this.edtName.setText(name);
		this.edtName.setSelection(edtName.getText().length());
		edtName.setFocusable(true);
		edtName.setFocusableInTouchMode(true);
		edtName.requestFocus();
	}

	/**
	 * Each call adds another watcher, so the check runs once for every call that has been made.
	 */
	public EditDialog setEdtNameTextChangedListener(){
		edtName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A 9-character name shows the at-most-8 warning, and deleting back to 8
				// characters hides it again.
				if(s.length() > 8 ){
					setTip(mContext.getString(R.string.most_8_tip));
				}else{
					errorTip.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		return this;
	}

	
	
	/**
	 * Replaces any earlier listener, and without one all three clicks do nothing.
	 */
	public EditDialog onDialogClick(OnDialogClickListener listener) {
		this.onDialogClickListener = listener;
		return this;
	}
	
	public static interface OnDialogClickListener {
		void onDialogClick(EditDialog dialog, View v, BUTTON which,String name);
	}
}
