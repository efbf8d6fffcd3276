/*
 * Brings the app up in two calls: configureApp stores fixed build values in BuildFlags, and
 * initialize then runs each start-up step in order on the calling thread. Those steps copy the
 * BuildFlags values into ApiConfig and set up logging, the buses, HTTP, the database, WorkManager,
 * error handling and routing. Two listeners registered there react later: onSwitchDns swaps the
 * base URL when event 4 arrives, and onLoginChanged runs checkLogin and a session refresh on
 * login. scheduleLogUpload and cancelPendingCallbacks share the Handler from ResourceUtils, so
 * cancelling also drops a log upload that is still waiting.
 */
package bootstrap;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.bean.database.AppDatabase;
import com.pelvavo.baselibrary.util.AppConfig;
import com.pelvavo.baselibrary.util.DebugUtils;
import com.pelvavo.baselibrary.util.PrefUtils;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.baselibrary.util.UtilInitializer;
import com.pelvavo.baselibrary.widget.CustomRefreshFooter;
import com.pelvavo.device.Callback;
import com.pelvavo.device.Device;
import com.pelvavo.novel.R;
import com.pelvavo.sensors.SensorsConfig;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.common.util.Abase;

import app.login.AccountManager;
import app.ui.LogUploader;
import lifecycle.ActivityStack;
import app.analytics.FacebookEventLogger;
import api.ApiConfig;
import build.BuildFlags;
import utils.LanguageUtil;
import common.LoginTracker;
import core.AppLifecycleCallbacks;
import core.SubscriberIndex;
import dns.DnsResolver;
import api.ApiEndpoints;
import com.pelvavo.novel.event.EventDispatcher;
import eventbus.EventBusManager;
import http.HttpManager;
import intent.IntentUtils;

import io.reactivex.exceptions.UndeliverableException;

import app.log.Logger;
import netstate.NetworkStateHandler;
import io.reactivex.plugins.RxJavaPlugins;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import request.RequestInterceptor;
import response.ResponseInterceptor;
import session.SessionManager;

/**
 * 应用初始化器类，用于管理应用启动时的所有初始化步骤
 */
public class AppInitializer {

    /** The route table of this module ("app") that ARouter's compiler generates. */
    private static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";
    /** The route table of ARouter's own services (its interceptor service), in arouter-api. */
    private static final String API_ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi";

    /**
     * 注册网络拦截器
     */
    private static void registerInterceptors() {
        HttpManager.getInstance().addInterceptor(new RequestInterceptor.Builder().build());
        HttpManager.getInstance().addInterceptor(new ResponseInterceptor());
        // The DNS resolver is set on the same HttpManager as the interceptors; the bus listener
        // added next hands every event to onSwitchDns, which ignores all ids except 4.
        HttpManager.getInstance().setDns(new DnsResolver());
        // 消息总线，切换DNS
        EventDispatcher.getInstance().addListener((eventId, data) -> onSwitchDns(eventId, data));
    }

    /**
     * 读取AndroidManifest中的路由配置
     */
    private static String readRouterMetadata(Context context) {
        
        // The default is kept when there is no PackageManager, no meta-data bundle or no router
        // key, and also when the lookup throws, since every exception is printed and swallowed.
        String router = "router";
        try {

            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    Bundle metaData = ai.metaData;
                    if (metaData != null) {
                        // Checked first because Bundle.getString returns null for a missing key,
                        // which would otherwise overwrite the default.
                        if (metaData.containsKey("router")) {
                            router = ai.metaData.getString("router");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return router;
    }

    /**
     * 初始化日志配置
     */
    private static void initHttpConfig(final Context context) {
        // With logDebug false from configureApp, debug utilities and console output are off, while
        // the logger stays enabled with file output disabled.
        DebugUtils.setDebug(BuildFlags.logDebug);
        // 配置日志工具
        Logger.init(context)
                .setLogEnabled( true)
                .setConsoleEnabled(  BuildFlags.logDebug)
                .setHeadEnabled(true)
                .setFileEnabled( false)
                .setBorderEnabled( true)
                .setSingleTagEnabled(true)
                .setConsoleFilter( 2)
                .setFileFilter( 6)
                .setGlobalTag("lhc")
                .setDir( "")
                .setFilePrefix( "")
                .setStackDeep(2)
                .setStackOffset( 0)
                .setSaveDays( 3);
    }

    /**
     * 设置app的HTTP访问地址
     */
    private static void initBaseUrls() {
        // These are copied from BuildFlags, so configureApp must run before initialize or they get
        // whatever BuildFlags held before.
        // The setting novel.baseUrl (a system property) points the app at another backend.
        ApiConfig.baseUrl = System.getProperty("novel.baseUrl", BuildFlags.baseUrl);
        // seUrl and stUrl have no system-property override and always take the BuildFlags values.
        ApiConfig.seUrl = BuildFlags.seUrl;
        ApiConfig.stUrl = BuildFlags.stUrl;
        // Rebuilt after all three URLs are set; onSwitchDns calls rebuild again each time baseUrl
        // changes at runtime.
        ApiEndpoints.rebuild();
        IntentUtils.config = AppConfig.getConfig();
        Abase.initialize(ResourceUtils.getContext());
    }

    /**
     * 路由初始化
     */
    private static void initRouter() {
        // openLog and openDebug are called before init, as ARouter needs; configureApp sets debug
        // to false, so this build skips them.
        if ( BuildFlags.debug) {
            ARouter.openLog();// 打印日志
            ARouter.openDebug();    // 开启调试模式
        }
        // Registered first: ARouter.init fetches its interceptor service through these routes, and
        // without that service no route opens a screen.
        registerRoutes();
        ARouter.init(ResourceUtils.application);
    }

    /**
     * Registers the route groups that ARouter's compiler generated for this module and for ARouter's
     * own services, in the stead of ARouter's Gradle plugin (ARouter itself looks for them in the APK's dex files).
     */
    private static void registerRoutes() {
        // Maps group name to group class; the arouterapi root is loaded first, so a group name
        // present in both roots keeps the app module's class, which is the later put.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        try {
            ((IRouteRoot) Class.forName(API_ROUTE_ROOT).getConstructor().newInstance()).loadInto(groups);
            ((IRouteRoot) Class.forName(ROUTE_ROOT).getConstructor().newInstance()).loadInto(groups);
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                // Groups are instantiated through their public no-arg constructors and registered
                // in HashMap iteration order, which is unspecified.
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            }
        } catch (ClassNotFoundException e) {
            // Either Class.forName can throw this; registration then stops without error, so any
            // groups already loaded from the first root are not registered either.
            Logger.log("ARouter", "no routes in this build");
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, such as a missing constructor or one that throws,
            // stops start-up; this catch must stay below the ClassNotFoundException one, because
            // that exception is a ReflectiveOperationException.
            throw new IllegalStateException("cannot register the routes", e);
        }
    }

    /**
     * 设置app的基础参数和服务地址
     */
    public static void configureApp(Context context) {
        // All values are literals except router, which is read from the manifest, and baseHost,
        // which is parsed from baseUrl; BuildFlags.init runs only after every field is assigned.
        BuildFlags.applicationId  = "com.pelvavo.novel";
        BuildFlags.buildType  = "release";
        BuildFlags.flavor = "lycannovel";
        BuildFlags.appCode  = "10103";
        BuildFlags.dbVersion = "5";
        BuildFlags.router  = readRouterMetadata(context);
        BuildFlags.versionName = "1.2.8";
        BuildFlags.versionCode   = 138 ;
        BuildFlags.debug = false;
        BuildFlags.logDebug = false;
        BuildFlags.smsEnabled = false;
        BuildFlags.appFromId = "9";
        BuildFlags.appsUrl = "https://apps.books.example/";
        BuildFlags.baseUrl = "https://tempapp.reader.example/";
        BuildFlags.seUrl = "https://se.reader.example/";
        BuildFlags.stUrl = "https://st.reader.example/";
        //作者助手
        BuildFlags.authorUrl = "https://author.reader.example/";
        BuildFlags.authorHost = "author.reader.example";

        BuildFlags.crawlerAppId    = "10005";
        // Depends on baseUrl being assigned above; Uri.getHost keeps just the host and drops the
        // scheme, port and path.
        BuildFlags.baseHost  =   Uri.parse( BuildFlags.baseUrl).getHost();
        BuildFlags.serverHost  = "appserver.service.example";
        BuildFlags.appKey = "a`xddexaxdgb";
        BuildFlags.appSecret    = "";
        BuildFlags.init();
    }

    /**
     * 初始化数据库
     */
    private static void initDatabase() {
        // DirectModelNotifier delivers model change notices straight to registered listeners; the
        // NotifyDistributor calls in ModelSaver go through it.
        DatabaseConfig build = new DatabaseConfig.Builder(AppDatabase.class)
                .modelNotifier( com.raizlabs.android.dbflow.runtime.DirectModelNotifier.get())
                .databaseName( ResourceUtils.getString(R.string.db))
                .build();
        // Must finish before any ModelSaver call, since ModelSaver.getWritableDatabase looks the
        // database up through FlowManager.
        FlowManager.init(new FlowConfig.Builder(ResourceUtils.getContext())
                .addDatabaseConfig(build)
                .build());
    }

    /**
     * Starts WorkManager, which the reader uses: the build has no manifest merger to bring in
     * work-runtime's start-up provider. A WorkManager already started in this process is kept.
     */
    private static void initWorkManager(Context context) {
        try {
            // getInstance throws IllegalStateException when no WorkManager exists yet; that
            // exception leads to initialize with a default Configuration.
            WorkManager.getInstance(context);
        } catch (IllegalStateException notStarted) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
    }

    /**
     * 初始化EventBus
     */
    private static void initEventBus() {
        EventBusManager.init();
        EventBusManager.addIndex(new SubscriberIndex());
    }

    /**
     * 应用创建时的初始化入口
     */
    public static void initialize(final Application application) {
        // Runs every step synchronously in this fixed order; Logger is configured first, and
        // registerRoutes, near the end, logs through it when no routes exist.
        initHttpConfig(application);
        LanguageUtil.init(application);
        initBaseUrls();
        initEventBus();
        registerInterceptors();
        // The device check's callback body is empty, so the device id it receives is not kept.
        initDevice(application);
        FacebookEventLogger.getInstance().initialize(application);
        LoginTracker.getInstance().init(application.getApplicationContext());
        ActivityStack.getInstance().init(application);
        initDatabase();
        initWorkManager(application);
        initSensors();
        application.registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        // Until this line, errors RxJava cannot deliver use its default handling, which hands them
        // to the thread's uncaught-exception handler.
        initErrorHandler();
        initUtils();
        initAccountListener();
        initRouter();
        initRefreshLayouts();
        // Logged last, so its appearance shows that every step returned without throwing.
        Logger.log("initOnApplicationCreate()-->end");
    }

    /**
     * 设置其他组件库全局配置
     * SmartRefresh 下拉刷新
     */
    private static void initRefreshLayouts() {
        // Static defaults, so they apply to refresh layouts created after this call on any screen.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(AppInitializer::createRefreshHeader);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(AppInitializer::createRefreshFooter);
    }

    /**
     * 切换域名
     */
    private static void onSwitchDns(final int eventId, final Object data) {
        // Only event id 4 is acted on; its data is then expected to be the new base URL as a
        // String, and ApiEndpoints is rebuilt after the change.
        if (eventId == 4) {
            Logger.log("EVENT_SWITCH_DNS", "switch dsn-->BASE_URL: " + data.toString());
            ApiConfig.baseUrl = ((String) data);
            ApiEndpoints.rebuild();
        }
    }

    /**
     * 全局异常处理
     */
    private static void onUndeliverableError(final Throwable e) throws Exception {
        // UndeliverableException is printed; every other throwable is logged.
        if (e instanceof UndeliverableException) {
            // Neither branch rethrows, so RxJava swallows every error that reaches this handler
            // instead of crashing.
            e.printStackTrace();
        } else {
            Logger.error(e);
        }
    }

    /**
     * 创建刷新头部
     */
    private static RefreshHeader createRefreshHeader(final Context context, final RefreshLayout layout) {
        // Runs each time a layout gets the default header, so every such layout gets these primary
        // colors.
        layout.setPrimaryColorsId(R.color.colorBackground, android.R.color.white); //全局设置（优先级最低）
        return new MaterialHeader(context);
    }

    /**
     * 已登录时刷新账户数据
     */
    private static void onLoginChanged(final boolean isLogin) {
        // A false value does nothing; on login, checkLogin runs before SessionManager.refresh.
        if (isLogin) {
            AccountManager.getInstance().checkLogin();
            SessionManager.getInstance().refresh();
        }
    }

    /**
     * 监听登录事件
     */
    private static void initAccountListener() {
        // The listener comes from NetworkStateHandler but receives a login flag, which
        // onLoginChanged reads.
        NetworkStateHandler.getInstance().addListener(isLogin -> onLoginChanged(isLogin));
    }

    /**
     * RxJava 全局错误处理
     */
    private static void initErrorHandler() {
        RxJavaPlugins.setErrorHandler(throwable -> onUndeliverableError(throwable));
    }

    /**
     * 设备信息监控
     */
    private static void initDevice(final Application application) {
        Device.checkDeviceInfo(application, new Callback() {
            @Override
            public void onResult(@NonNull String device_id) {
            }
        });
    }

    /**
     * 初始化工具类
     */
    private static void initUtils() {
        UtilInitializer.init();
    }

    /**
     * 初始化神策数据统计sdk
     */
    private static void initSensors() {
        SensorsConfig.INSTANCE.init(ResourceUtils.getContext());
    }

    /**
     * 创建刷新页脚
     */
    private static RefreshFooter createRefreshFooter(final Context context, final RefreshLayout layout) {
        return new CustomRefreshFooter(context);
    }

    /**
     * 移除主线程Handler上所有待执行的任务
     */
    public static void cancelPendingCallbacks() {
        // Passing null removes every pending callback and message on that shared handler,
        // including a log upload still waiting from scheduleLogUpload.
        ResourceUtils.getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * 延迟10秒后按配置上传日志
     */
    public static void scheduleLogUpload(final Application application) {
        // In milliseconds, the unit postDelayed takes: 10 * 1000 = 10000 ms.
        long delay = 10 * 1000;
        // uploadAlog is read when the delay ends, not when scheduling, so a change within those
        // ten seconds still counts; it defaults to false.
        ResourceUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 上传ALog
                if (PrefUtils.getBoolean("uploadAlog", false)) {
                    LogUploader.scheduleUpload();
                }
            }
        }, delay);
    }

}
