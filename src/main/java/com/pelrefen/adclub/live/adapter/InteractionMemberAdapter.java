/*
 * Lists members to interact with, one row per MemberBean, with single selection. Each row shows an
 * avatar and a name, and a blue background marks the member whose selected flag is set. A tap
 * clears the flag on every member, sets it on the tapped one, redraws all rows and then passes the
 * index to the listener. The listener must be set before a row is tapped, because it is called
 * without a null check.
 */
package com.pelrefen.adclub.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.interfaces.OnViewClickListener;
import com.pelrefen.adclub.live.model.MemberBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InteractionMemberAdapter extends RecyclerView.Adapter<InteractionMemberAdapter.MyViewHolder> {
    private Context mContext;
    private List<MemberBean> datas;
    private OnViewClickListener onViewClickListener;
    public InteractionMemberAdapter( Context mContext,List<MemberBean> memberBeanList) {
        this.mContext = mContext;
        this.datas = memberBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.interaction_member_recycler_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The avatar is loaded straight into this holder's image view, with the default icon
        // given to Glide as placeholder.
        Glide.with(mContext).load(datas.get(position).getAvatar()).placeholder(R.drawable.live_default_icon).dontAnimate().into(holder.avatar);
        holder.name.setText(datas.get(position).getName());
        // Both branches are needed so a recycled row does not keep the background of the member it
        // showed before.
        if (datas.get(position).isSelected()){
            holder.rootView.setBackgroundResource(R.drawable.blue_select_bg);
        }else {
            holder.rootView.setBackgroundResource(R.drawable.white_select_bg);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting all flags before setting one keeps at most one member selected.
                for (MemberBean bean : datas) {
                    bean.setSelected(false);
                }
                datas.get(position).setSelected(true);
                // Unlike the gift picker, this redraws before the listener runs, so the listener
                // already sees the new flags and a refresh is queued.
                notifyDataSetChanged();
                // Passes the position captured when the row was bound, which is the tapped
                // member's index in datas.
                onViewClickListener.onView(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Caches the avatar, name and root layout of one row; the root layout is the view that takes
     * the click and the background.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name;
        LinearLayout rootView;
        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.member_avatar);
            name = (TextView) itemView.findViewById(R.id.member_name);
            rootView = (LinearLayout) itemView.findViewById(R.id.member_root_view);
        }
    }
}
