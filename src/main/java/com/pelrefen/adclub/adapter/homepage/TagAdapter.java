/*
 * Lists tags with a check icon and lets the user toggle them in TagSetActivity. A tag counts as
 * checked when its id is in addedList, which the caller hands in, or in chooseList, which this
 * adapter creates empty. setData2Views sets the icon from those two lists and installs a click
 * listener that edits them. Each edit writes the changed list back to the matching static field on
 * TagSetActivity. Additions are limited to five tags across both lists unless the activity's type
 * is "1", and the tag with id "0" closes the activity instead of being selected.
 */
package com.pelrefen.adclub.adapter.homepage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.TagSetActivity;
import com.pelrefen.adclub.bean.homepage.TagResultBean;
import com.example.qlibrary.adapter.listview.CustomAdapter;
import com.example.qlibrary.adapter.listview.ViewHolder;
import com.example.qlibrary.utils.TextUitl;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends CustomAdapter<TagResultBean.TaglistBean> {

    /**
     * Used for finish(), the type field, toasts and resources; the constructor casts the context,
     * so passing anything but a TagSetActivity throws ClassCastException.
     */
    private TagSetActivity mActivity;
    /**
     * The caller's own list object, so a tag removed here is also gone from the list the caller
     * holds.
     */
    private List<String> addedList;// 已添加集合
    private List<String> chooseList;// 选中集合

    public TagAdapter(Context context, List<TagResultBean.TaglistBean> mList, List<String> addedList) {
        super(context, mList);
        this.mActivity = (TagSetActivity) context;
        this.addedList = addedList;
        // Starts empty for each adapter instance, and a new instance does not carry over earlier
        // picks.
        this.chooseList = new ArrayList<>();
    }

    @Override
    public int getListViewLayoutId() {
        return R.layout.area_item;
    }

    @Override
    public void setData2Views(ViewHolder viewHolder, TagResultBean.TaglistBean bean, int position) {
        View root = viewHolder.getView(R.id.root);
        TextView area = (TextView) viewHolder.getView(R.id.info_girl);
        View view = viewHolder.getView(R.id.line);
        final ImageView leftChoosen = (ImageView) viewHolder.getView(R.id.iv_choosen);
        // Rows other than the last one show the divider line.
        if (position != getCount() - 1) {// 最后一行不需要分割线
            view.setVisibility(View.VISIBLE);
        }
        final String tagid = bean.getFlagid();
        // The icon scan checks addedList first and falls through to chooseList only when it
        // reaches addedList's last element without a match. Example: with addedList ["3","7"] and
        // chooseList ["9"], tag "9" misses at indexes 0 and 1, chooseList is scanned, index 0
        // matches and the icon shows; tag "5" misses both lists and the icon is hidden.
        if (addedList != null && addedList.size() > 0) {
            for (int i = 0; i < addedList.size(); i++) {
                if (tagid != null && tagid.equals(addedList.get(i))) {
                    leftChoosen.setVisibility(View.VISIBLE);
                    break;
                } else if (i == addedList.size() - 1) {// 除了添加和不限，不在已添加遍历结果中
                    if (chooseList != null && chooseList.size() > 0) {
                        for (int j = 0; j < chooseList.size(); j++) {
                            if (tagid != null && tagid.equals(chooseList.get(j))) {
                                leftChoosen.setVisibility(View.VISIBLE);
                                break;
                            } else if (j == chooseList.size() - 1) {// 除了添加和不限，也不在已选中遍历结果中
                                leftChoosen.setVisibility(View.INVISIBLE);
                                break;
                            }
                        }
                    } else {// 选中集合为空
                        leftChoosen.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }
        } else {// 已添加集合为空
            // With addedList null or empty, chooseList alone decides the icon.
            if (chooseList != null && chooseList.size() > 0) {
                for (int j = 0; j < chooseList.size(); j++) {
                    if (tagid != null && tagid.equals(chooseList.get(j))) {
                        leftChoosen.setVisibility(View.VISIBLE);
                        break;
                    } else if (j == chooseList.size() - 1) {// 除了添加和不限，也不在已选中遍历结果中
                        leftChoosen.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            } else {// 两个集合都为空
                leftChoosen.setVisibility(View.INVISIBLE);
            }
        }

        area.setText(bean.getFlag());
        // The listener captures tagid and leftChoosen from this bind and sets the icon directly,
        // without asking the adapter to refresh.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id "0" hides the icon and finishes the activity, leaving both lists as they are.
                if (tagid != null && "0".equals(tagid)) {// 点击“不限”
                    leftChoosen.setVisibility(View.INVISIBLE);
                    mActivity.finish();
                } else {
                    if (addedList != null && addedList.size() > 0) {// 已添加集合非空
                        // A tag is removed from the first list that holds it, addedList before
                        // chooseList; each removal is followed by a break, so the shifted indexes
                        // are never read.
                        for (int i = 0; i < addedList.size(); i++) {
                            if (tagid != null && tagid.equals(addedList.get(i))) {// 点击之前点击过，集合中删除
                                addedList.remove(i);
                                TagSetActivity.addedList = addedList;
                                // The static field is given the same list reference that was just
                                // edited.
                                leftChoosen.setVisibility(View.INVISIBLE);
                                break;
                            } else if (i == addedList.size() - 1) {// 除了添加和不限，不在已添加遍历结果中
                                if (chooseList != null && chooseList.size() > 0) {// 选中列表非空
                                    for (int j = 0; j < chooseList.size(); j++) {
                                        if (tagid != null && tagid.equals(chooseList.get(j))) {// 点击之前点击过，集合中删除
                                            chooseList.remove(j);
                                            TagSetActivity.chooseList = chooseList;
                                            leftChoosen.setVisibility(View.INVISIBLE);
                                            break;
                                        } else if (j == chooseList.size() - 1) {// 除了添加和不限，也不在已选中遍历结果中，添加进已选中列表
                                            // Type "1" adds with no limit; any other type counts
                                            // both lists first.
                                            if (TextUitl.isNotEmpty(mActivity.type)
                                                    && "1".equals(mActivity.type)) {// 进入添加时进入的选择标签
                                                chooseList.add(tagid);
                                                TagSetActivity.chooseList = chooseList;
                                                leftChoosen.setVisibility(View.VISIBLE);
                                            } else {
                                                // Example: with 2 tags in addedList and 3 in
                                                // chooseList, size is 5, the toast shows and nothing
                                                // is added; with 4 in total the tag is added, making
                                                // 5.
                                                int size = 0;
                                                if (addedList != null) {
                                                    size += addedList.size();
                                                }
                                                if (chooseList != null) {
                                                    size += chooseList.size();
                                                }
                                                if (size >= 5) {
                                                    // The icon is not changed here, so it stays hidden
                                                    // after the limit is hit.
                                                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.choose_tag_num_over), Toast.LENGTH_LONG).show();
                                                } else {
                                                    chooseList.add(tagid);
                                                    TagSetActivity.chooseList = chooseList;
                                                    leftChoosen.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                } else {// 选中列表为空，进入未选中，因此添加进已选中列表
                                    if (TextUitl.isNotEmpty(mActivity.type)
                                            && "1".equals(mActivity.type)) {// 进入添加时进入的选择标签
                                        chooseList.add(tagid);
                                        TagSetActivity.chooseList = chooseList;
                                        leftChoosen.setVisibility(View.VISIBLE);
                                    } else {
                                        int size = 0;
                                        if (addedList != null) {
                                            size += addedList.size();
                                        }
                                        if (chooseList != null) {
                                            size += chooseList.size();
                                        }
                                        if (size >= 5) {
                                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.choose_tag_num_over), Toast.LENGTH_LONG).show();
                                        } else {
                                            chooseList.add(tagid);
                                            TagSetActivity.chooseList = chooseList;
                                            leftChoosen.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break;
                                }
                                // Reached only after the last index has been handled above, ending
                                // the scan.
                                break;
                            }
                        }
                    } else {// 已添加列表为空
                        // With addedList null or empty, the same rules apply to chooseList alone:
                        // a tag already there is removed, otherwise it is added subject to the
                        // type and five-tag checks.
                        if (chooseList != null && chooseList.size() > 0) {// 选中列表非空
                            for (int j = 0; j < chooseList.size(); j++) {
                                if (tagid != null && tagid.equals(chooseList.get(j))) {// 点击过，选中集合中去掉该标签
                                    chooseList.remove(j);
                                    TagSetActivity.chooseList = chooseList;
                                    leftChoosen.setVisibility(View.INVISIBLE);
                                    break;
                                } else if (j == chooseList.size() - 1) {// 除了添加和不限，也不在已选中遍历结果中，添加进已选中列表
                                    if (TextUitl.isNotEmpty(mActivity.type)
                                            && "1".equals(mActivity.type)) {// 进入添加时进入的选择标签
                                        chooseList.add(tagid);
                                        TagSetActivity.chooseList = chooseList;
                                        leftChoosen.setVisibility(View.VISIBLE);
                                    } else {
                                        int size = 0;
                                        if (addedList != null) {
                                            size += addedList.size();
                                        }
                                        if (chooseList != null) {
                                            size += chooseList.size();
                                        }
                                        if (size >= 5) {
                                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.choose_tag_num_over), Toast.LENGTH_LONG).show();
                                        } else {
                                            chooseList.add(tagid);
                                            TagSetActivity.chooseList = chooseList;
                                            leftChoosen.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break;
                                }
                            }
                        } else {// 已添加和选中列表都为空，添加进已选中列表
                            // Here both lists are empty or null, so the counted size is 0 and the
                            // tag is always added, whatever the type.
                            if (TextUitl.isNotEmpty(mActivity.type)
                                    && "1".equals(mActivity.type)) {// 进入添加时进入的选择标签
                                chooseList.add(tagid);
                                TagSetActivity.chooseList = chooseList;
                                leftChoosen.setVisibility(View.VISIBLE);
                            } else {
                                int size = 0;
                                if (addedList != null) {
                                    size += addedList.size();
                                }
                                if (chooseList != null) {
                                    size += chooseList.size();
                                }
                                if (size >= 5) {
                                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.choose_tag_num_over), Toast.LENGTH_LONG).show();
                                } else {
                                    chooseList.add(tagid);
                                    TagSetActivity.chooseList = chooseList;
                                    leftChoosen.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int positon;

        public MyOnClickListener(int position) {
            this.positon = position;
        }

        @Override
        public void onClick(View v) {

        }
    }

}
