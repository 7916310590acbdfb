/*
 * Backs a ListView of infrared remotes on one hub, with each row showing a remote's custom name
 * and a delete button. getView reuses rows through a ViewHolder kept in the view's tag. setData
 * then rebinds the name and the click handler for the row's current position. Confirming the
 * dialog asks the presenter to delete the remote, then removes it from the list and refreshes the
 * rows.
 */
package com.velravik.video.settings.remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.garviza.smarthome.ir.data.db.IRBean;
import com.velravik.video.player.edition1.ir.model.IRDevice;
import com.velravik.video.player.edition1.ir.presenter.IRPresenter;
import com.velravik.video.tip.InfoDialog;

import java.util.ArrayList;
import java.util.List;

public class RemoteIRAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this list with the caller's own list, so a deletion here also
	 * changes the caller's list.
	 */
	private List<IRDevice> irDevices = new ArrayList<IRDevice>();
	private Context context;
	private IRPresenter irPresenter;

	private String hubdevId;

	public RemoteIRAdapter(List<IRDevice> irDevices, Context context, IRPresenter irPresenter, String hubdevId) {
		this.irDevices = irDevices;
		this.context = context;
		this.irPresenter = irPresenter;
		this.hubdevId = hubdevId;
	}

	@Override
	public int getCount() {
		return irDevices.size();
	}

	@Override
	public Object getItem(int position) {
		return irDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids of later rows shift after a deletion.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only new rows are inflated and get a holder; recycled rows keep the holder already
		// stored in their tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_remote_ir_item,null);
			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		setData(holder, position);
		return view;
	}

	private void setData(ViewHolder holder, final int position) {

		final IRBean irBean = irDevices.get(position).getIrBean();
		Log.e("IRcontrol", position+"  : "+irBean.toString());
		holder.irItemAlias.setText(irBean.getCustomName());
		// The listener is replaced on every bind, so a recycled row acts on the position it
		// currently shows.
		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InfoDialog.create(context)
						.hasTitleView(false)
						.setInfoMessage(R.string.delete_remote_tip)
						.onDialogClick(new InfoDialog.OnDialogClickListener() {
							@Override
							public void onDialogClick(InfoDialog dialog, View clickedButton, InfoDialog.BUTTON whichButton) {
								if (InfoDialog.BUTTON.OK == whichButton) {
									// The presenter is told first, with the hub id and the
									// remote's device id and name; the local list changes only
									// after that.
									irPresenter.deleteIRdevice(1, hubdevId, irDevices.get(position).getDeviceId(), irBean.getCustomName());
									// remove(Object) drops the first element equal to the item at
									// this position, then notifyDataSetChanged redraws the rows.
									irDevices.remove(irDevices.get(position));
									notifyDataSetChanged();
								}
								// Runs for OK and for any other button, so the dialog always
								// closes.
								dialog.dismiss();
							}
						}).show();
			}
		});
	}

	/**
	 * Holds the row's two child views so that findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		TextView irItemAlias;
		Button btnDelete;

		public ViewHolder(View v) {
			irItemAlias = (TextView) v.findViewById(R.id.tv_dev_alias);
			btnDelete = (Button) v.findViewById(R.id.btn_delete);
		}
	}
}
