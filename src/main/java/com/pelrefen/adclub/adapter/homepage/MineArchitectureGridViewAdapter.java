/*
 * Binds a list of architecture items to grid cells, each cell an inflated layout whose four text
 * views are cached in a ViewHolder stored as the view's tag. Each bind shows or hides a status
 * badge from the item's status and state, and fills the level, nick and team size texts. It also
 * installs two click listeners that report back through an OnItemListener set by the caller. The
 * listener field is read only at click time, so it may be set after the adapter is attached to the
 * grid.
 */
package com.pelrefen.adclub.adapter.homepage;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.homepage.MyMineArchitectureResultBean;
import com.pelrefen.adclub.interfaces.OnItemListener;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

public class MineArchitectureGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyMineArchitectureResultBean.MyMineArchitectureBean> mList;
    private OnItemListener onItemListener;

    public MineArchitectureGridViewAdapter(Context context,
                                           List<MyMineArchitectureResultBean.MyMineArchitectureBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells and getView is not reached
        // for it.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it says nothing about which item sits there.
        return position;
    }

    /**
     * setBackground(Drawable) needs API 16, which is why this method carries the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a freshly inflated cell looks up its views; a recycled cell reuses the holder from
        // its tag, so the tag has to be set right after inflation.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_my_mine_architecture, null);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.level = (TextView) convertView.findViewById(R.id.level);
            holder.account = (TextView) convertView.findViewById(R.id.account);
            holder.teamSize = (TextView) convertView
                    .findViewById(R.id.team_size);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList != null) {
            // The badge shows only when status is exactly "1"; its background is the cutdown
            // drawable when state contains the marker text tested here, and froze otherwise. Any
            // other status, null included, hides the badge.
            if (mList.get(position).getStatus() != null && "1".equals(mList.get(position).getStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                if (mList.get(position).getState() != null && mList.get(position).getState().contains("封号")) {
                    holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.cutdown));
                } else {
                    holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.froze));
                }
            } else {
                holder.status.setVisibility(View.GONE);
            }
            holder.level.setText(DebugUtils.convert(mList.get(position)
                    .getLevel(), "--"));
            holder.account.setText(DebugUtils.convert(mList.get(position)
                    .getNick(), "--"));
            // Team size uses "0" as its default rather than "--" and always gets the ADC suffix,
            // so "12" is shown as "12ADC".
            holder.teamSize.setText(DebugUtils.convert(mList.get(position)
                    .getTeamsize(), "0") + "ADC");
        }
        // Both listeners are replaced on every bind, so a recycled cell reports its current
        // position; the badge reports type 1 and the whole cell type 0, which lets the listener
        // tell the two clicks apart.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItem(mList.get(position), position, 1);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItem(mList.get(position), position, 0);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView status;
        TextView level;
        TextView account;
        TextView teamSize;
    }

    public OnItemListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
}
