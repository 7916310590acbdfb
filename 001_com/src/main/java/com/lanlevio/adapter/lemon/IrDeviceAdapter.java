/*
 * Backs a list view of IR remotes, showing each remote's custom name with a delete button. getView
 * inflates a row once and keeps its view holder in the tag for reuse, then bindView fills in the
 * name and wires the button. Delete opens a confirmation dialog; on OK it asks the presenter to
 * delete the remote, removes it from the list and refreshes the view.
 */
package com.lanlevio.adapter.lemon;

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

public class IrDeviceAdapter extends BaseAdapter {
    public List<IRDevice> irDevices = new ArrayList<>();
    public Context context;
    public String deviceId;

    public IRPresenter presenter;

    public IrDeviceAdapter(List<IRDevice> irDevices, Context context, IRPresenter presenter_, String deviceId) {
        // Keeps the caller's list itself, not a copy, so removals made here show in the caller's
        // list.
        this.irDevices = irDevices;
        this.context = context;
        this.presenter = presenter_;
        this.deviceId = deviceId;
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
        // Ids are positions, so they shift when a row is deleted.
        return position;
    }

    public class IrViewHolder {
        public TextView aliasText;

        public Button deleteButton;

        public IrViewHolder(View view) {
            aliasText = view.findViewById(R.id.tv_dev_alias);
            deleteButton = view.findViewById(R.id.btn_delete);
        }
    }

    /**
     * position is captured when the row is bound; after a deletion notifyDataSetChanged rebinds
     * the rows, so each button gets its new position.
     */
    public final void bindView(IrViewHolder holder, final int position) {
        final IRBean irBean = irDevices.get(position).getIrBean();
        Log.e("IRcontrol", position + "  : " + irBean.toString());
        holder.aliasText.setText(irBean.getCustomName());
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InfoDialog.create(context).hasTitleView(false)
                        .setInfoMessage(R.string.delete_remote_tip)
                        .onDialogClick((InfoDialog.OnDialogClickListener) (dialog, view, button) -> {

                            if (button == InfoDialog.BUTTON.OK) {
                                presenter.deleteIRdevice(1, deviceId, irDevices.get(position).getDeviceId(), irBean.getCustomName());
                                // The entry is removed right after the presenter call, without
                                // waiting for its outcome.
                                irDevices.remove(irDevices.get(position));
                                notifyDataSetChanged();
                            }
                            dialog.dismiss();
                        })
                        .show();
            }
        });

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IrViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_remote_ir_item, null);
            holder = new IrViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (IrViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }
}
