/*
 * Shows one LiveFragment in the train_container view of activity_train. The activity itself
 * requests nothing and handles no clicks, and no intent extras are read by this class.
 */
package com.pelrefen.adclub.activity.train;

import android.view.View;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.BaseActivity;
import com.pelrefen.adclub.fragment.train.LiveFragment;

/**
 * 培训: hosts the live training pages (LiveFragment: live room, past lives, my live applications).
 * The home banner opens it with jumpmodel, jumplist and jumpstr, which name a teaching or test
 * page and its item; the code has no such pages, so the live training is shown for each of them.
 */
public class TrainActivity extends BaseActivity {

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_train;
    }

    @Override
    public void initView() {
        // replace drops whatever fragment the container already holds before adding the new
        // LiveFragment, and commit schedules the change rather than applying it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.train_container, new LiveFragment())
                .commit();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {

    }
}
