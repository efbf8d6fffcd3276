/*
 * Base screen that wraps each activity's own data-bound layout in a shared frame holding a title
 * bar, status view, loading layout and tip view. onCreate hands off to AppConfig.relaunch when
 * ReaderState.currentIndex is -1. Otherwise it reads the StatusBarStyle annotation, applies window
 * flags, inflates the frame and the content layout (when getLayoutId is not 0), and builds the
 * presenter from the generic type argument. It then runs the subclass hooks in a fixed order. The
 * presenter observes this activity's Lifecycle, and lifecycleSubject emits ON_DESTROY in onDestroy
 * so requests composed with it end with the screen.
 */
package com.pelvavo.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.LayoutBaseContentBinding;
import com.pelvavo.baselibrary.fragment.CustomFragmentActivity;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.util.GenericUtils;
import com.pelvavo.baselibrary.util.NetworkUtil;
import com.pelvavo.baselibrary.util.NetworkUtils;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.baselibrary.util.StatusBarUtil;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.ViewUtils;
import com.pelvavo.baselibrary.util.AppConfig;
import app.config.ReaderState;
import app.log.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import build.BuildFlags;
import ui.annotations.ScreenViewIds;
import ui.annotations.StatusBarStyle;

@ScreenViewIds
public abstract class BaseActivity<VB extends ViewDataBinding, P extends BasePresenter>
        extends CustomFragmentActivity implements LifecycleView {

    /**
     * Frame inflated from layout_base_content; it stays null when onCreate returns early for a
     * relaunch, which setLoadingState checks for.
     */
    protected LayoutBaseContentBinding baseBinding;
    /** Null only for screens without a content layout (getLayoutId 0), which do not read it. */
    @NonNull
    protected VB viewBinding;
    protected P presenter;
    /** The same objects as viewBinding, baseBinding and presenter, under the names some screens use. */
    protected VB mBinding;
    protected LayoutBaseContentBinding mTitleBinding, mBaseBinding;
    protected P mPresenter;

    /**
     * This class publishes only ON_DESTROY on it, from onDestroy; presenters hand it to
     * LifecycleTransformer to tie their requests to this screen.
     */
    public Subject<Lifecycle.Event> lifecycleSubject =
            PublishSubject.create();
    /**
     * True between onResume and the next onPause or onStop.
     */
    protected boolean resumed;
    protected Activity activity;

    /**
     * Defaults kept when the class has no StatusBarStyle annotation: top padding on, transparent
     * bar on, full screen off.
     */
    protected boolean needPaddingTop = true;
    protected boolean transparencyBar = true;
    protected boolean fullScreen;
    protected ToastUtils toast;

    /**
     * First hook group run from onCreate: retry click, annotated views, initView, then the
     * no-argument initData, all before initData(Bundle).
     */
    private void initComponents() {
        bindRetryClick();
        applyAnnotationViews();
        initView();
        initData();
    }

    private void attachContentView() {
        if (needPaddingTop) {
            applyTopPadding();
        }
        // Index 1 puts the content after the frame's first child. The view was inflated with no
        // parent, so it gets its layout params from contentLayout when added, and the cast below
        // expects RelativeLayout params.
        baseBinding.contentLayout.addView(viewBinding.getRoot(), 1);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) viewBinding.getRoot().getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Content sits below the title bar; the params are changed in place during onCreate,
        // before the first layout pass.
        params.addRule(RelativeLayout.BELOW, R.id.titleBar);
    }

    /**
     * Runs before setupWindowFlags and attachContentView, so the annotation decides the full-screen
     * and transparent-bar flags and whether the top padding is applied.
     */
    private void readAnnotationConfig() {
        StatusBarStyle barStyle = getClass().getAnnotation(StatusBarStyle.class);
        if (barStyle != null) {
            this.needPaddingTop = barStyle.needPaddingTop();
            this.transparencyBar = barStyle.transparencyBar();
            this.fullScreen = barStyle.isFullScreen();
        }
    }

    private void applyAnnotationViews() {
        ScreenViewIds autoTrackerViews = getClass().getAnnotation(ScreenViewIds.class);
        if (autoTrackerViews != null) {
            // Posted to the decor view so the ids are looked up only after onCreate, including
            // initView and the other hooks, has returned.
            getWindow().getDecorView().post(() -> setupViewsFromAnnotation(autoTrackerViews));
        }
    }

    /**
     * 通过反射得到泛型
     */
    @SuppressWarnings("unchecked")
    private void initPresenter() {
        // Index 1 is cast to P, the second type argument, so the presenter class needs an
        // accessible no-argument constructor for newInstance.
        Class cls =
                GenericUtils.getGenericClass(this, 1);
        if (cls != null) {
            try {
                this.presenter = (P) cls.newInstance();
                if (this instanceof BaseView) {
                    presenter.attachView((BaseView) this);
                }
                // As a lifecycle observer the presenter receives ON_DESTROY, which detaches its
                // view and disposes its requests.
                getLifecycle().addObserver(presenter);
            } catch (Exception e) {
                // Any reflection failure leaves presenter null, and mPresenter is then null too.
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定控件。通过注解获取到需要自动绑定的控件
     */
    private void setupViewsFromAnnotation(ScreenViewIds autoTrackViews) {
        final int[] ids = autoTrackViews.value();
        for (int id : ids) {
            ViewUtils.bind(findViewById(id));
        }
    }

    /**
     * 绑定错误重试事件
     */
    protected void bindRetryClick() {
        // statusView is where onRequestError shows its error states, so tapping it retries.
        baseBinding.statusView.setOnClickListener(v -> onRetryClick(v));
    }

    /**
     * 网络已经连接,子类实现实现该方法开始重新请求网络
     */
    protected void onNetConnected() {
    }

    /**
     * 返回内容布局 id，返回 0 时不添加内容布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化veiw创建完成后的回调
     */
    protected void onViewReady(Bundle savedInstanceState) {
    }

    /** Runs after onViewReady(Bundle), for screens that need no saved state. */
    protected void onViewReady() {
    }

    protected void initData() {
    }

    /** Runs after initData(), with the saved state. */
    protected void initData(Bundle savedInstanceState) {
    }

    /** Sets the screen's click and change listeners; runs after initData. */
    protected void bindListeners() {
    }

    /** Attaches the screen's fragments (see fragmentHelper); runs after bindListeners. */
    protected void bindFragment() {
    }

    protected Context getContext() {
        return this;
    }

    protected abstract void initView();

    /**
     * Called from attachContentView when needPaddingTop is set; shifts the whole frame down by the
     * status-bar height.
     */
    protected void applyTopPadding() {
        baseBinding.getRoot().setPadding(0, DensityUtil.getStatusBarHeight(activity), 0, 0);
    }


    protected void showToast(String msg) {
        // Built once, centred on screen, and reused for later messages.
        if (toast == null) {
            toast = ToastUtils
                    .make()
                    .setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show(msg);
    }


    /**
     * 窗口设置
     *
     * @see Window#setFlags(int, int)
     */
    protected void setupWindowFlags() {
        try {
            // Outside debug builds FLAG_SECURE blocks screenshots and screen recording of this
            // window.
            if (!BuildFlags.isDebug()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            if (fullScreen) {
                // A window feature must be requested before setContentView, which is why onCreate
                // calls this method before inflating the frame.
                supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (transparencyBar) {
                StatusBarUtil.setTransparent(activity);
                StatusBarUtil.setDarkMode(this, false);
            }
        } catch (Throwable e) {
            // Failures are only logged, so onCreate goes on to build the screen.
            Logger.error(e);
        }
    }


    /**
     * 请求数据失败时在这里处理
     *
     * @param e 异常
     */
    public void onRequestError(ApiException e) {
        // Offline shows the no-network text and image; any other error shows the load-failed pair.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            baseBinding.statusView.showStatus(R.string.error_net_tip, R.drawable.default_no_net);
        } else {
            baseBinding.statusView.showStatus(R.string.error_data_tip, R.drawable.default_load_fail);
        }
    }

    /**
     * 处理重试点击事件
     */
    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // With a connection the subclass's onNetConnected repeats its requests; without one only a
        // toast appears.
        if (NetworkUtils.isConnected()) {
            onNetConnected();
        } else {
            showToast(getString(R.string.net_connect_tip));
        }
        // Reports the click to the Sensors Data auto-track helper after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // When this is -1 the activity hands off to AppConfig.relaunch and skips all setup below,
        // so bindings, presenter and aliases stay null.
        if (ReaderState.currentIndex == -1) {
            AppConfig.relaunch(this);
            return;
        }
        readAnnotationConfig();
        setupWindowFlags();
        baseBinding = DataBindingUtil.setContentView(this, R.layout.layout_base_content);
        if (getLayoutId() != 0) {
            // Inflated without a parent; attachContentView adds it to the frame.
            viewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), null,
                    false);
        }
        if (getLayoutId() != 0) {
            attachContentView();  // 添加自身内容界面
            // A presenter is created only for screens with a content layout.
            initPresenter();
        }
        // Set after initPresenter so the aliases refer to the same objects as viewBinding,
        // baseBinding and presenter.
        mBinding = viewBinding;
        mTitleBinding = mBaseBinding = baseBinding;
        mPresenter = presenter;
        // Hook order: initComponents, initData(Bundle), bindListeners, bindFragment,
        // onViewReady(Bundle), onViewReady().
        initComponents();  // 组件的初始化
        initData(savedInstanceState);
        bindListeners();
        bindFragment();
        onViewReady(savedInstanceState);
        onViewReady();
        Logger.debug(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Hides the loading layout and cancels its animation; it does nothing when the frame
            // was never inflated.
            setLoadingState(false); // 关闭动画
            EventBusUtils.unregister(this);
            // Requests composed with lifecycleSubject receive ON_DESTROY here.
            lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (needsEventBus()) {
            // Registered on each onStart when the subclass opts in; unregistration happens in
            // onDestroy.
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }


    public void setLoadingState(boolean isLoding) {
        if (baseBinding != null) {
            baseBinding.loadingLayout.setVisibility(isLoding ? View.VISIBLE : View.GONE);
            if (isLoding) {
                baseBinding.loadingAnimView.playAnimation();
            } else {
                baseBinding.loadingAnimView.cancelAnimation();
            }
        }
    }


    /**
     * 是否需要注册 EventBus
     *
     * @return 是否需要监听
     * @see EventBusUtils
     */
    protected boolean needsEventBus() {
        return false;
    }



    public void hideKeyboard() {
        UserUtils.hideKeyboard(this);
    }

    protected void showLoading(String text) {
        baseBinding.tipView.show(text);
    }

}
