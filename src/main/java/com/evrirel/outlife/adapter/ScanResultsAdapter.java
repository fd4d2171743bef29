/*
 * Scan callbacks feed addScanResult, which either updates a row in place or appends one, notifying
 * only that row. clearScanResults empties the list and redraws everything. getItemAtPosition reads
 * the device behind a clicked row.
 */
package com.evrirel.outlife.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crrepa.ble.scan.bean.CRPScanDevice;
import com.evrirel.outlife.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Band scan results, one row per device address. A click hands back the row view, which the
 * caller maps to its position.
 */
public class ScanResultsAdapter extends RecyclerView.Adapter<ScanResultsAdapter.ViewHolder> {

    private final List<CRPScanDevice> data = new ArrayList<>();
    private OnAdapterItemClickListener onAdapterItemClickListener;

    public interface OnAdapterItemClickListener {
        void onAdapterViewClick(View view);
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener listener) {
        this.onAdapterItemClickListener = listener;
    }

    /**
     * A device already listed under the same address is replaced by the newer result.
     */
    public void addScanResult(CRPScanDevice device) {
        // Linear search by address. If the address was last seen at index 2, index 2 is replaced
        // and only that row redraws.
        String address = device.getDevice().getAddress();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDevice().getAddress().equals(address)) {
                data.set(i, device);
                notifyItemChanged(i);
                return;
            }
        }
        data.add(device);
        // The new row sits at the end, so its index is the size minus one after the add.
        notifyItemInserted(data.size() - 1);
    }

    public void clearScanResults() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public CRPScanDevice getItemAtPosition(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_results_adapter_view, parent, false);
        // Set once per created view rather than per bind, and it passes the view rather than a
        // position, because a recycled view shows different devices over time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterItemClickListener != null) {
                    onAdapterItemClickListener.onAdapterViewClick(v);
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = data.get(position).getDevice().getName();
        // A device may report no name, and null then shows as empty text.
        holder.tv_name.setText(name == null ? "" : name);
        holder.tv_address.setText(data.get(position).getDevice().getAddress());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_address;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_address = view.findViewById(R.id.tv_address);
        }
    }
}
