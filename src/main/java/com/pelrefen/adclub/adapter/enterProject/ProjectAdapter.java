/*
 * Shows ProjectModel.ProjectBean items, one item_enter_project row each with the project's name
 * and intro. A row is inflated only when no recycled view is passed, and its two TextViews are
 * kept in a ViewHolder stored as the view's tag. Each call rebinds both texts from the item at
 * that position.
 */
package com.pelrefen.adclub.adapter.enterProject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.bean.enterProject.ProjectModel;

import java.util.List;

/**
 * 项目列表: one row per project that can be applied for, showing its name and short intro.
 */
public class ProjectAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProjectModel.ProjectBean> datas;

    public ProjectAdapter(Context context, List<ProjectModel.ProjectBean> datas) {
        mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // datas must not be null, because its size is read directly here.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enter_project, null);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.project_name);
            vh.intro = (TextView) convertView.findViewById(R.id.project_intro);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Name and intro are set as returned, with no default, so a null value leaves the TextView
        // empty instead of showing a placeholder like "--".
        vh.name.setText(datas.get(position).getName());
        vh.intro.setText(datas.get(position).getIntro());
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView intro;
    }
}
