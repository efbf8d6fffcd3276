package com.pelvavo.novel.view.actvitity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.pelvavo.baselibrary.base.fragment.BaseCustomFragment;
import com.pelvavo.baselibrary.request.EmptyPresenter;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ActivitySearchBinding;
import com.pelvavo.novel.sousuo.SousuoFragment;
import com.pelvavo.sensors.base.BaseSensorsTrackActivity;

/**
 * The search screen: the search page (SousuoFragment: box, hot words, history), over which the
 * result pages it opens are stacked. The extras, handed to the page as its arguments, are the
 * word the box offers as its hint (SEARCH_KEY) and where search was opened (search_source).
 */
public class SearchActivity extends BaseSensorsTrackActivity<ActivitySearchBinding, EmptyPresenter> {

    public static void start(Context context, String hint, String source) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("SEARCH_KEY", hint);
        intent.putExtra("search_source", source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        if (getSupportFragmentManager().findFragmentById(R.id.search_container) == null) {
            getFragmentManagerWrapper().attach(BaseCustomFragment.newInstance(SousuoFragment.class,
                    getIntent().getExtras()), (ViewGroup) viewBinding.getRoot());
        }
    }

    @Override
    protected void initData() {
    }
}
