/*
 * Shows Wi-Fi scan results as RecyclerView rows, each with an SSID, a four-step signal icon and a
 * label whose visibility depends on whether the network is saved, secured or open. Callers fill
 * results and may set clickListener. Binding tags each row with its ScanResult, so the one shared
 * listener can recover the tapped network through getTag. For each row the adapter asks the
 * wrapped WiFiManager for a saved configuration by SSID, and that choice picks between the plain
 * signal icon and a lock icon. compareBySignal orders results strongest first.
 */
package com.valnolin.mobile.adapter;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnolin.mobile.R;
import com.valnolin.mobile.manage.WiFiManager;

import java.util.ArrayList;
import java.util.List;

public class MobileNetworkListAdapter extends RecyclerView.Adapter {

    //wifi扫描结果
    public List<ScanResult> results = new ArrayList<>();
    public WiFiManager wifiManager;
    public View.OnClickListener clickListener;

    public MobileNetworkListAdapter(WiFiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a crash.
        return results == null ? 0 : results.size();
    }

    /**
     * Looks up the four row views once when a row is inflated, so binding does not repeat
     * findViewById.
     */
    public static class WifiViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView icon;
        public View line;
        public TextView free;

        public WifiViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon_signal);
            name = itemView.findViewById(R.id.wifi_name);
            free = itemView.findViewById(R.id.free);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * 绑定wifi列表项
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WifiViewHolder vh = (WifiViewHolder) holder;

        ScanResult wifi = results.get(position);
        // The tag is how the shared clickListener tells which ScanResult was tapped, since one
        // listener instance serves every row.
        vh.itemView.setTag(wifi);
        if (clickListener != null) {
            vh.itemView.setOnClickListener(clickListener);
        }
        // Only the last row hides its divider. The else branch must reset it to VISIBLE because a
        // recycled holder keeps its earlier visibility. For example, with 5 results only position
        // 4 hides the line.
        if (position == results.size() - 1) {
            vh.line.setVisibility(View.INVISIBLE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
        }
        vh.name.setText(wifi.SSID);

        int level;
        String capabilities = wifi.capabilities;
        // A saved configuration is checked before the capabilities, so a known secured network
        // still gets the unlocked icon and a visible label.
        WifiConfiguration config = wifiManager.getWifiConfig(wifi.SSID);
        if (config != null) {
            // 连接过的
            vh.free.setVisibility(View.VISIBLE);
            // Asking calculateSignalLevel for 4 levels maps the RSSI into buckets 0 to 3.
            level = WifiManager.calculateSignalLevel(wifi.level, 4);
            setSignalIcon(level, vh.icon);
        } else {
            // Capabilities are matched by substring. For example, "[WPA2-PSK-CCMP][ESS]" contains
            // "WPA" and so takes the lock branch.
            if (capabilities.contains("WEP") || capabilities.contains("WPA") || capabilities.contains("WPA2")) {
                //加密
                vh.free.setVisibility(View.GONE);
                level = WifiManager.calculateSignalLevel(wifi.level, 4);
                ImageView iv = vh.icon;
                switch (level) {
                    case 0:
                    case 1:
                        iv.setImageDrawable(iv.getContext().getResources().getDrawable(R.mipmap.wifi_lock_1));
                        break;
                    case 2:
                        iv.setImageDrawable(iv.getContext().getResources().getDrawable(R.mipmap.wifi_lock_2));
                        break;
                    case 3:
                        iv.setImageDrawable(iv.getContext().getResources().getDrawable(R.mipmap.wifi_lock_3));
                        break;
                    default:
                        iv.setImageDrawable(iv.getContext().getResources().getDrawable(R.mipmap.wifi_lock_4));
                        break;
                }
            } else {
                //不加密
                vh.free.setVisibility(View.VISIBLE);
                level = WifiManager.calculateSignalLevel(wifi.level, 4);
                setSignalIcon(level, vh.icon);
            }
        }
        // Only saved networks get this label text. For open networks the label is shown with
        // whatever text it already holds.
        if (config != null) {
            vh.free.setVisibility(View.VISIBLE);
            vh.free.setText("免费连接");
        }
    }

    /**
     * Levels 0 and 1 share the weakest icon, 2 and 3 each have their own, and any other value gets
     * the strongest icon.
     */
    public final void setSignalIcon(int level, ImageView iv) {
        switch (level) {
            case 0:
            case 1:
                iv.setImageDrawable(iv.getContext().getResources().getDrawable(R.mipmap.wifi_1));
                break;
            case 2:
                iv.setImageDrawable(iv.getContext().getResources().getDrawable(R.mipmap.wifi_2));
                break;
            case 3:
                iv.setImageDrawable(iv.getContext().getResources().getDrawable(R.mipmap.wifi_3));
                break;
            default:
                iv.setImageDrawable(iv.getContext().getResources().getDrawable(R.mipmap.wifi_4));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wifi_item, parent, false);
        return new WifiViewHolder(view);
    }

    /**
     * Sorts strongest first by subtracting t1's bucket from t2's. For example, t1 at level 1 and
     * t2 at level 3 gives 2, so t2 sorts first. Results in the same bucket compare equal and keep
     * their order under a stable sort such as List.sort.
     */
    public static int compareBySignal(ScanResult t1, ScanResult t2) {
        return WifiManager.calculateSignalLevel(t2.level, 4) - WifiManager.calculateSignalLevel(t1.level, 4);
    }

}
