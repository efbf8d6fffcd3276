/*
 * Discover tab screen that builds its tabs from a solutions list requested through
 * DiscoverPresenter, fetches a hot-search hint through a SearchPresenter, and shows a language
 * entry depending on how many languages are available. initView sets up the ViewPager and starts
 * loading unless a deep link is pending. onSolutions then rebuilds the titles, the pager data and
 * the MagicIndicator navigator, and restores the last tab. EventBus login events trigger reloads.
 * Page changes update currentCode and report views and leaves to LoginTracker, BookUtil and
 * FacebookEventLogger, and onResume republishes currentCode as a SolutionCodeEvent.
 */
package com.pelvavo.novel.faxian;

import app.analytics.FacebookEventLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cache.CacheCleaner;

import com.github.bean.app.LanguageItemBean;
import com.github.bean.model.HotSearch;
import com.github.bean.model.SolutionBean;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.base.fragment.BaseCustomFragment;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.ClickUtils;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.NetworkUtil;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentDiscoverBinding;
import com.pelvavo.novel.faxian.shipei.FaxianPagerAdapter;
import com.pelvavo.novel.faxian.suipian.RankBookFragment;
import com.pelvavo.novel.view.actvitity.RewardActivity;
import com.pelvavo.novel.view.actvitity.SearchActivity;
import com.pelvavo.pv.presenter.DiscoverPresenter;
import com.pelvavo.pv.presenter.SearchPresenter;
import com.pelvavo.sensors.SensorsConfig;
import com.pelvavo.ui.custom.MagicPagerTitleView;
import com.pelvavo.viewmodel.SwitchPageViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import contract.DiscoverView;

import app.deeplink.DeepLinkManager;

import message.LoginStateEvent;
import events.SolutionCodeEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.login.AccountManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import state.TabState;

import book.BookUtil;
import utils.BrowserUtils;
import tools.IndicatorBinder;
import utils.LanguageUtil;
import common.LoginTracker;

public class FaxianFragment extends BaseCustomFragment<FragmentDiscoverBinding, DiscoverPresenter> implements BaseView<HotSearch>, DiscoverView {

    /**
     * Static, so the value is shared by every instance and outlives this one. onPageSelected
     * writes it only after onPageChosen, so onPageChosen still sees the previous tab here.
     */
    public static int selectedIndex = 0;
    /**
     * Tab labels, cleared and refilled by onSolutions. The navigator takes its count and labels
     * from this list.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Null until the first onSolutions call. onEvent code 16 relies on that to load only when
     * nothing has arrived yet.
     */
    private List<SolutionBean> solutions;
    private FaxianPagerAdapter pagerAdapter;
    /**
     * 页面切换指示
     */
    private SwitchPageViewModel switchViewModel;

    /**
     * True when a deep-link URI was waiting at initView time, in which case the first load is
     * skipped.
     */
    private boolean hasSolutions;

    private SearchPresenter searchPresenter;

    /**
     * Stays empty until a page is chosen or onResume falls back to the first solution's code.
     */
    private String currentCode = "";

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public boolean needStatusBlankFill() {
        return getResources().getBoolean(R.bool.need_status_blank_fill);
    }

    @Override
    protected void initView() {
        hasSolutions = DeepLinkManager.getInstance().getDeepLinkUri() != null;

        searchPresenter = new SearchPresenter();
        searchPresenter.attachView(this);

        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // while swiping.
        this.binding.viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new FaxianPagerAdapter(getFragmentManagerWrapper(), this);
        this.binding.viewPager.setAdapter(pagerAdapter);
        this.binding.languageText.setText(LanguageUtil.getCurrentLanguage());

        // Scoped to the activity, so other screens in the same activity share the page values set
        // in onResume.
        this.switchViewModel = new ViewModelProvider(activity).get(SwitchPageViewModel.class);
        if (!hasSolutions) {
            loadSolutions(true);
        }

        loadLanguageState();
    }

    @Override
    protected void initListener() {
        this.binding.searchLayout.setOnClickListener(this::onSearchClick);
        this.binding.statusView.setOnClickListener(this::onRetryClick);
        this.binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 先处理离开上一页的统计，再记录新位置
                FaxianFragment.this.onPageChosen(position);
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        this.binding.languageButton.setOnClickListener(this::onChangeLanguageClick);
        this.binding.rewardButton.setOnClickListener(this::onRewardClick);
    }

    /**
     * Hands the whole list to the adapter but adds titles selectively. Null entries are skipped. A
     * type 1 entry adds a title only when it matches rankings (code "2" or name "Rankings") or
     * genres (code "3" or name "Genres"). Any other type adds its own name. Example: [type 1 code
     * "2", type 0 "Romance", type 1 code "9"] gives two titles, the localized rankings label and
     * "Romance".
     */
    private void fillTitles(List<SolutionBean> list) {
        FaxianPagerAdapter adapter = this.pagerAdapter;
        adapter.setData(list);
        for (SolutionBean bean : list) {
            if (bean != null) {
                if (bean.getType() == 1) {
                    if (TextUtils.equals("2", bean.getCode()) || TextUtils.equals("Rankings", bean.getName())) {
                        this.titles.add(getString(R.string.Rankings));
                    } else if (TextUtils.equals("3", bean.getCode()) || TextUtils.equals("Genres", bean.getName())) {
                        this.titles.add(getString(R.string.tv_category));
                    }
                } else {
                    this.titles.add(bean.getName());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to the first solution's code when no page has been chosen yet. With no
        // solutions loaded, the empty value is posted unchanged.
        if (CollectionUtils2.isNotEmpty(this.solutions) && TextUtils.isEmpty(currentCode)) {
            currentCode = this.solutions.get(0).getCode();
        }
        EventBusUtils.post(new SolutionCodeEvent(currentCode));

        LoginTracker.getInstance().trackPage(getString(R.string.tv_Discover), FaxianFragment.class.getSimpleName());
        BookUtil.setPageName("discover");
        // Marks this screen as page 2 first, then moves to the target page when it differs. With a
        // target of 0, the current page ends as 0.
        this.switchViewModel.setCurrentPage(2);
        if (this.switchViewModel.getCurrentPage() != this.switchViewModel.getTargetPage()) {
            this.switchViewModel.setCurrentPage(switchViewModel.getTargetPage());
        }
    }

    private void onPageChosen(int position) {
        // Positions without a matching solution change neither currentCode nor any tracker.
        if (CollectionUtils2.isNotEmpty(solutions) && solutions.size() > position) {
            SolutionBean bean = solutions.get(position);
            currentCode = bean.getCode();
            // Pages with codes "2" and "3" are tracked under fixed names. Every other page is
            // tracked by its own name and recorded as "foryou".
            if (TextUtils.equals("2", bean.getCode())) {
                LoginTracker.getInstance().trackPage("Rankings", RankBookFragment.class.getSimpleName());
                BookUtil.setPageName("rankings");
            } else if (TextUtils.equals("3", bean.getCode())) {
                LoginTracker.getInstance().trackPage(getString(R.string.tv_category), BookGenresFragment.class.getSimpleName());
                BookUtil.setPageName("genres");
            } else {
                LoginTracker.getInstance().trackPage(bean.getName(), BookstoreSubFragment.class.getSimpleName());
                BookUtil.setPageName("foryou");
            }
            FacebookEventLogger.getInstance().trackDiscoverExpose(solutions.get(position).getName());
            // selectedIndex still holds the previous tab at this point. A leave event is sent for
            // it only when the tab really changed and that index is still inside the list.
            // Example: moving from tab 1 to tab 3 logs a leave for solution 1.
            if (selectedIndex != position && solutions.size() > selectedIndex) {
                FacebookEventLogger.getInstance().trackPageLeave("discover", solutions.get(selectedIndex).getName());
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateEvent<Boolean> stateEvent) {
        if (stateEvent == null) return;
        // Codes other than 1, 15 and 16 are ignored. Code 1 reloads as a login-driven load when
        // data is true, and otherwise only hides the loading state. Code 15 clears CacheCleaner
        // before reloading. Code 16 loads only if no list has arrived yet.
        switch (stateEvent.code) {
            case 1:
                if (stateEvent.data) {
                    loadSolutions(true);
                } else {
                    showLoading(false);
                }
                break;
            case 15:
                CacheCleaner.INSTANCE.clear();
                loadSolutions(false);
                break;
            case 16:
                if (solutions == null) {
                    loadSolutions(false);
                }
                break;
        }
    }

    /**
     * 获取方案数据
     */
    private void loadSolutions(boolean fromLogin) {
        // Requests the solutions list and, when the search presenter exists, the hot-search hint.
        // Both results arrive later through this fragment's view callbacks.
        this.presenter.getPageSolutions(fromLogin);
        if (searchPresenter != null) {
            searchPresenter.getHotSearchData(false);
        }
    }

    /**
     * Emits true when the local language list is empty or has a single entry. It runs on the io
     * scheduler through loadLanguageState.
     */
    private static void emitLanguageCount(ObservableEmitter<Boolean> emitter) throws Exception {
        List<LanguageItemBean> list = BookUtil.getLanguageList();
        emitter.onNext(CollectionUtils2.isEmpty(list) || list.size() == 1);
    }

    /**
     * 加载系统语言状态、根据情况显示对应语言或语言列表入口
     */
    @SuppressLint("CheckResult")
    private void loadLanguageState() {
        // Reads the language list off the main thread and applies the result on the main thread,
        // because applyLanguageState changes views.
        Observable.create(FaxianFragment::emitLanguageCount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyLanguageState);
    }

    private void applyLanguageState(Boolean singleLanguage) throws Exception {
        this.binding.languageLayout.setVisibility(singleLanguage ? View.GONE : View.VISIBLE);
        // With at most one local language, the entry stays hidden until onLanguageList checks the
        // server's list. Otherwise the current language is shown and saved to AppConfig.
        if (singleLanguage) {
            // 单语言，获取服务器语言列表
            this.presenter.getLanguageList();
        } else {
            String current = LanguageUtil.getCurrentLanguage();
            this.binding.languageText.setText(current);
            AppConfig.setLanguage(current);
        }
    }

    /**
     * Builds nothing when the fragment has no activity. It runs on every onSolutions call, so the
     * navigator is replaced each time. titles must be filled before it runs, since the adapter
     * reads count and labels from that list.
     */
    private void setupNavigator() {
        if (activity == null) return;
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return createIndicator();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return createTitleView(index);
            }
        });
        this.binding.magicIndicator.setNavigator(navigator);
        IndicatorBinder.bind(this.binding.magicIndicator, this.binding.viewPager);
    }

    /**
     * Subclasses LinePagerIndicator to paint its line with a shader. onDraw reads the private
     * mLineRect and mPaint fields by reflection and draws a rounded rect with them, or falls back
     * to normal drawing if either is null. Reflection failures are only printed, and super.onDraw
     * runs after the try in every case.
     */
    private IPagerIndicator createIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(requireContext()) {
            @SuppressLint("DrawAllocation")
            @Override
            protected void onDraw(Canvas c) {
                try {
                    Field mLineRect = LinePagerIndicator.class.getDeclaredField("mLineRect");
                    mLineRect.setAccessible(true);
                    Field mPaint = LinePagerIndicator.class.getDeclaredField("mPaint");
                    mPaint.setAccessible(true);
                    RectF rect = ((RectF) mLineRect.get(this));
                    Paint paint = ((Paint) mPaint.get(this));
                    if (rect != null && paint != null) {
                        // Both gradient stops use focus_color, so the line renders as one solid
                        // color.
                        paint.setShader(new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[]{getResources().getColor(R.color.focus_color), getResources().getColor(R.color.focus_color)}, null, Shader.TileMode.CLAMP));
                        c.drawRoundRect(rect, this.getRoundRadius(), this.getRoundRadius(), paint);
                    } else super.onDraw(c);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                super.onDraw(c);
            }
        };
        indicator.setMode(2);
        indicator.setLineWidth(BrowserUtils.dp2px(23.0F));
        indicator.setLineHeight(BrowserUtils.dp2px(4.0F));
        indicator.setRoundRadius(BrowserUtils.dp2px(2.0F));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return indicator;
    }

    /**
     * index stays below titles.size() because getCount reports that size. Clicking a title jumps
     * straight to its page without animation, which also fires onPageSelected when the page
     * changes.
     */
    private IPagerTitleView createTitleView(int index) {
        MagicPagerTitleView views = new MagicPagerTitleView(requireContext());
        views.setNormalColor(getResources().getColor(R.color.focus_color_30));
        views.setSelectedColor(getResources().getColor(R.color.focus_color));
        views.setTextSize(16F);
        views.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        views.setText(titles.get(index));
        views.setGravity(Gravity.TOP);
        views.setOnClickListener(view -> {
            FaxianFragment.this.onTabClick(index, view);
        });
        return views;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching drops the indicator's navigator and the pager's adapter. A new view gets fresh
        // ones from initView and onSolutions.
        this.binding.magicIndicator.setNavigator(null);
        this.binding.viewPager.setAdapter(null);
    }

    @Override
    public void onLanguageList(@Nullable List<? extends LanguageItemBean> result) {
        // 服务器支持语言列表
        String current = LanguageUtil.getCurrentLanguage();
        // The entry is visible when the server offers more than one language or does not include
        // the current one. Example: result [en] with current en hides it, and [en] with current fr
        // shows it.
        boolean visible = (CollectionUtils2.isNotEmpty(result) && result.size() > 1)
                || !LanguageUtil.contains(result, current);
        this.binding.languageLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (CollectionUtils2.isNotEmpty(result) && result.size() > 1) {
            String name = LanguageUtil.getCurrentLanguage();
            this.binding.languageText.setText(name);
        }

        SensorsConfig.INSTANCE.setLanguageChanged(false);
    }

    @Override
    public void onSolutions(@NonNull List<SolutionBean> result) {
        // An empty result shows the load-error status. titles is still cleared and rebuilt below,
        // leaving no tabs.
        if (CollectionUtils2.isEmpty(result)) {
            this.binding.statusView.setVisibility(View.VISIBLE);
            this.binding.contentLayout.setVisibility(View.GONE);
            this.binding.statusView.showStatus(R.string.Load_error, R.mipmap.no_data);
        } else {
            this.binding.statusView.setVisibility(View.GONE);
            this.binding.contentLayout.setVisibility(View.VISIBLE);
        }

        // fillTitles appends, so the old labels must be removed first.
        this.titles.clear();
        // solutions is replaced before the tab is restored, so onPageChosen and onResume read the new
        // list.
        this.solutions = result;
        this.fillTitles(result);
        this.pagerAdapter.notifyDataSetChanged();
        this.setupNavigator();

        // 仅多于一个页签且缓存页签位置有效时，恢复位置
        if (this.titles.size() > 1 && TabState.lastPosition > 0 && TabState.lastPosition < this.titles.size()) {
            this.binding.viewPager.setCurrentItem(TabState.lastPosition, false);
            this.binding.magicIndicator.onPageSelected(TabState.lastPosition);
        }
    }

    @Override
    public void onSuccess(HotSearch search) {
        // The status view is hidden only while content is showing, so an error status from an
        // empty solutions list stays visible.
        if (this.binding.contentLayout.getVisibility() == View.VISIBLE) {
            this.binding.statusView.setVisibility(View.GONE);
        }
        // The default hot-search text fills the search box, and onSearchClick later passes it on.
        this.binding.searchText.setText(search.getDefaultX());
    }

    @Override
    public void onError(@Nullable ApiException apiException) {

        if (!NetworkUtil.isConnected(activity)) {
            binding.statusView.showStatus(R.string.loading_no_network, R.mipmap.no_netwrok);
        } else {
            binding.statusView.showStatus(R.string.Unknown_error, R.mipmap.load_error);
        }
    }

    @SensorsDataInstrumented
    private void onTabClick(int position, View v) {
        this.binding.viewPager.setCurrentItem(position, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View v) {
        // Opens search with whatever the search box currently shows, tagged with the source
        // "Discover".
        SearchActivity.start(activity, binding.searchText.getText().toString(), "Discover");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        if (NetworkUtil.isConnected(activity)) {
            // Without a token, loading is shown and an auto-login starts. Otherwise the status
            // view is hidden and solutions are requested directly as a login-driven load.
            if (TextUtils.isEmpty(UserUtils.getToken())) {
                showLoading(true);
                AccountManager.getInstance().autoLogin();
            } else {
                binding.statusView.setVisibility(View.GONE);
                presenter.getPageSolutions(true);
            }
        } else {
            showToast(getString(R.string.bookshelf_tip_no_connect));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRewardClick(View v) {
        startActivity(new Intent(activity, RewardActivity.class));
        activity.overridePendingTransition(R.anim.activity_anim_enter2, R.anim.activity_anim_null);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onChangeLanguageClick(View v) {
        showChangeLanguage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showChangeLanguage() {
        // Clicks that ClickUtils.isFastClick(1000) reports as repeated are dropped.
        if (ClickUtils.isFastClick(1000)) {
            return;
        }
        List<LanguageItemBean> list = BookUtil.getLanguageList();
        // The dialog opens only when the local list holds more than one language.
        if (CollectionUtils2.isNotEmpty(list) && list.size() > 1) {
            ChangeLanguagesFragment fragment = new ChangeLanguagesFragment();
            if (fragment.isAdded()) fragment.dismiss();
            fragment.showDialog(activity, "changeLanguage");
        }
    }
}
