/*
 * Binds interest tags into rows with a check mark and toggles them on click. Two lists of tag ids
 * drive the check: addedList, given by the caller, and chooseList, built here; a row is checked
 * when its id is in either. A click removes the id from whichever list holds it, or else appends
 * it to chooseList, capped at five tags across both lists unless the activity's type is "1". Each
 * changed list is also stored in a static field on HobbySetActivity, and the row with id "0"
 * closes the activity instead of toggling.
 */
package com.pelrefen.adclub.adapter.homepage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.home.HobbySetActivity;
import com.pelrefen.adclub.bean.homepage.HobbyResultBean;
import com.example.qlibrary.adapter.listview.CustomAdapter;
import com.example.qlibrary.adapter.listview.ViewHolder;
import com.example.qlibrary.utils.TextUitl;

import java.util.ArrayList;
import java.util.List;

public class HobbyAdapter extends CustomAdapter<HobbyResultBean.HobbylistBean> {

    /**
     * The hosting HobbySetActivity, cast from the constructor's context; clicks read its type
     * field and call finish on it.
     */
    private HobbySetActivity mActivity;
    /**
     * The caller's list itself: clicks remove ids from it in place, so the caller's list changes
     * too.
     */
    private List<String> addedList;//已选标签
    /**
     * Starts empty for each adapter and only grows or shrinks through row clicks.
     */
    private List<String> chooseList;//新增标签

    public HobbyAdapter(Context context, List<HobbyResultBean.HobbylistBean> list, List<String> addedList) {
        super(context, list);
        // The cast needs the context to be a HobbySetActivity and throws ClassCastException
        // otherwise.
        mActivity = (HobbySetActivity) context;
        this.addedList = addedList;

        chooseList = new ArrayList<>();
    }

    @Override
    public int getListViewLayoutId() {
        // Uses the same row layout as the city and industry lists, with a text, a separator and a
        // check mark image.
        return R.layout.area_item;
    }

    /**
     * Fills one row: sets the check mark from the two lists, sets the label and attaches the click
     * toggle.
     */
    @Override
    public void setData2Views(ViewHolder viewHolder, HobbyResultBean.HobbylistBean hobbylistBean, int position) {

        View rooRelativeLayout = viewHolder.getView(R.id.root);
        TextView city = viewHolder.getView(R.id.info_girl);
        View line = viewHolder.getView(R.id.line);
        ImageView leftChoosen = viewHolder.getView(R.id.iv_choosen);
        // Only the last row is left without its separator being made visible here.
        if (position != getCount() - 1) {
            line.setVisibility(View.VISIBLE);
        }

        // The row's tag id, compared as a string against both lists; a null id matches nothing and
        // leaves the row unchecked.
        String hobbyid = hobbylistBean.getInterestid();
        // The check is visible when the id is in addedList or chooseList and invisible otherwise;
        // addedList is searched first, and chooseList only once the last added entry has been
        // passed without a match.
        if (null != addedList && addedList.size() > 0) {
            for (int i = 0; i < addedList.size(); i++) {
                // On a match the outer loop stops at once, so the chooseList search below never
                // runs.
                if (null != hobbyid && hobbyid.equals(addedList.get(i))) {
                    leftChoosen.setVisibility(View.VISIBLE);
                    break;
                }
                // Reaching the last index means no added entry matched, so the decision moves to
                // chooseList.
                if (i == addedList.size() - 1) {
                    if (null != chooseList && chooseList.size() > 0) {
                        for (int j = 0; j < chooseList.size(); j++) {
                            if (null != hobbyid && hobbyid.equals(chooseList.get(j))) {
                                leftChoosen.setVisibility(View.VISIBLE);
                                break;
                            }
                            // Same last-index pattern: no chosen entry matched either, so the row
                            // is hidden.
                            if (j == chooseList.size() - 1) {
                                leftChoosen.setVisibility(View.INVISIBLE);
                                break;
                            }

                        }
                    } else {
                        // With nothing chosen yet, no match in addedList means the row is
                        // unchecked.
                        leftChoosen.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }

        } else {
            // With no added tags only chooseList can check the row; for example, chosen ids ["12"]
            // check the row whose id is "12" and hide all others.
            if (null != chooseList && chooseList.size() > 0) {
                for (int j = 0; j < chooseList.size(); j++) {
                    if (null != hobbyid && hobbyid.equals(chooseList.get(j))) {
                        leftChoosen.setVisibility(View.VISIBLE);
                        break;
                    }
                    if (j == chooseList.size() - 1) {
                        leftChoosen.setVisibility(View.INVISIBLE);
                        break;
                    }

                }
            } else {
                // Both lists are empty or null here, so the row is unchecked.
                leftChoosen.setVisibility(View.INVISIBLE);
            }
        }

        // The label comes from the bean's interest text, not from the id used for matching.
        city.setText(hobbylistBean.getInterest());
        // The listener captures this row's id and check image, so each bind attaches a fresh
        // listener for the row the view now shows.
        rooRelativeLayout.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     // The row whose id is "0" does not toggle: it hides
                                                     // its check and closes the activity, leaving both
                                                     // lists as they are.
                                                     if (null != hobbyid && "0".equals(hobbyid)) {
                                                         leftChoosen.setVisibility(View.INVISIBLE);
                                                         mActivity.finish();
                                                     } else {
                                                         // Otherwise the click toggles: an id found in
                                                         // addedList is removed, one found in chooseList is
                                                         // removed, and one found in neither is appended to
                                                         // chooseList if the cap allows.
                                                         if (null != addedList && addedList.size() > 0) {
                                                             for (int i = 0; i < addedList.size(); i++) {
                                                                 if (null != hobbyid && hobbyid.equals(addedList.get(i))) {
                                                                     // Removing while iterating works here only because
                                                                     // the loop breaks right after.
                                                                     addedList.remove(i);
                                                                     // The same list object, not a copy, is stored in
                                                                     // HobbySetActivity's static field after each change.
                                                                     HobbySetActivity.addedList = addedList;
                                                                     leftChoosen.setVisibility(View.INVISIBLE);
                                                                     break;
                                                                 }
                                                                 // The last added entry was checked without a match,
                                                                 // so the id is not in addedList and chooseList
                                                                 // decides between removing and adding.
                                                                 if (i == addedList.size() - 1) {
                                                                     if (null != chooseList && chooseList.size() > 0) {
                                                                         for (int j = 0; j < chooseList.size(); j++) {
                                                                             if (null != hobbyid && hobbyid.equals(chooseList.get(j))) {
                                                                                 // Removing a chosen id unchecks it and frees a place
                                                                                 // under the five-tag cap.
                                                                                 chooseList.remove(j);
                                                                                 HobbySetActivity.chooseList = chooseList;
                                                                                 leftChoosen.setVisibility(View.INVISIBLE);
                                                                                 break;
                                                                             }
                                                                             // Reached only when the id is not among the chosen
                                                                             // ones, so this branch adds it.
                                                                             if (j == chooseList.size() - 1) {
                                                                                 // When the activity's type is "1" there is no cap
                                                                                 // and the id is appended directly.
                                                                                 if (TextUitl.isNotEmpty(mActivity.type) && "1".equals(mActivity.type)) {
                                                                                     chooseList.add(hobbyid);
                                                                                     HobbySetActivity.chooseList = chooseList;
                                                                                     leftChoosen.setVisibility(View.VISIBLE);
                                                                                 } else {
                                                                                     // The cap counts both lists together: with 3 added
                                                                                     // and 2 chosen the count is 5, so the toast is shown
                                                                                     // and nothing is added; with 3 and 1 the id is
                                                                                     // added, reaching 5.
                                                                                     int count = 0;
                                                                                     if (null != addedList) {
                                                                                         count = addedList.size();
                                                                                     }
                                                                                     if (null != chooseList) {
                                                                                         count += chooseList.size();
                                                                                     }
                                                                                     // At five or more the id is refused with a toast and
                                                                                     // the check stays hidden.
                                                                                     if (count >= 5) {
                                                                                         Toast.makeText(mActivity, mActivity.getResources().getString(R.string.choose_tag_num_over), Toast.LENGTH_LONG).show();
                                                                                     } else {
                                                                                         // Appending records the tag as newly chosen and
                                                                                         // shows its check.
                                                                                         chooseList.add(hobbyid);
                                                                                         HobbySetActivity.chooseList = chooseList;
                                                                                         leftChoosen.setVisibility(View.VISIBLE);
                                                                                     }

                                                                                 }

                                                                                 break;
                                                                             }

                                                                         }
                                                                     } else {
                                                                         // chooseList is empty here, so the id is new and
                                                                         // goes through the same type and cap checks before
                                                                         // being appended.
                                                                         if (TextUitl.isNotEmpty(mActivity.type) && "1".equals(mActivity.type)) {
                                                                             chooseList.add(hobbyid);
                                                                             HobbySetActivity.chooseList = chooseList;
                                                                             leftChoosen.setVisibility(View.VISIBLE);
                                                                         } else {
                                                                             int count = 0;
                                                                             if (null != addedList) {
                                                                                 count = addedList.size();
                                                                             }
                                                                             if (null != chooseList) {
                                                                                 count += chooseList.size();
                                                                             }
                                                                             if (count >= 5) {
                                                                                 Toast.makeText(mActivity, mActivity.getResources().getString(R.string.choose_tag_num_over), Toast.LENGTH_LONG).show();
                                                                             } else {
                                                                                 chooseList.add(hobbyid);
                                                                                 HobbySetActivity.chooseList = chooseList;
                                                                                 leftChoosen.setVisibility(View.VISIBLE);
                                                                             }

                                                                         }
                                                                         // Ends the addedList loop, which is already on its
                                                                         // last index.
                                                                         break;
                                                                     }
                                                                 }
                                                             }

                                                         } else {
                                                             // No added tags: the toggle works on chooseList
                                                             // alone, with the same removal, type check and
                                                             // five-tag cap.
                                                             if (null != chooseList && chooseList.size() > 0) {
                                                                 for (int j = 0; j < chooseList.size(); j++) {
                                                                     if (null != hobbyid && hobbyid.equals(chooseList.get(j))) {
                                                                         chooseList.remove(j);
                                                                         HobbySetActivity.chooseList = chooseList;
                                                                         leftChoosen.setVisibility(View.INVISIBLE);
                                                                         break;
                                                                     }
                                                                     // Not found among the chosen ids, so the id is added
                                                                     // subject to the cap.
                                                                     if (j == chooseList.size() - 1) {
                                                                         if (TextUitl.isNotEmpty(mActivity.type) && "1".equals(mActivity.type)) {
                                                                             chooseList.add(hobbyid);
                                                                             HobbySetActivity.chooseList = chooseList;
                                                                             leftChoosen.setVisibility(View.VISIBLE);
                                                                         } else {
                                                                             // addedList is null or empty in this branch, so the
                                                                             // count is just chooseList's size: 4 chosen allows
                                                                             // one more, 5 refuses.
                                                                             int count = 0;
                                                                             if (null != addedList) {
                                                                                 count = addedList.size();
                                                                             }
                                                                             if (null != chooseList) {
                                                                                 count += chooseList.size();
                                                                             }
                                                                             if (count >= 5) {
                                                                                 Toast.makeText(mActivity, mActivity.getResources().getString(R.string.choose_tag_num_over), Toast.LENGTH_LONG).show();
                                                                             } else {
                                                                                 chooseList.add(hobbyid);
                                                                                 HobbySetActivity.chooseList = chooseList;
                                                                                 leftChoosen.setVisibility(View.VISIBLE);
                                                                             }

                                                                         }

                                                                         break;
                                                                     }

                                                                 }
                                                             } else {
                                                                 // Both lists are empty here, so the count is 0 and
                                                                 // the id is always appended, whatever the type.
                                                                 if (TextUitl.isNotEmpty(mActivity.type) && "1".equals(mActivity.type)) {
                                                                     chooseList.add(hobbyid);
                                                                     HobbySetActivity.chooseList = chooseList;
                                                                     leftChoosen.setVisibility(View.VISIBLE);
                                                                 } else {
                                                                     int count = 0;
                                                                     if (null != addedList) {
                                                                         count = addedList.size();
                                                                     }
                                                                     if (null != chooseList) {
                                                                         count += chooseList.size();
                                                                     }
                                                                     if (count >= 5) {
                                                                         Toast.makeText(mActivity, mActivity.getResources().getString(R.string.choose_tag_num_over), Toast.LENGTH_LONG).show();
                                                                     } else {
                                                                         chooseList.add(hobbyid);
                                                                         HobbySetActivity.chooseList = chooseList;
                                                                         leftChoosen.setVisibility(View.VISIBLE);
                                                                     }

                                                                 }
                                                             }

                                                         }
                                                     }


                                                 }

                                             }

        );
    }


    private class MyOnClickListener implements View.OnClickListener {
        private int positon;

        public MyOnClickListener(int position) {
            this.positon = position;
        }

        @Override
        public void onClick(View view) {
        }
    }
}
