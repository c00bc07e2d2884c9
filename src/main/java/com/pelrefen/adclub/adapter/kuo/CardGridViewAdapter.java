/*
 * Fills a grid of at most twelve business cards, each with a rounded head image loaded through
 * Glide and a name. When the list holds more than twelve cards, the twelfth cell becomes a "look
 * more" entry whose click opens CBusinessCardActivity. Otherwise every cell is a normal card.
 */
package com.pelrefen.adclub.adapter.kuo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.kuo.CBusinessCardActivity;
import com.pelrefen.adclub.bean.kuo.BusinessCardBean;
import com.pelrefen.adclub.utils.GlideRoundTransform;
import com.example.qlibrary.utils.DebugUtils;

import java.util.List;

public class CardGridViewAdapter extends BaseAdapter{
    private Context mContext;
    private List<BusinessCardBean> mList;

    public CardGridViewAdapter(Context mContext , List<BusinessCardBean> mList){
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Caps the count at 12 and treats a null list as empty. Example: 20 cards give 12 cells
        // and 5 cards give 5.
        return mList != null ? mList.size() < 12 ? mList.size() : 12 : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_card,null);
            viewHolder.img = convertView.findViewById(R.id.head_img);
            viewHolder.name = convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mList != null) {
            // With more than 12 cards, position 11, the last visible cell, becomes the more entry.
            // With exactly 12 it stays a normal card, since nothing is hidden.
            if (mList.size() > 12) {
                if (position == 11) {
                    viewHolder.img.setVisibility(View.GONE);
                    viewHolder.name.setText(DebugUtils.convert(mContext.getString(R.string.look_more), ""));
                    // The click goes on the whole cell view, not only on its text.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            farwordActivity();
                        }
                    });
                } else {
                    // Visibility is set back because a recycled cell may have been the more entry,
                    // which hides the image.
                    viewHolder.img.setVisibility(View.VISIBLE);
                    // card_head_img serves as both placeholder and error image. The bitmap passes
                    // through GlideRoundTransform with 50 before it is shown.
                    Glide.with(mContext).load(mList.get(position).getHeadimg()).placeholder(R.drawable.card_head_img).error(R.drawable.card_head_img).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,50)}).into(viewHolder.img);
                    viewHolder.name.setText(DebugUtils.convert(mList.get(position).getName(),""));
                }
            } else {
                viewHolder.img.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mList.get(position).getHeadimg()).placeholder(R.drawable.card_head_img).error(R.drawable.card_head_img).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,50)}).into(viewHolder.img);
                viewHolder.name.setText(DebugUtils.convert(mList.get(position).getName(),""));
            }
        }
        return convertView;
    }

    class ViewHolder{
        ImageView img;
        TextView name;
    }

    /**
     * Opens the full card list screen with an explicit intent started from the adapter's context.
     */
    private void farwordActivity(){
        Intent intent = new Intent();
        intent.setClass(mContext, CBusinessCardActivity.class);
        mContext.startActivity(intent);
    }
}
