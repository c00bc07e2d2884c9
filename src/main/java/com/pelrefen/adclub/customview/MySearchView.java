/*
 * Each change of the text runs search on the trimmed input. Without both setDatas and setAdapter a
 * search does nothing, and without a SearchDatas listener every search shows the full list. The
 * full list is held by reference and never changed here; each filter result goes into a new list.
 */
package com.pelrefen.adclub.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.example.qlibrary.adapter.listview.CustomAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box over a list: each change of the typed text filters the data through the
 * SearchDatas listener and shows the result in the adapter; empty text shows all the data again.
 */
public class MySearchView<T> extends EditText {
    private List<T> datas;
    private CustomAdapter<T> adapter;
    private SearchDatas<T> searchDatas;

    public MySearchView(Context context) {
        super(context);
        init();
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input of only spaces counts as empty and shows the full list.
                search(s.toString().trim());
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void search(String input) {
        // Text typed before both are set is not filtered later, because setting them does not
        // rerun the search.
        if (adapter == null || datas == null) {
            return;
        }
        if (input.length() == 0 || searchDatas == null) {
            adapter.setList(datas);
        } else {
            // A fresh ArrayList is passed on each call so results from an earlier search never
            // carry over; the cast is needed because filterDatas returns a raw List.
            adapter.setList((List<T>) searchDatas.filterDatas(datas, new ArrayList<T>(), input));
        }
    }

    /**
     * The full list that searches run over.
     */
    public void setDatas(List<T> datas) {
        // Stores the reference, so later changes to the caller's list are seen by the next search.
        this.datas = datas;
    }

    /**
     * The adapter that shows the search result.
     */
    public void setAdapter(CustomAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setSearchDataListener(SearchDatas<T> searchDatas) {
        this.searchDatas = searchDatas;
    }

    /**
     * Adds the items of datas that match inputstr to filterdatas and returns it.
     */
    public interface SearchDatas<T> {
        List filterDatas(List<T> datas, List<T> filterdatas, String inputstr);
    }
}
